/*
 * EventBus message posted by FollowCallback after a follow toggle, giving the target that changed
 * and whether it is now followed.
 */
package com.zenvivel.strong.ui.friend;

public class FollowStateEvent {

    public int targetId;

    public boolean followed;
}
