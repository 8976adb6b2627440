/*
 * Adds pull-to-refresh, load more and an empty view to a ListView placed in BounceBaseView, driven
 * by a BounceState value that setState changes while performing each state's side effects. Pull
 * movement reaches onPullChanged for the pull and release labels, a release reaches onPullRelease
 * to refresh or reset, and list scrolling reaches onScroll to load more. The owner calls
 * refreshEmptyState after new data to end a refresh or load and toggle the empty footer. Two
 * header objects come from AppConfig's list factory: the container header above the top edge and
 * headerView2, a list row shown while refreshing; labels go to both.
 */
package com.android.lib.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import com.android.lib.base.AppConfig;

/**
 * 一个可以使用head、footer和empty view的弹性回弹list目前实现的功能有： <br/>
 * 1.下拉刷新 <br/>
 * 2.加载更多 <br/>
 * 3.空view
 */
public class BounceListView extends BounceBaseView implements AbsListView.OnScrollListener {

	private static final int REFRESH_COMPLETE_DELAY = 500;

	/**
	 * 列表初始视图显示时的状态
	 */
	private BounceState state = BounceState.RESET;
	private LoadMoreListener loadMoreListener;
	private RefreshListener refreshListener;
	/**
	 * 外部设置的滚动监听器
	 */
	private AbsListView.OnScrollListener scrollListener;
	private EmptyViewProvider emptyListener;
	private View moreView;
	private View emptyView;
	/**
	 * List header row shown only while REFRESHING; null when there is no factory or it makes no
	 * header.
	 */
	HeaderView headerView2;

	public BounceListView(Context context) {
		this(context, null);
	}

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reached from the superclass constructor through createBounceView. The container is the
	 * ListView's own scroll listener, so outside listeners are kept by setOnScrollListener here
	 * and relayed.
	 */
	public ListView init(Context context) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		BounceViewFactory factory = AppConfig.getInstance().getListPlugin();
		if (factory != null) {
			headerView2 = factory.createHeaderView(context);
			if (headerView2 != null) {
				FrameLayout s = new FrameLayout(context);
				headerView2.setVisibility(View.GONE);
				s.addView(headerView2.getView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				listView.addHeaderView(s, null, false);
			}
			FooterViewProvider footerProvider = factory.createFooterView(context);
			if (footerProvider != null) {
				View view = footerProvider.createFooterView(context, listView);
				// moreView is the part toggled by setMoreViewVisible, which may differ from the
				// row added to the list.
				moreView = footerProvider.getFooterView();
				listView.addFooterView(view, null, false);
			}
		}
		return listView;
	}

	@Override
	public HeaderView createHeaderView(Context context) {
		BounceViewFactory factory = AppConfig.getInstance().getListPlugin();
		if (factory != null) {
			return factory.createHeaderView(context);
		}
		return null;
	}

	@Override
	public View createBounceView(Context context) {
		return init(context);
	}

	@Override
	protected void onPullRelease() {
		super.onPullRelease();
		// A release past the header height starts a refresh when a listener exists. Otherwise the
		// state resets, unless a refresh or load more is running, which a pull must not cancel.
		if (getState() == BounceState.RELEASE_TO_REFRESH && refreshListener != null) {
			getBounceHeaderView().setVisibility(View.INVISIBLE);
			setState(BounceState.REFRESHING);

		} else if (getState() != BounceState.LOADMORE && getState() != BounceState.REFRESHING) {
			setState(BounceState.RESET);
		}
	}

