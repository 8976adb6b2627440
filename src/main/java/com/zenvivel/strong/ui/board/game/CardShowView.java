/*
 * Builds and holds the views of one show card inflated from the card_show layout: a header with
 * portrait, nickname and tag, a body with title and photo, and a footer with mood, comment,
 * nickname and time. Callers fill the public views directly. The only logic here is the setup in
 * the constructor and the footer nickname toggle.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.FontManager;
import com.zenvivel.strong.widget.CardTagView;
import com.zenvivel.strong.widget.HDMoodView;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * 卡片视图
 * 
 */
public class CardShowView {

	private View root;

	public int position;

	public HDPortrait portrait;
	public HDNicknameView nicknameView;
	public CardTagView tagView;
	public TextView titleView;
	public CardShowPhotoView photoView;
	public HDMoodView moodView;
	public HDMoodView commentView;

	public ImageView nicknameIcon;
	public TextView nicknameText;
	public TextView timeView;

	/**
	 * Inflates with no parent, so the root has no layout params until a caller attaches it. All
	 * child views are found once. The mood and comment footer views are both HDMoodView and get
	 * different types, 0 and 1. The shared typeface goes to the header nickname and the title.
	 */
	public CardShowView(Context context) {
		root = LayoutInflater.from(context).inflate(R.layout.card_show, null,
				false);

		portrait = (HDPortrait) root
				.findViewById(R.id.card_show_header_icon_view);
		nicknameView = (HDNicknameView) root
				.findViewById(R.id.card_show_header_title_view);
		tagView = (CardTagView) root
				.findViewById(R.id.card_show_header_tag_view);

		titleView = (TextView) root
				.findViewById(R.id.card_show_body_title_view);
		photoView = (CardShowPhotoView) root
				.findViewById(R.id.card_show_body_photo_view);

		moodView = (HDMoodView) root
				.findViewById(R.id.card_show_footer_mood_icon_view);
		commentView = (HDMoodView) root
				.findViewById(R.id.card_show_footer_comment_icon_view);
		nicknameIcon = (ImageView) root
				.findViewById(R.id.card_show_footer_nickname_icon_view);
		nicknameText = (TextView) root
				.findViewById(R.id.card_show_footer_nickname_view);
		timeView = (TextView) root.findViewById(R.id.card_show_footer_time_view);

		moodView.setType(0);
		commentView.setType(1);

		nicknameView.getNicknameView().setTypeface(FontManager.getTypeface());
		titleView.setTypeface(FontManager.getTypeface());
	}

	public View getRoot() {
		return root;
	}

	/**
	 * The icon and the text are shown or hidden together. The text is only written for a non-empty
	 * name, so on null or "" the old text stays in place but is hidden.
	 */
	public void setFooterNickname(String toname) {
		nicknameIcon.setVisibility(TextUtils.isEmpty(toname) ? View.GONE
				: View.VISIBLE);
		nicknameText.setVisibility(TextUtils.isEmpty(toname) ? View.GONE
				: View.VISIBLE);
		if (!TextUtils.isEmpty(toname)) {
			nicknameText.setText(toname);
		}
	}

}
