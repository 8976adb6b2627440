/*
 * Holds the views of one message bubble in a chat row; the package-level fields are filled
 * directly by code in this package, and ChatViewHolder creates two per row.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvivel.strong.widget.HDBubbleView;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * 一个聊天气泡项
 */
public class BubbleItemHolder {
	
	TextView nameText;//显示的姓名

	ImageView contentImage;//气泡里面显示的icon

	ImageView sendFail;//显示发送状态的icon

	ProgressBar progress;

	HDPortrait avatar;//头像

	ViewGroup container;//装载不同类型消息内容的容器

	HDNetworkImageView image;//图片，GIF消息用这个显示
	
	TextView contentText;//文字消息用这个显示

	HDBubbleView bubble;

}
