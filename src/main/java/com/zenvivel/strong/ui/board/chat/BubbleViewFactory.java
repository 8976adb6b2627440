/*
 * Maps a stored message type value to a new bubble: text, image, URL, voice, smiley and JSON each
 * get their own BaseChatBubble subclass, and any other value yields null, which callers must
 * handle.
 */
package com.zenvivel.strong.ui.board.chat;

import com.zenvivel.strong.db.tables.MessageType;

public class BubbleViewFactory extends ChatItemFactory{

	@Override
	protected BaseChatBubble createItem(int type) {
		BaseChatBubble bubble = null;
		if(type == MessageType.TEXT.getValue())
			bubble = new TextChatAdapter();
		else if(type == MessageType.IMG.getValue())
			bubble = new PicMessageAdapter();
		else if(type == MessageType.URL.getValue())
			bubble = new TransmitChatAdapter();
		else if(type == MessageType.VOICE.getValue())
			bubble = new VoiceChatAdapter();
		else if(type == MessageType.SMILEY.getValue())
			bubble = new GifChatAdapter();
		else if(type == MessageType.JSON.getValue())
			bubble = new SystemMessageAdapter();
		return bubble;
	}

}
