/*
 * Builds and holds the views of one help card inflated from the card_help layout, so callers can
 * fill the public child views directly and use the setters for the parts that need logic. The
 * constructor looks up every child once, so the setters only change visibility, text, images or
 * backgrounds. setBest switches the best-answer block and the bottom block on or off together and
 * picks the top background to match. setBubble then chooses, inside that block, between a voice
 * play bubble and a plain title. setPhoto shows only the first photo of the list.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.FontManager;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.util.VoiceInfo;
import com.zenvivel.strong.widget.CardTagView;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPlayView;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.List;

/**
 * 帮助卡片视图
 * 
 */
public class CardHelpView {

	private View root;
	private View topView;
	private View bestView;
	private View bottomView;

	public HDPortrait portrait;
	public HDNetworkImageView photoView;
	public CardTagView tagView;
	public HDNicknameView nicknameView;
	public TextView titleView;
	public TextView answerView;

	public HDPortrait bestPortrait;
	public HDNicknameView bestNicknameView;
	public TextView bestTitleView;
	public HDPlayView bestBubble;

	/**
	 * Inflates with no parent, so the root carries no layout params until a caller adds it to a
	 * container. The title and nickname get the shared app typeface here, and bestBubble is given
	 * type 1 before any URL is set.
	 */
	public CardHelpView(Context context) {
		root = LayoutInflater.from(context).inflate(R.layout.card_help, null,
				false);

		bestView = root.findViewById(R.id.card_help_best_view);
		bottomView = root.findViewById(R.id.card_help_bottom_view);
		topView = root.findViewById(R.id.card_help_top_view);

		portrait = (HDPortrait) root.findViewById(R.id.card_help_portrait);
		photoView = (HDNetworkImageView) root
				.findViewById(R.id.card_help_photo_view);
		tagView = (CardTagView) root.findViewById(R.id.card_help_tag_view);
		nicknameView = (HDNicknameView) root
				.findViewById(R.id.card_help_nickname_view);
		titleView = (TextView) root.findViewById(R.id.card_help_title_view);
		answerView = (TextView) root.findViewById(R.id.card_help_answer_view);

		bestPortrait = (HDPortrait) root
				.findViewById(R.id.card_help_best_portrait);
		bestNicknameView = (HDNicknameView) root
				.findViewById(R.id.card_help_best_nickname_view);
		bestTitleView = (TextView) root
				.findViewById(R.id.card_help_best_title_view);
		bestBubble = (HDPlayView) root.findViewById(R.id.card_help_best_bubble);
		bestBubble.setType(1);

		titleView.setTypeface(FontManager.getTypeface());
		nicknameView.getNicknameView().setTypeface(FontManager.getTypeface());
	}

	public View getRoot() {
		return root;
	}

	/**
	 * Appends the count to a fixed suffix, e.g. 3 gives "3个回答"; zero and negative values are shown
	 * as they are.
	 */
	public void setAnswerCount(int answerCount) {
		answerView.setText(answerCount + "个回答");
	}

	/**
	 * A null or empty list hides the photo view and loads nothing. Otherwise only photos.get(0) is
	 * used: its URL is rewritten to the MEDIUM size and loaded with CENTER and CENTER_CROP as the
	 * two scale types passed to loadImageScaled.
	 */
	public void setPhoto(ImageLoader image, List<String> photos) {
		photoView.setVisibility((photos != null && photos.size() > 0) ? View.VISIBLE
				: View.GONE);
		if (photos != null && photos.size() > 0) {
			String photoURL = photos.get(0);
			photoURL = CommonUtils.getSizedImageUrl(photoURL, ImageSize.MEDIUM);
			photoView.loadImageScaled(photoURL, image, ImageView.ScaleType.CENTER,
					ImageView.ScaleType.CENTER_CROP);
		}
	}

	/**
	 * The best view and the bottom view always share one visibility; the top block gets background
	 * com_card_bg06 when they show and com_card_bg01 when they are hidden.
	 */
	public void setBest(boolean visible) {
		bestView.setVisibility(visible ? View.VISIBLE : View.GONE);
		bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);

		topView.setBackgroundResource(visible ? R.drawable.com_card_bg06
				: R.drawable.com_card_bg01);
	}

	/**
	 * The two views swap: a non-empty bubble string shows the play bubble and hides the best
	 * title, while null or "" shows the title instead. Only a non-empty string is parsed by
	 * VoiceInfo, whose duration and URL go to the play view together with the caller's id.
	 */
	public void setBubble(String bubble, int id) {
		bestBubble.setVisibility(TextUtils.isEmpty(bubble) ? View.GONE
				: View.VISIBLE);
		bestTitleView.setVisibility(TextUtils.isEmpty(bubble) ? View.VISIBLE
				: View.GONE);

		if (!TextUtils.isEmpty(bubble)) {
			VoiceInfo voice = VoiceInfo.parse(bubble);
			bestBubble.setDuration(voice.getVoiceTime());
			bestBubble.setUrl(voice.getUrl(), true, id);
		}
	}

}
