/*
 * Shows a game board's posts with pull-to-refresh paging, a filter toggle, a floating publish
 * button and a mood popup for liking posts. Loads go through loadPosts, which stores the requested
 * seq on the adapter before calling "post/list"; PostListCallback uses that seq to decide between
 * clearing and appending. Opening a post starts the content activity for result 22204, whose
 * extras are merged into the matching item, and the publish screen returns 22203, which reloads
 * from the start. The first load comes from run(), guarded by loadStarted and pendingLoad so it
 * happens once per view.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.photo.PhotoResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.e.ScrollSpeedListener;
import com.zenvivel.strong.model.BoardLike;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.model.PostList.PostListDataPostsItem;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Task;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.util.ArrayList;

public class GameboardListFragment extends HDListFragment implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, PhotoResultListener,
		PullToRefreshBase.OnRefreshListener2<HDListView>,
		OnMoodSelectedListener, Task {

	/**
	 * Board resid from the "args_resid" argument; run() skips loading while it is null and the
	 * publish result skips it while it is empty.
	 */
	private String resId;

	private String gameName;

	private int gameId;

	/**
	 * Kept so the filter toggle can retitle the menu entry through filterLabel.
	 */
	private MenuItem filterMenuItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			resId = args.getString("args_resid");
			gameName = args.getString("args_gamename");
			gameId = args.getInt("args_gameid");
		}
		filterType = FILTER_TYPE_NEW;
		setHasOptionsMenu(true);
	}

	private ImageView publishButton;

	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);
		setOnGetPhotoDataListener2((PhotoResultListener) this);
		// The action bar height and visible window frame are captured here and used in onClick to
		// place the mood popup relative to the tapped icon.
		actionBarHeight = ((BaseActivity) getActivity()).getSupportActionBar()
				.getHeight();
		Rect rect = new Rect();
		getView().getWindowVisibleDisplayFrame(rect);
		windowHeight = rect.height();
		windowTop = rect.top;

		// The publish button is added only when the root view is a FrameLayout; it floats
		// bottom-right with 15 dp margins and routes clicks to onClick.
		if (getView() != null && getView() instanceof FrameLayout) {
			publishButton = new ImageView(getActivity());
			publishButton.setId(R.id.actionbar_mygame_publish);
			publishButton.setImageResource(R.drawable.com_gicon_write);
			publishButton.setOnClickListener(this);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			layoutParams.rightMargin = CommonUtils
					.dpToPx(15.0F, getActivity());
			layoutParams.bottomMargin = CommonUtils
					.dpToPx(15.0F, getActivity());
			((FrameLayout) getView()).addView(publishButton,
					layoutParams);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupListView();
	}

	/**
	 * Wires the list, spacer footer, refresh mode and adapter; the list starts hidden until a load
	 * result or failure calls setListShown(true).
	 */
	private void setupListView() {
		new ScrollSpeedListener();
		postAdapter = new PostListAdapter(this, getActivity());
		getListView().setDivider(null);
		getListView().setOnItemClickListener(this);
		getListView().setOnScrollListener(this);
		getListView().setOnTouchListener(this);
		getListView().setSelector(new ColorDrawable(0));
		// A non-selectable 10 dp spacer after the posts.
		getListView().addFooterView(createFooterView(), null, false);
		// Pull-up stays off until PostListCallback sees a lastpage other than 1 and switches to
		// BOTH.
		getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		getRefreshView().setOnRefreshListener(this);
		setAdapter(postAdapter);
		setListShown(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If run() was called before the fragment had a BaseActivity, pendingLoad is set but
		// loadStarted is not, so the load is retried here.
		if (!loadStarted && pendingLoad) {
			run();
		}
		// The mood selector is added over the activity's content view under "tag_extend_item" and
		// reports picks to onMoodSelected.
		moodPopup = (MoodSelectorView) addFragment(getActivity(),
				MoodSelectorView.class.getName(), null, "tag_extend_item",
				android.R.id.content);
		moodPopup.setOnMoodSelectedListener(this);
	}

	@Override
	public void onDestroyView() {
		// Clearing both flags lets a recreated view start its first load again through run().
		loadStarted = false;
		pendingLoad = false;
		super.onDestroyView();
	}

	private int actionBarHeight;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 22203 comes from the publish screen: scroll to top, hide the list and reload from
			// seq 0.
			if (requestCode == 22203) {
				if (!TextUtils.isEmpty(resId)) {
					getListView().setSelection(0);
					setListShown(false);
					loadPosts(resId, filterType,
							0);
				}
			} else if (requestCode == 22204) {
				// 22204 comes from the post screen; the first item with a matching resid gets
				// every extra that is not -1, then the loop stops.
				String resultResid = data.getStringExtra("result_resid");
				if (!TextUtils.isEmpty(resultResid)) {
					for (int i = 0; i < postAdapter.getCount(); i++) {
						PostListDataPostsItem item = postAdapter.getItem(i);
						if (resultResid.equals(item.getResid())) {
							int gemResult = data.getIntExtra("result_gem", -1);
							int topResult = data.getIntExtra("result_top", -1);
							int deleteResult = data.getIntExtra(
									"result_delete", -1);
							int moodResult = data.getIntExtra("result_mood", -1);
							int commentResult = data.getIntExtra(
									"result_comment", -1);

							// Gem maps to flag bit 2 and top to bit 8, the bits PostListAdapter
							// reads for the good and top tags.
							if (gemResult != -1)
								item.setFlag(BitFlags.withFlag2(item.getFlag(),
										gemResult != 0));
							if (topResult != -1)
								item.setFlag(BitFlags.withFlag8(item.getFlag(),
										topResult != 0));

							if (deleteResult != -1)
								postAdapter.removeAt(i);

							// A mood raises the count only when the item was not liked, e.g.
							// isliked 0 with 5 likes becomes 6 likes and isliked set to the mood;
							// changing an existing mood keeps the count.
							if (moodResult != -1) {
								if (item.getIsliked() == 0) {
									item.setCountlikes(item.getCountlikes() + 1);
								}
								item.setIsliked(moodResult);
							}
							if (commentResult != -1)
								item.setIscommented(commentResult);
							postAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		filterMenuItem = menu.add(0, R.id.actionbar_mygame_show_filter, 1,
				filterLabel(filterType));
		MenuItemCompat.setShowAsAction(filterMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionbar_mygame_show_filter: {
			// The filter flips between the two types; each switch scrolls to top, hides the list
			// and reloads from seq 0.
			if (filterType == FILTER_TYPE_NEW) {
				filterType = FILTER_TYPE_UNFOLLOW;
			} else {
				filterType = FILTER_TYPE_NEW;
			}
			filterMenuItem.setTitle(filterLabel(filterType));
			getListView().setSelection(0);
			setListShown(false);
			loadPosts(resId, filterType, 0);
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	private boolean loadStarted = false;

	@Override
	public void run() {
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			if (!loadStarted && resId != null) {
				loadPosts(resId, filterType, 0);
				loadStarted = true;
			}
		}
		pendingLoad = true;
	}

	/**
	 * Any value other than FILTER_TYPE_UNFOLLOW gets the label of the newest filter.
	 */
	private String filterLabel(int type) {
		if (type == FILTER_TYPE_UNFOLLOW) {
			return "查看全部";
		} else {
			return "抢沙发";
		}
	}

	private MoodSelectorView moodPopup;

	private int windowHeight;

	private int windowTop;

	@Override
	public void onItemClick(AdapterView<?> view, View convertView, int position,
			long id) {
		// Header rows are subtracted so the position indexes the adapter; taps on headers or the
		// footer fall outside the range and are ignored.
		position -= getListView().getHeaderViewsCount();
		if (position >= 0 && position < postAdapter.getCount()) {
			String resid = postAdapter.getItem(position).getResid();
			Intent intent = new Intent(getActivity(),
					GameboardShowContentActivity.class);
			intent.putExtra("args_resid", resid);
			intent.putExtra("args_gamename", gameName);
			intent.putExtra("args_gameid", gameId);
			intent.putExtra("args_from",
					GameboardShowContentActivity.FROM_GAME_BOARD);
			// Request code 22204 brings the post's changed state back to onActivityResult.
			startActivityForResult(intent,
					22204);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> arg0) {
		// Seq 0 makes the callback clear the list before adding the first page.
		loadPosts(resId, filterType, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> arg0) {
		// The seq stored by the last response asks for the next page, which the callback appends.
		loadPosts(resId, filterType, postAdapter.getTimeStamp());
	}

	@Override
	public void onPhotosSelected(int code, ArrayList<String> paths) {
		Intent intent = new Intent(getActivity(),
				GameboardPublish2Activity.class);
		intent.putExtra("res_id", resId);
		intent.putExtra("code", code);
		intent.putStringArrayListExtra("photo_list", paths);
		startActivityForResult(intent,
				22203);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the list hides the popup without animation; returning false leaves the
		// touch to the list.
		moodPopup.setShownAnimated(false, false);
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onMoodSelected(MoodSelectorView moodSelector, int mood) {
		moodSelector.setShownAnimated(false, true);
		// The extra data holds the card that was set when the popup opened in onClick.
		Object tagObject = moodSelector.getExtraData();
		if (tagObject instanceof CardShowView) {
			CardShowView cardShowView = (CardShowView) tagObject;
			PostListDataPostsItem item = postAdapter
					.getItem(cardShowView.position);
			// The count rises on the card and the item only on a first like, so changing the mood
			// of a liked post keeps the count.
			if (item.getIsliked() == 0) {
				cardShowView.moodView.increaseCount();
				item.setCountlikes(item.getCountlikes() + 1);
			}
			cardShowView.moodView.setStatus(1);
			cardShowView.moodView.setMood(mood);
			item.setIsliked(mood);
			// The card and item are updated before the like request is sent, without waiting for
			// its result.
			sendLike(item.getResid(), mood);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_mygame_publish:
			sendMessage(9);
			break;
		case R.id.card_show_footer_mood_icon_view:
			// A tap while the popup is open only closes it.
			if (moodPopup.isShown()) {
				moodPopup.setShownAnimated(false, true);
			} else {
				Object tagObject = v.getTag();
				if (tagObject instanceof CardShowView) {
					CardShowView cardShowView = (CardShowView) tagObject;
					Rect rect = new Rect();
					v.getGlobalVisibleRect(rect);

					// Space below the icon in window terms, e.g. windowHeight 1800, windowTop 50,
					// icon top 1000 and height 60 give 1800 - (1000 + 60 - 50) = 790; with a 120
					// px action bar the bubble top becomes 1000 - 50 - 120 = 830.
					int distance2Bottom = windowHeight
							- (rect.top + rect.height() - windowTop);
					moodPopup.layoutBubble(
							rect.top - windowTop - actionBarHeight,
							rect.height(), distance2Bottom);
					moodPopup.setShownAnimated(true, true);
					// onMoodSelected reads this card back to find its item through
					// cardShowView.position.
					moodPopup.setExtraData(cardShowView);
				}
			}
			break;
		}
	}

	private static final int FILTER_TYPE_NEW = 0;

	private static final int FILTER_TYPE_UNFOLLOW = 1;

	private int filterType = FILTER_TYPE_NEW;

	ItemBase<PostListDataPostsItem> postAdapter;

	private boolean pendingLoad = false;

	/**
	 * Seq 0 asks for the first page with its header (withheader 1) and any other seq for the
	 * following page without it; the seq is stored on the adapter first because PostListCallback
	 * reads it to decide whether to clear.
	 */
	private void loadPosts(String resId, int filter, long seq) {
		SignedRequest<PostList> callback = new PostListCallback(this, this);
		postAdapter.setTimeStamp(seq);
		PostList.Input body = new PostList.Input();
		body.setResid(resId);
		body.setType(filter);
		body.setSeq(seq);
		body.setWithheader(seq == 0 ? 1 : 0);
		callback.callApi("post/list", body, PostList.class);
	}

	private void sendLike(String resid, int mood) {
		// Posts the chosen mood for a post to "board/like".
		SignedRequest<BoardLike> callback = new PostLikeCallback(this, this);
		BoardLike.Input body = new BoardLike.Input();
		body.setResid(resid);
		body.setMood(mood);
		callback.callApi("board/like", body, BoardLike.class);
	}

	private View createFooterView() {
		View footerView = new View(getActivity());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				CommonUtils.dpToPx(10.0F, getActivity()));
		footerView.setLayoutParams(layoutParams);
		return footerView;
	}

}
