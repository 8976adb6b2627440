package com.zenvivel.strong.ui.usercenter;

/**
 * Posted after a follow or unfollow succeeds: the account it concerns and the relationship the
 * server returned (0 none, 2 following, 3 followed by, 4 friends).
 */
public class RelationshipChangedEvent {

    public int accountId;

    public int relationship;
}