	@Override
	protected void onPullChanged(int headerHeight, int scrollValue) {
		super.onPullChanged(headerHeight, scrollValue);
		if (isRefreshing() || isLoadingMore()) {
			return;
		}
		// With a 120 px header: up to 120 px of pull gives PULL_TO_REFRESH, passing 120 from there
		// gives RELEASE_TO_REFRESH, and coming back under 120 returns to PULL_TO_REFRESH;
		// RELEASE_TO_REFRESH is only reached through PULL_TO_REFRESH.
		if (state != BounceState.PULL_TO_REFRESH && headerHeight >= Math.abs(scrollValue)) {
			setState(BounceState.PULL_TO_REFRESH);
		} else if (state == BounceState.PULL_TO_REFRESH && headerHeight < Math.abs(scrollValue)) {
			setState(BounceState.RELEASE_TO_REFRESH);
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		ListView listView = (ListView) getBounceView();
		listView.setAdapter(adapter);
	}

	public void setOnLoadMoreListener(LoadMoreListener l) {
		this.loadMoreListener = l;
		if (loadMoreListener == null) {
			setMoreViewVisible(false);
		}
	}

	public void setOnRefreshListener(RefreshListener l) {
		this.refreshListener = l;
		getBounceHeaderView().setVisibility(l == null ? GONE : VISIBLE);
	}

	public void setOnEmptyListener(EmptyViewProvider l) {
		emptyListener = l;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.scrollListener = l;
	}

	public void refreshEmptyState() {
		if (refreshListener != null) {
			scrollToRefreshing();
		}
		if (loadMoreListener != null) {
			resetFromLoadMore();
		}
		ListView listView = (ListView) getBounceView();
		// With headers or footers the ListView's adapter counts those rows too, so they are
		// subtracted: one header row and one footer with no data give 2 - 1 - 1 = 0. Once added as
		// a footer the empty view is counted and subtracted as well, so it is not added twice.
		final int count = listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
		if (emptyListener != null) {
			if (count == 0) {
				if (emptyView == null) {
					emptyView = emptyListener.createEmptyView();
					listView.addFooterView(emptyView, null, false);
					emptyListener.onViewAttached(emptyView);
				}
			} else {
				if (emptyView != null) {
					listView.removeFooterView(emptyView);
					emptyView = null;
				}
			}
		}
	}

	@Override
	public boolean canPullFromTop() {
		return isAtTop();
	}

	@Override
	public boolean canPullFromBottom() {
		return isAtBottom();
	}

	/**
	 * Starts at 0, SCROLL_STATE_IDLE, so onScroll cannot start a load before the list reports a
	 * scroll.
	 */
	private int scrollState;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (loadMoreListener != null) {
			// True when the last visible row reaches the end, header and footer rows included:
			// first 10, visible 8, total 18 gives 18 >= 18.
			boolean loadMore = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
			// 只有列表在滚动中时才响应
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				return;
			}
			// Only from RESET, so a load does not start during a refresh or repeat while one runs.
			if (loadMoreListener != null && loadMore && getState() == BounceState.RESET) {
				setState(BounceState.LOADMORE);
			}
		}
	}

	private final void scrollToRefreshing() {
		if (isRefreshing()) {
			setRefreshLabel(headerView2.getPullLabel(getContext()));
			// After REFRESH_COMPLETE_DELAY ms, ShowHeaderTask resets the state and scrolls the
			// content back.
			postDelayed(new ShowHeaderTask(this), REFRESH_COMPLETE_DELAY);
		}
	}

	/**
	 * Package-private so ShowHeaderTask can reset the state.
	 */
	final void setState(BounceState newState) {
		state = newState;
		switch (state) {
			case PULL_TO_REFRESH:
				if (headerView2 != null) {
					setRefreshLabel(headerView2.getRefreshLabel(getContext()));
				}
				break;
			case RELEASE_TO_REFRESH:
				if (headerView2 != null) {
					setRefreshLabel(headerView2.getReleaseLabel(getContext()));
				}
				break;
			case REFRESHING:
				if (headerView2 != null) {
					setRefreshLabel(headerView2.getRefreshingLabel(getContext()));
					startRefreshing();
				}
				break;
			case RESET:
				resetState();
				break;
			case LOADMORE:
				setMoreViewVisible(true);
				loadMoreListener.onLoadMore();
				break;
			default:
				break;

		}
	}

	private void setRefreshLabel(String label) {
		HeaderView header = getBounceHeaderView();
		headerView2.setLabelText(label);
		header.setLabelText(label);
	}

	private void resetState() {
		if (headerView2 != null) {
			headerView2.reset();
			headerView2.setVisibility(View.GONE);
		}
		setMoreViewVisible(false);
	}

	/**
	 * The refreshing header is shown before the listener is told to refresh.
	 */
	private void startRefreshing() {
		headerView2.setVisibility(View.VISIBLE);
		headerView2.onRefreshing();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private final void resetFromLoadMore() {
		if (isLoadingMore()) {
			setState(BounceState.RESET);
		}
	}

	private BounceState getState() {
		return state;
	}

	private boolean isLoadingMore() {
		return getState() == BounceState.LOADMORE;
	}

	private boolean isRefreshing() {
		return getState() == BounceState.REFRESHING;
	}

	private void setMoreViewVisible(boolean visible) {
		if (moreView != null) {
			moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private boolean isAtTop() {
		ListView listView = (ListView) getBounceView();
		listView.getAdapter();
		int pos = listView.getFirstVisiblePosition();
		// Accepts first position 0 or 1. onLayout puts the list's top at getPaddingTop(), so after
		// layout this tests whether the first child's top is at or below the list's top edge.
		if (pos <= 1) {
			View v = listView.getChildAt(0);
			if (v != null) {
				return v.getTop() + getPaddingTop() >= listView.getTop();
			}
		}
		return false;
	}

	private boolean isAtBottom() {
		ListView listView = (ListView) getBounceView();
		listView.getAdapter();
		int last = listView.getCount() - 1;
		int pos = listView.getLastVisiblePosition();
		// Accepts the last row or the one before; subtracting the first visible position turns the
		// adapter position into a child index, e.g. first 5, last visible 12, count 14 gives child
		// 7.
		if (pos >= last - 1) {
			View v = listView.getChildAt(pos - listView.getFirstVisiblePosition());
			if (v != null) {
				return v.getBottom() + getPaddingTop() <= listView.getBottom();
			}
		}
		return false;
	}

}
