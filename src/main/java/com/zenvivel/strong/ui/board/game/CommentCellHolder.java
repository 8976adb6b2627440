/*
 * Wraps one comment row inflated from a layout chosen by the caller and keeps its portrait,
 * nickname, content, time and voice-bubble views. setContent and setVoice each hide their view
 * when given an empty value and fill it otherwise, so a recycled row never keeps the previous
 * comment's text or voice.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.VoiceInfo;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPlayView;
import com.zenvivel.strong.widget.HDPortrait;

class CommentCellHolder {
	final GameboardCommentActivity activity;

	public CommentCellHolder(GameboardCommentActivity activity, Context context, int id) {
		this.activity = activity;
		// The layout id comes from the caller and must contain every id looked up below;
		// findViewById returns null for a missing id and the calls that follow would then fail.
		rootView = LayoutInflater.from(context).inflate(id, null, false);
		portraitView = (HDPortrait) rootView.findViewById(R.id.comment_cell_icon_view);
		nicknameView = (HDNicknameView) rootView.findViewById(R.id.comment_cell_title_view);
		contentView = (TextView) rootView.findViewById(R.id.comment_cell_content_view);
		timeView = (TextView) rootView.findViewById(R.id.comment_cell_time_view);
		bubbleView = (HDPlayView) rootView.findViewById(R.id.comment_cell_bubble_view);
		bubbleView.setType(1);
		rootView.setBackgroundDrawable(CommonUtils.createSelector(context, R.drawable.com_list150bg, R.drawable.com_list150bg_highlight));

	}


	public View getRootView() {
		return rootView;
	}

	public View rootView;
	public HDPortrait portraitView;
	public HDNicknameView nicknameView;
	public TextView contentView;
	public TextView timeView;
	public HDPlayView bubbleView;

	public void setContent(String content) {
		contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
	}


	/**
	 * The voice string is parsed by VoiceInfo into a URL and a duration. The position is handed to
	 * the bubble along with the URL, and the list adapter passes the row index here.
	 */
	public void setVoice(String voiceUrl, int position) {
		bubbleView.setVisibility(TextUtils.isEmpty(voiceUrl) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(voiceUrl)) {
			VoiceInfo voice = VoiceInfo.parse(voiceUrl);
			bubbleView.setUrl(voice.getUrl(), true, position);
			bubbleView.setDuration(voice.getVoiceTime());
		}
	}

}
