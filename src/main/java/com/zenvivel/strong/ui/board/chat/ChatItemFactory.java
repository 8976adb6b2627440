package com.zenvivel.strong.ui.board.chat;

/**
 * Picks the bubble that builds and binds the chat rows of one content type.
 */
public abstract class ChatItemFactory {

	/**
	 * type is the row's contenttype; a type without a bubble gives null.
	 */
	protected abstract BaseChatBubble createItem(int type);

}
