/*
 * Holds the views of one recommended-game card on the home list and binds a hot-game item into
 * them. As a scroll listener it reacts only to changes in scroll state. When the list goes idle,
 * it dims the small game icon after a delay and, if the card crosses the screen's vertical middle,
 * restarts its barrage or requests star comments through GameStarsCallback. When scrolling
 * resumes, it restores the icon and pauses the barrage. bind must run before scroll callbacks
 * matter, because it sets gameId and resets the per-card flags.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameStars;
import com.zenvivel.strong.model.HomeHome108;
import com.zenvivel.strong.ui.taxonomy.LinkHandler;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.BarrageView;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.ArrayList;

class RecommendGameViewHolder implements AbsListView.OnScrollListener {
	/**
	 * Whether the barrage was judged active at the last idle check; checkBarrage compares against
	 * it so that only a change of state acts.
	 */
	boolean onScreen;
	boolean faded;
	Context context;
	/**
	 * Set while a star request is in flight, so checkBarrage doesn't send a second one;
	 * GameStarsCallback clears it on both success and failure.
	 */
	boolean loadingStars;
	View rootView;
	int gameId;

	ImageView bigBackground;
	ImageView activityIcon;
	TextView starsText;
	TextView hotGameText;
	TextView contentText;
	TextView tagsText;
	HDPortrait smallIcon;
	HDPortrait recommendUserIcon;
	TextView recommendUserName;
	BarrageView barrageView;
	final HomeFragment owner;

	RecommendGameViewHolder(HomeFragment fragment, Context c) {
		owner = fragment;
		onScreen = false;
		loadingStars = false;
		faded = false;
		context = c;
		rootView = LayoutInflater.from(c).inflate(R.layout.home_game_recommend2, null, false);
		bigBackground = (ImageView) rootView.findViewById(R.id.big_bg);
		hotGameText = (TextView) rootView.findViewById(R.id.hot_game);
		recommendUserIcon = (HDPortrait) rootView.findViewById(R.id.recommend_user_icon);
		recommendUserIcon.setDefaultResId(R.drawable.pic_person01);
		recommendUserIcon.setBackgroundResource(R.drawable.com_headbg_cir);
		recommendUserIcon.setCornerRadius(-1);
		recommendUserName = (TextView) rootView.findViewById(R.id.recommend_user_nickname);
		activityIcon = (ImageView) rootView.findViewById(R.id.activitys);
		contentText = (TextView) rootView.findViewById(R.id.content);
		tagsText = (TextView) rootView.findViewById(R.id.tags);
		smallIcon = (HDPortrait) rootView.findViewById(R.id.game_small_icon);
		smallIcon.setCornerRadius(CommonUtils.dpToPx(4.0f, fragment.getActivity()));
		smallIcon.setBackgroundResource(R.drawable.com_card_bg01);
		starsText = (TextView) rootView.findViewById(R.id.game_star_bottom);
		smallIcon.setClickable(false);
		recommendUserIcon.setClickable(true);

		barrageView = (BarrageView) rootView.findViewById(R.id.game_barrage);
	}

	// dims the small icon shortly after scrolling stops and restores it while scrolling
	void fadeSmallIcon(boolean fadein) {
		if (smallIcon != null && faded != fadein) {
			faded = fadein;
			// Clearing first cancels a pending delayed dim, so a scroll that starts within the
			// 1000ms offset restores full opacity at once.
			smallIcon.clearAnimation();
			float preAlpha = fadein ? 1.0f : 0.2f;
			float nextAlpha = !fadein ? 1.0f : 0.2f;
			AlphaAnimation anim = new AlphaAnimation(preAlpha, nextAlpha);
			// Dimming waits 1000ms and then takes 400ms; restoring has no delay and no duration,
			// and fillAfter keeps the end alpha.
			anim.setStartOffset(fadein ? 1000 : 0);
			anim.setDuration(fadein ? 400 : 0);
			anim.setFillAfter(true);
			smallIcon.startAnimation(anim);
		}
	}

	void bind(HomeHome108.HomeHome108DataHotgamesItem model) {
		gameId = model.getId_();

		smallIcon.setUrl(model.getIcon());
		// Resetting both flags lets the next idle state run the fade and the barrage check again
		// for the newly bound game.
		faded = false;
		onScreen = false;

		String text = "好评率:" + (int) (Math.floor(model.getFavorrate())) + "%";
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		// The span stops one character short of the end to leave out the percent sign: for a rate
		// of 92.3 the text ends in "92%", and only "92", indices 4 to 6, is enlarged and
		// bold-italic.
		spannable.setSpan(new RelativeSizeSpan(1.5f), 4, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 4, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		starsText.setText(spannable);
		contentText.setText(model.getRecommend());


		// Flags are tested in a fixed order, so only the first one set picks the icon; with none
		// set, the icon is INVISIBLE and still keeps its space.
		if (BitFlags.testFlag2(model.getFlag())) {
			activityIcon.setImageResource(R.drawable.com_icon_activity2);
			activityIcon.setVisibility(View.VISIBLE);
		} else if (BitFlags.testFlag4(model.getFlag())) {
			activityIcon.setImageResource(R.drawable.com_icon_gift02);
			activityIcon.setVisibility(View.VISIBLE);
		} else if (BitFlags.testFlag1(model.getFlag())) {
			activityIcon.setImageResource(R.drawable.com_icon_hot6);
			activityIcon.setVisibility(View.VISIBLE);
		} else if (BitFlags.testFlag8(model.getFlag())) {
			activityIcon.setImageResource(R.drawable.com_icon_cooperation);
			activityIcon.setVisibility(View.VISIBLE);
		} else if (BitFlags.testFlag64(model.getFlag())) {
			activityIcon.setImageResource(R.drawable.com_icon_recommended);
			activityIcon.setVisibility(View.VISIBLE);
		} else {
			activityIcon.setVisibility(View.INVISIBLE);
		}

		int[] imageSize = CommonUtils.parseImageSizeFromUrl(model.getScreenshot());
		// Without parsable sizes the height is left as it was, which on a recycled row is the
		// previous game's height.
		if (imageSize != null) {
			int height = CommonUtils.scaleProportional(imageSize[0], imageSize[1], owner.getResources().getDisplayMetrics().widthPixels);
			ViewGroup.LayoutParams params = bigBackground.getLayoutParams();
			if (params != null) {
				params.height = height;
			}
		}
		new ImageRequestBuilder(owner.imageLoader)
				.setPlaceholder(new ColorDrawable(Color.parseColor("#37383d")))
				.setSize(CommonUtils.dpToPx(345.0f, owner.getActivity()))
				.setUrl(model.getScreenshot())
				.setScaleType(ImageView.ScaleType.CENTER)
				.setFallbackScaleType(ImageView.ScaleType.FIT_XY)
				.setSkipCache(true)
				.loadInto(bigBackground);

		String tag = "";
		// Joins the tags with "|", with none after the last: ["a","b","c"] gives "a|b|c", and an
		// empty list gives an empty string.
		for (int position = 0; position < model.getTags().size(); position++) {
			tag += model.getTags().get(position) + (position != model.getTags().size() - 1 ? "|" : "");
		}

		tagsText.setText(tag);
		if (model.getTop() == 1) {
			hotGameText.setText(model.getLabel());
			hotGameText.setVisibility(View.VISIBLE);
		} else {
			hotGameText.setVisibility(View.GONE);
		}

		showRecommender(model.getTop(), model.getRecommendcount(), model.getLabel(), model.getRecommender(), model.getId_(), model.getName());
		barrageView.reset();
	}

	private void showRecommender(int top, int recommendcount, String recommendlabel, ArrayList<Common.Avatar> recommender, int gameId, String name) {
		// Only the first recommender is shown; an empty list hides both the name and the portrait.
		if (recommender.size() > 0) {
			String text = recommender.get(0).getNickname() + " 推荐 《" + name + "》";
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);
			ClickableSpan profileSpan = createProfileSpan(owner.getActivity(), recommender.get(0).getAccountid(), gameId);
			// The clickable span covers only the nickname characters, and the movement method set
			// next is what lets taps reach it.
			spannable.setSpan(profileSpan, 0, recommender.get(0).getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			recommendUserName.setMovementMethod(LinkHandler.getInstance());
			recommendUserName.setText(spannable);
			recommendUserName.setVisibility(View.VISIBLE);
			recommendUserIcon.setVisibility(View.VISIBLE);
			recommendUserIcon.setMargin(CommonUtils.dpToPx(2.0f, owner.getActivity()));
			recommendUserIcon.setUrlAndAccountId(CommonUtils.formatCountWithUnit(recommender.get(0).accountid, 1, recommender.get(0).v), recommender.get(0).accountid);
		} else {
			recommendUserName.setVisibility(View.GONE);
			recommendUserIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle fades the icon and checks the barrage; any other state restores the icon and pauses
		// the barrage if it was on.
		fadeSmallIcon(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		checkBarrage(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	// runs the barrage only while the card crosses the vertical center of the screen
	private void checkBarrage(boolean fadein) {
		if (onScreen != fadein) {
			onScreen = fadein;
			DisplayMetrics dm = new DisplayMetrics();
			owner.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenHeight = dm.heightPixels;
			int position = screenHeight / 2;
			if (fadein) {
				Rect rect = new Rect();
				rootView.getGlobalVisibleRect(rect);

				// On a 1280-pixel-high screen the line is at 640: a card visible from 500 to 900
				// qualifies, while one visible from 700 to 1100 falls through and pauses.
				if (rect.top < position && rect.bottom > position) {
					if (barrageView.isEndIndex(gameId)) {
						barrageView.restart();
					} else if (!loadingStars) {
						loadingStars = true;
						loadStars(gameId);
					}
					// Returning keeps onScreen true; every other path below sets it to false and
					// pauses the barrage.
					return;
				}
			}
			onScreen = false;
			barrageView.pause();
		}
	}

	private void loadStars(int gameId) {
		SignedRequest request = new GameStarsCallback(this, owner.getActivity(), gameId);
		GameStars.Input input = new GameStars.Input();
		input.setGameid(gameId);
		// GameStarsCallback receives this holder and the game id, and clears loadingStars whether
		// the call succeeds or fails.
		input.setType(3);
		input.setSeq(0);
		request.callApi("game/stars", input, GameStars.class);
	}

	private ClickableSpan createProfileSpan(Context context, int accountId, int gameId) {
		return new ProfileClickSpan(this, context, accountId, gameId);
	}
}
