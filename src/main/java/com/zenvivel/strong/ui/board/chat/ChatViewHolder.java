/*
 * Caches the timestamp label and both bubble holders of one chat row.
 */
package com.zenvivel.strong.ui.board.chat;

import android.widget.TextView;

public class ChatViewHolder {

	TextView timeText;//消息上方显示的时间
	
	BubbleItemHolder[] bubbleHolders = new BubbleItemHolder[]{
			new BubbleItemHolder(),new BubbleItemHolder()
	};

}
