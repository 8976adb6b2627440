/*
 * Binds one post's data into an inflated taxonomy_post_item layout and wires up its interactions.
 * The constructor inflates the layout, looks up the views, and sets up the photo strip adapter and
 * the PostItemViewHolder. After that, bind, bindContent or bindPostView fills the views. Each of
 * them goes through bindSenderInfo, which first parses the game and taxonomy app URLs in showFrom
 * and stores gameAppUrl for the portrait, nickname and content steps that follow. bind and
 * bindContent show photos in the horizontal strip and truncate long text; bindPostView shows the
 * full text, a vertical photo list, likes and an optional poll.
 */
package com.zenvivel.strong.ui.post;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PostView;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.ui.taxonomy.FixTouchConsumeTextView;
import com.zenvivel.strong.ui.taxonomy.LinkHandler;
import com.zenvivel.strong.ui.taxonomy.TaxonomyVoteView;
import com.zenvivel.strong.ui.taxonomy.VoteDoneListener;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.CardTagView;
import com.zenvivel.strong.widget.HDHorizontalScrollView;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.ArrayList;

public class PostItemView implements View.OnClickListener {
	Context context;
	/**
	 * Shared with the photo strip adapter; built in the constructor with a 75dp square size.
	 */
	ImageLoader imageLoader;
	private PostCommentPresenter touchListener;
	
	/**
	 * Package-visible so ContentTruncateTask can measure and rewrite it.
	 */
	TextView contentView;
	private VoteDoneListener voteListener;

	public PostItemView(Context context, PostCommentPresenter touchListener) {
		this.context = context;
		this.touchListener = touchListener;

		// The context must be a BaseActivity, or this cast fails.
		imageLoader = new ImageLoader((BaseActivity) this.context,
				R.drawable.com_defaultimg)
				.setSquareSize(CommonUtils.dpToPx(75, this.context));

		// Inflated without a parent, so the caller attaches getRootView to its own container.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.taxonomy_post_item, null, false);

		portrait = (HDPortrait) rootView.findViewById(R.id.item_portrait);
		nicknameView = (HDNicknameView) rootView
				.findViewById(R.id.item_nickname_view);
		timeView = (TextView) rootView.findViewById(R.id.item_time_view);
		tagView = (CardTagView) rootView.findViewById(R.id.item_tag_view);

		contentView = (TextView) rootView.findViewById(R.id.item_content);
		photosView = (HDHorizontalScrollView) rootView
				.findViewById(R.id.item_photos_view);
		photosNumberView = (TextView) rootView.findViewById(R.id.photos_number);
		photosContainer = (ViewGroup) rootView
				.findViewById(R.id.item_photos_view2);
		communicateBar = rootView.findViewById(R.id.communicate_bar);
		fromView = (FixTouchConsumeTextView) rootView.findViewById(R.id.item_from);
		fromView.setHighlightColor(Color.LTGRAY);

		photosView.setItemMargin(CommonUtils.dpToPx(5, this.context));
		photoAdapter = new PhotoGridAdapter(this, context);
		photosView.setAdapter(photoAdapter);

		// The holder takes the communicate bar and exposes the zanList and operationView that the
		// bind methods toggle.
		actionsHelper = new PostItemViewHolder(context, communicateBar);
	}

	public View getRootView() {
		return rootView;
	}

	public CardTagView getTagView() {
		return tagView;
	}

	/**
	 * Convenience overload that passes canShowFrom as true, so the "from" line may show.
	 */
	public void bind(Common.PostContent postContent, int positionOfList,
			TaxonomyCommentBar bar, ItemBase commentAdapter,
			ListView listView, View listViewTouchTarget) {
		bind(postContent, positionOfList, bar, commentAdapter, listView,
				listViewTouchTarget, true);
	}

