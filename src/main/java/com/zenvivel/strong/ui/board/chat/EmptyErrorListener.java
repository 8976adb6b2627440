package com.zenvivel.strong.ui.board.chat;

import com.android.a.aa;
import com.android.a.u;

/**
 * 空的错误处理
 * 
 */
class EmptyErrorListener implements u {
	final BaseChatBubble host;
	
	EmptyErrorListener(BaseChatBubble host){
		this.host = host;
	}
	
	/**
	 * Errors are ignored: the callback is empty and host is never read.
	 */
	@Override
	public void a(aa error) {
	}
}
