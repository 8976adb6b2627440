/*
 * Holds the inflated post header for a LoadState screen and the setters that fill it: author,
 * tags, title, source, HTML body, voice bubble, answer count and a row of six like slots. Like
 * slots are LikeItemHolder objects in likeViews. filledLikeCount counts how many slots from the
 * front hold a user. addLike fills the next free slot, and insertLike puts a user at the front.
 * resetLikes must run before either, and the constructor calls it.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.VoiceInfo;
import com.zenvivel.strong.widget.CardTagView;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPlayView;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.RichTextHelper;

import java.util.ArrayList;
import java.util.List;

public class GameboardHeader {

	/**
	 * Used as the click listener for fromView, as the context for each like slot, and for the dp
	 * conversion of slot margins.
	 */
	final LoadState board;

	private Context context;
	public View bottomView;
	public View moodTotalView;
	public View headerView;
	public HDPortrait portrait;
	public CardTagView tagView;
	public HDNicknameView nicknameView;
	public TextView timeView;
	public TextView titleView;
	public TextView fromView;
	public TextView contentView;
	public RichTextHelper contentHelper;
	public TextView answeredView;
	public ImageView moodView;
	public HDPlayView bubbleView;
	public LinearLayout moodContentView;
	public List<LikeItemHolder> likeViews;

	/**
	 * Never negative, because setAnswerCount clamps it.
	 */
	private int answerCount;
	private int likeSlotCount;
	/**
	 * Ranges from 0 to likeViews.size(). Slots below this index hold users; the rest are blank.
	 */
	private int filledLikeCount;

	public GameboardHeader(LoadState board, Context context) {
		this.board = board;
		answerCount = 0;
		this.context = context;
		headerView = LayoutInflater.from(context).inflate(R.layout.gameboard_content_header, null, false);

		bottomView = headerView.findViewById(R.id.content_header_bottom_view);
		moodTotalView = headerView.findViewById(R.id.content_header_mood_total_view);
		portrait = (HDPortrait) headerView.findViewById(R.id.content_header_portrait);
		tagView = (CardTagView) headerView.findViewById(R.id.content_header_tag_view);
		nicknameView = (HDNicknameView) headerView.findViewById(R.id.content_header_nickname_view);
		timeView = (TextView) headerView.findViewById(R.id.content_header_time_view);
		titleView = (TextView) headerView.findViewById(R.id.content_header_title_view);
		fromView = (TextView) headerView.findViewById(R.id.content_header_from_view);
		contentView = (TextView) headerView.findViewById(R.id.content_header_content_view);
		answeredView = (TextView) headerView.findViewById(R.id.content_header_answered_view);
		moodView = (ImageView) headerView.findViewById(R.id.content_header_mood_view);
		bubbleView = (HDPlayView) headerView.findViewById(R.id.content_header_bubble_view);
		moodContentView = (LinearLayout) headerView.findViewById(R.id.content_header_mood_content_view);

		moodView.setBackgroundDrawable(CommonUtils.createSelector(context, R.drawable.com_face_bg, R.drawable.com_face_bg_highlight));

		bubbleView.setType(0);
		// The answered count and the voice bubble start hidden. setAnswerMode and setBubble decide
		// later whether they show.
		answeredView.setVisibility(View.GONE);
		bubbleView.setVisibility(View.GONE);

		contentHelper = new RichTextHelper(context, contentView);

		// gameName is read once here. Code that learns it later must set fromView again, as
		// onPostViewLoaded does.
		fromView.setText(board.gameName);
		fromView.setOnClickListener(board);

		likeViews = new ArrayList<LikeItemHolder>();
		resetLikes();
	}

	/**
	 * Mode 1 shows the bottom view and hides the answered count. Any other value does the
	 * opposite.
	 */
	public void setAnswerMode(int mode) {
		if (mode == 1) {
			answeredView.setVisibility(View.GONE);
			bottomView.setVisibility(View.VISIBLE);
		} else {
			answeredView.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.GONE);
		}
	}

	public void setContent(String html) {
		// Null or empty HTML hides the body and does not change the helper's text.
		contentView.setVisibility(TextUtils.isEmpty(html) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(html)) {
			contentHelper.setHtml(html);
		}
	}

	public void setBubble(String json) {
		// The voice data is JSON. When it is empty, the bubble is hidden; otherwise
		// VoiceInfo.parse supplies the URL and duration.
		bubbleView.setVisibility(TextUtils.isEmpty(json) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(json)) {
			VoiceInfo voice = VoiceInfo.parse(json);
			bubbleView.setUrl(voice.getUrl(), true, -1);
			bubbleView.setDuration(voice.getVoiceTime());
		}
	}

	public void setAnswerCount(int count) {
		// Negative counts are clamped. For example, -3 shows "0个回答".
		if (count >= 0) {
			answerCount = count;
		} else {
			answerCount = 0;
		}
		answeredView.setText(answerCount + "个回答");
	}

	public void incrementAnswerCount() {
		setAnswerCount(++answerCount);
	}

	/**
	 * Drops all old slots and builds six blank ones, so filledLikeCount starts at 0 again.
	 */
	public void resetLikes() {
		moodContentView.removeAllViews();
		likeViews.clear();

		likeSlotCount = 6;

		for (int i = 0; i < likeSlotCount; ++i) {
			LikeItemHolder holder = new LikeItemHolder(board, context);
			holder.portrait.setUrlAndAccountId("", 0);
			// An icon id of 0 leaves the slot's icon invisible.
			holder.setIconResId(0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = CommonUtils.dpToPx(10.0F, board);
			moodContentView.addView(holder.rootView, lp);
			likeViews.add(holder);
		}
		filledLikeCount = 0;
	}

	public void addLike(String portrait, int accountId, int icon) {
		// Once all six slots are filled, further calls are ignored.
		if (filledLikeCount < likeViews.size()) {
			LikeItemHolder holder = likeViews.get(filledLikeCount);
			holder.portrait.setUrlAndAccountId(portrait, accountId);
			holder.setIconResId(icon);
			++filledLikeCount;
		}
	}
	
	/**
	 * If accountId is already among the filled slots at index i, slot 0 takes the new data and
	 * slot i takes slot 0's old data. For example, [A,B,C] with C inserted again becomes [C,B,A].
	 * Otherwise every filled slot shifts one place right, the count grows while there is room, and
	 * the new user goes to slot 0. For example, [A,B,C] with D inserted becomes [D,A,B,C], and a
	 * full [A..F] with G inserted becomes [G,A,B,C,D,E], dropping F.
	 */
	public void insertLike(String portrait, int accountId, int icon) {
		boolean replaced = false;
		for (int i = 0; i < filledLikeCount; i++) {
			LikeItemHolder holder = likeViews.get(i);
			if (holder.portrait.getAccountId() == accountId) {
				LikeItemHolder first = likeViews.get(0);
				if (i > 0) {
					holder.portrait.setUrlAndAccountId(first.portrait.getUrl(), first.portrait.getAccountId());
					holder.setIconResId(first.iconResId);
				}
				first.portrait.setUrlAndAccountId(portrait, accountId);
				first.setIconResId(icon);
				replaced = true;
				break;
			}
		}
		if (!replaced) {
			if (filledLikeCount < likeViews.size()) {
				++filledLikeCount;
			}
			// The shift copies from the end backwards, so no slot is overwritten before it has
			// been copied.
			for (int i = 1; i < filledLikeCount; i++) {
				LikeItemHolder h1 = likeViews.get(filledLikeCount - i - 1);
				LikeItemHolder h2 = likeViews.get(filledLikeCount - i);
				h2.portrait.setUrlAndAccountId(h1.portrait.getUrl(), h1.portrait.getAccountId());
				h2.setIconResId(h1.iconResId);
			}
			LikeItemHolder first = likeViews.get(0);
			first.portrait.setUrlAndAccountId(portrait, accountId);
			first.setIconResId(icon);
		}
	}

	public void setMoodIcon(int iconId) {
		// Positive ids use MoodSelectorView.getMoodResource with true. Zero or negative ids show
		// the default face icon.
		moodView.setImageResource(
				iconId > 0 ? MoodSelectorView.getMoodResource(iconId, true) : R.drawable.com_icon_face32);
	}
}
