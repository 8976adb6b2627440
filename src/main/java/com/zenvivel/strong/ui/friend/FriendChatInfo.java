/*
 * Chat target carried as a view tag for FriendCell.onClick.
 */
package com.zenvivel.strong.ui.friend;

public class FriendChatInfo {
	public int chatType;
	public String userId;
	public String nickname;
}
