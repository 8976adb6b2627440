/*
 * Lists received photo feed items from "photo/feedlist", with pull refresh disabled. Tapping an
 * item opens PhotoDetailsActivity for that item's photo id.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.lib.image.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoFeedlist;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

/**
 * 功能描述:收到的小纸条列表
 */
public class PhotoPaperActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<HDListView> {

	HDListFragment listFragment;
	ItemBase<PhotoFeedlist.PhotoFeedlistDataFeedsItem> loader;

	ImageLoader imageLoader;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		imageLoader = new ImageLoader(this);

		// 标题
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("收到的小纸条");
		loader = new PhotoPaperAdapter(this, this);

		listFragment = (HDListFragment) getSupportFragmentManager()
				.findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		// With refresh DISABLED and no load-more listener, the loadFeeds call in onAfterCreate is
		// the only load this screen starts itself.
		listFragment.getRefreshView().setMode(
				PullToRefreshBase.Mode.DISABLED);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(loader);
		listFragment.getListView().setOnLoadMoreListener(null);
		listFragment.getListView().setOnItemClickListener(this);
		loadFeeds(true);
	}

	/**
	 * Pull-down sends seq 0 for the first page; otherwise the loader's timestamp continues.
	 * PhotoFeedCallback also receives isPullDown.
	 */
	private void loadFeeds(boolean isPullDown) {
		SignedRequest<PhotoFeedlist> request = new PhotoFeedCallback(this, this, isPullDown);
		PhotoFeedlist.Input i = new PhotoFeedlist.Input();
		i.setSeq(isPullDown ? 0L : loader.getTimeStamp());
		request.callApi("photo/feedlist", i, PhotoFeedlist.class);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<HDListView> pullToRefreshBase) {
		loadFeeds(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<HDListView> pullToRefreshBase) {
		loadFeeds(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
		PhotoFeedlist.PhotoFeedlistDataFeedsItem item =
				(PhotoFeedlist.PhotoFeedlistDataFeedsItem) parent.getAdapter().getItem(position);
		// No args_photo_data is passed, so PhotoDetailsActivity takes its single-photo path and
		// fetches the photo by id; the account id and nickname are the signed-in user's.
		Intent intent = new Intent(this, PhotoDetailsActivity.class);
		// 只需要传一个照片id即可
		intent.putExtra("args_photo_id", item.photoid);
		UserSession userSession = UserSession.getInstance();
		intent.putExtra("args_accountid", userSession.getUserId());
		intent.putExtra("args_avatar", userSession.getSessionToken());
		intent.putExtra("args_nickname", userSession.getNickname());
		startActivity(intent);
	}
}