	/**
	 * Can rebind this view to another post: sender info and photos are replaced, and each call
	 * creates a fresh CommentBarController. The touch presenter is set both on the controller and
	 * as the list's touch listener.
	 */
	public void bind(Common.PostContent postContent, int pos, TaxonomyCommentBar bar,
			ItemBase commentAdapter, ListView mListView,
			View listViewTouchTarget, boolean canShowFrom) {
		this.postContent = postContent;
		this.commentAdapter = commentAdapter;

		bindSenderInfo(postContent, true, canShowFrom);
		showPhotos(postContent.getBody().getImages());

		commentHelper = new CommentBarController(context, listViewTouchTarget,
				bar, commentAdapter, mListView);
		commentHelper.setListener(touchListener);
		mListView.setOnTouchListener(touchListener);

		actionsHelper.zanList.setVisibility(View.GONE);

		actionsHelper.bindContentFull(postContent, false, true, false);
	}

	private Appurl gameAppUrl;
	private TextView timeView;
	private TextView photosNumberView;
	private View communicateBar;
	private Common.Content content;
	private PostView.PostViewData postViewData;
	private CommentBarController commentHelper;
	private ViewGroup photosContainer;
	private ItemBase commentAdapter;
	private PostItemViewHolder actionsHelper;
	private CardTagView tagView;
	private FixTouchConsumeTextView fromView;
	private View rootView;
	private Common.PostContent postContent;
	private HDPortrait portrait;
	private HDNicknameView nicknameView;
	private HDHorizontalScrollView photosView;
	private ItemBase<String> photoAdapter;
	private Appurl taxonomyAppUrl;
	private TaxonomyCommentBar commentBar;

	/**
	 * Same as bind, but without the comment bar or the list touch handling.
	 */
	public void bindContent(Common.Content content) {
		this.content = content;

		bindSenderInfo(content, true, true);
		showPhotos(content.getBody().getImages());

		actionsHelper.zanList.setVisibility(View.GONE);

		actionsHelper.bindContentFull(content, false, true, false);
	}

	/**
	 * Detail-page binding: it passes shouldAppendContent as false so the text is not truncated,
	 * removes the line limit, hides the strip and the count, and stacks the photos into
	 * photosContainer instead.
	 */
	public void bindPostView(PostView.PostViewData postViewData,
			TaxonomyCommentBar commentBar) {
		this.postViewData = postViewData;
		this.commentBar = commentBar;

		bindSenderInfo(postViewData, false, true);
		contentView.setMaxLines(Integer.MAX_VALUE);
		// Moves the "from" line below the vertical photo container, because the strip it would
		// otherwise follow is hidden.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fromView.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, R.id.item_photos_view2);
		photosView.setVisibility(View.GONE);
		photosNumberView.setVisibility(View.GONE);

		// Photos are added, never cleared, so calling this twice on one instance appends a second
		// set.
		PhotoListBuilder builder = new PhotoListBuilder(this, context,
				photosContainer);
		builder.addPhotos(postViewData.getBody().getImages());

		// Must run before bindContent, which reads zanList through the same holder.
		commentBar.bindLikeView(actionsHelper.zanList, postViewData);

		actionsHelper.operationView.setVisibility(View.GONE);
		actionsHelper.bindContent(postViewData, true, false);

		// plugin flag bit 2: the post carries a poll
		if ((postViewData.getPlugins().getFlag() & 2) == 2) {
			TaxonomyVoteView votView = (TaxonomyVoteView) rootView
					.findViewById(R.id.vote_view);
			votView.setData(postViewData.getPlugins().getPoll());
			votView.setVisibility(View.VISIBLE);
			// Uses the listener stored by setVoteListener; if that was not called first, the poll
			// gets null.
			votView.setVoteSuccessListener(voteListener);
		}

	}

	/**
	 * Returns the parsed game id, or -1 when no game URL was parsed; e.g. a uid of "42" gives 42
	 * to both the portrait and the nickname view.
	 */
	private int bindSenderInfo(Common.Content content,
			boolean shouldAppendContent, boolean canShowFrom) {
		// Must run first: it sets gameAppUrl, which the id below and showContent both read.
		showFrom(content.getGameappurl(), content.getTaxonomyappurl(),
				canShowFrom);
		final int gameId = gameAppUrl != null ? CommonUtils
				.parseIntSafe(gameAppUrl.getUid()) : -1;
		portrait.setGameId(gameId);
		portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(content
				.getSender().getAccountid(), content.getSender().getAtype(),
				content.getSender().getV()), content.getSender().getAccountid());

