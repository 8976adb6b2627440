package com.zenvivel.strong.ui.home;

/**
 * Posted on the event bus when the unread state of the conversations changed: by the socket
 * client when the service reports unread notes, and by the chat list after it deleted a thread.
 * The home screen shows it on its chat tab.
 */
public class HomeRefreshEvent {

    /**
     * Unread count for the chat tab's badge; 0 shows no number.
     */
    public int count;

    /**
     * Whether the chat tab shows its dot.
     */
    public boolean hasUnread;

}
