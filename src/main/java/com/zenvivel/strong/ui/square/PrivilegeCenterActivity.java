/*
 * Lists privilege items from "privilege/index" in a pull-to-refresh list fragment that the layout
 * supplies and this activity finds by tag. Each request goes through PrivilegeRefreshCallback with
 * a flag telling it whether it is a refresh, and PrivilegeListAdapter renders the items. Tapping
 * an item opens PrivilegeDetailsActivity with the item's id under "gift_id". The action-bar "领取记录"
 * button opens ReceiveGiftsActivity.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.PrivilegeIndex;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.EmptyViewFactory;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.IconTextButton;
import com.zenvivel.strong.widget.OnBottomScrollListener;

public class PrivilegeCenterActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnRefreshListener2<HDListView> {

	/**
	 * Owned by the layout, not created here; onDestroy removes it under the same tag.
	 */
	HDListFragment listFragment;
	ItemBase<PrivilegeIndex.PrivilegeIndexDataItemsItem> adapter;

	/**
	 * Supplies the view the list shows when it has no items.
	 */
	EmptyViewFactory emptyViewListener = new EmptyViewProvider(this);
	OnBottomScrollListener itemListener = new PrivilegeLoadMoreListener(this);

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		initList();
	}

	private void initList() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("特权中心");

		adapter = new PrivilegeListAdapter(this, this);
		
		// The tag is a string resource; onDestroy repeats the same lookup to remove the fragment.
		int requestCode = R.string.tag_list_fragment;
		// Requires the layout to have added a fragment under this tag already; otherwise this is
		// null and the next line throws.
		listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(requestCode));
		
		// Only pulling from the start is enabled, so the refresh view itself offers no pull-up
		// gesture.
		listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.getListView().setEmptyViewGravity(Gravity.CENTER_HORIZONTAL);
		listFragment.getListView().setOnEmptyViewListener(emptyViewListener);
		listFragment.setAdapter(adapter);
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setSelector(new ColorDrawable(0));
		// The list stays hidden until the first response to the request issued on the next line.
		listFragment.setListShown(false);
		requestPrivileges(true);
		
		listFragment.getListView().setOnItemClickListener(this);
	}
	
	/**
	 * isRefresh reaches only the callback; the request input is the same either way, with no
	 * paging parameter.
	 */
	final void requestPrivileges(boolean isRefresh) {
		SignedRequest<PrivilegeIndex> r = new PrivilegeRefreshCallback(this, this, isRefresh);
		r.callApi("privilege/index", new PrivilegeIndex.Input(), PrivilegeIndex.class);
	}

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onDestroy() {
		int requestCode = R.string.tag_list_fragment;
		// The fragment is removed before super.onDestroy runs.
		removeFragment(getResources().getString(requestCode));
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		IconTextButton rightMenu = new IconTextButton(this); 
		rightMenu.setText("领取记录");
		rightMenu.setId(R.id.actionbar_right_view);
		rightMenu.setOnClickListener(this);
		// The custom button becomes the menu item's action view, so clicks arrive in onClick under
		// the same id.
		MenuItemCompat.setShowAsAction(MenuItemCompat.setActionView(menu.add(Menu.NONE, R.id.actionbar_right_view, 1, "领取记录"), rightMenu), 2);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_view:
			Intent intent = new Intent(this, ReceiveGiftsActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PrivilegeIndex.PrivilegeIndexDataItemsItem item = (PrivilegeIndex.PrivilegeIndexDataItemsItem) parent.getAdapter().getItem(position);
		Intent intent = new Intent(this, PrivilegeDetailsActivity.class);
		// item.id_ is sent under "gift_id", the key PrivilegeDetailsActivity reads.
		intent.putExtra("gift_id", item.id_);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		requestPrivileges(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		// Sends the same request as a refresh, differing only in the flag passed to the callback.
		requestPrivileges(false);
	}
}
