/*
 * Volley error callback with an empty handler, so a failed request made for a chat bubble is
 * dropped with no message, retry or log.
 */
package com.zenvivel.strong.ui.board.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 空的错误处理
 * 
 */
class EmptyErrorListener implements Response.ErrorListener {
	final BaseChatBubble host;
	
	EmptyErrorListener(BaseChatBubble host){
		this.host = host;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