		nicknameView.setNickname(content.getSender().getNickname());
		nicknameView.setLevel(content.getSender().getLevel());
		nicknameView.setGameId(gameId);
		nicknameView.setAccountId(content.getSender().getAccountid());
		nicknameView.setVipLevel(content.getSender().getLevelconsumption());

		// Tag visibility comes from two bits of the content flag, tested through BitFlags.
		tagView.setGoodVisible(BitFlags.hasFlag2(content.getFlag()));
		tagView.setTopVisible(BitFlags.hasFlag8(content.getFlag()));

		showContent(content.getTags(), content.getBody().getHtml(),
				shouldAppendContent);
		timeView.setText(CommonUtils.formatTimeString(content.getCreatedtime()));
		setPhotoCount(content.getCountviews());

		return gameId;
	}

	private void setPhotoCount(int countviews) {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

	}

	/**
	 * Call before bindPostView, which hands this listener to the poll view.
	 */
	public void setVoteListener(VoteDoneListener postFragment) {
		voteListener = postFragment;
	}

	/**
	 * images must not be null; an empty list hides both the strip and the count text.
	 */
	private void showPhotos(ArrayList<String> images) {
		if (images.size() > 0) {
			photosView.setVisibility(View.VISIBLE);
			photosNumberView.setText("共" + images.size() + "张");
			photosNumberView.setVisibility(View.GONE);
			// A new listener on each bind holds the current list, so taps index into the same URLs
			// the adapter shows.
			photosView.setOnItemClickListener(new PhotoItemClickListener(this,
					images));
			// Clearing first keeps a rebound item from showing the previous post's photos.
			photoAdapter.clearItems();
			photoAdapter.addItems(images);
		} else {
			photosView.setVisibility(View.GONE);
			photosNumberView.setVisibility(View.GONE);
		}
	}

	private void showContent(ArrayList<Common.Tag> tags, String html,
			boolean shouldAppendContent) {
		String gameTitle = "";
		int mGameId = 0;
		if (gameAppUrl != null) {
			gameTitle = gameAppUrl.getTitle();
			mGameId = CommonUtils.parseIntSafe(gameAppUrl.getUid());
		}
		contentView.setText(html);
		// Empty or null html hides the text view entirely.
		contentView.setVisibility(TextUtils.isEmpty(html) ? View.GONE
				: View.VISIBLE);

		if (shouldAppendContent) {
			// Truncation is posted instead of run now, because the line count and layout are only
			// valid after the next layout pass.
			contentView.post(new ContentTruncateTask(this));
		}
	}

	/**
	 * Both URLs are parsed on every call, so gameAppUrl and taxonomyAppUrl match the latest
	 * content even when the line is hidden.
	 */
	private void showFrom(String gameurl, String taxonomyAppurl,
			boolean canshowFrom) {
		this.gameAppUrl = Appurl.parser(gameurl);
		this.taxonomyAppUrl = Appurl.parser(taxonomyAppurl);
		if (!TextUtils.isEmpty(gameurl) && canshowFrom) {
			String title = gameAppUrl.getTitle();
			String from = "来自 " + title;
			SpannableString from2 = createFromText(from, title);
			fromView.setText(from2);
			fromView.setMovementMethod(LinkHandler.getInstance());

			fromView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE instead of GONE keeps the line's space, so views positioned relative to it
			// stay in place.
			fromView.setVisibility(View.INVISIBLE);
		}
	}

	private SpannableString createFromText(String from, String gameTitle) {
		SpannableString sb = new SpannableString(from);
		// The span opens gameAppUrl from the same showFrom call; a 4-char title gives a range of 3
		// to 7 in the 7-char string.
		ClickableSpan gameNameSpan = new AppUrlSpan(this, context, gameAppUrl);

		// the game title starts after the 3-char "来自 " prefix
		sb.setSpan(gameNameSpan, 3, 3 + gameTitle.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return sb;
	}
}
