package com.zenvivel.strong.ui.board.chat;

/**
 * Interface definition for a callback to be invoked when a panel is opened/closed.
 */
public interface ChatPanelListener {

    /**
     * Receives the ChatToolFragment whose panel was just opened or closed.
     */
    void onPanelOpened(ChatToolFragment panel);

    void onPanelClosed(ChatToolFragment panel);

}
