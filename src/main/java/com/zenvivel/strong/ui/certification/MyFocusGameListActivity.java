/*
 * Lists the games the user follows. onAfterCreate sets up the action bar and the list fragment and
 * attaches a MyFocusGameListAdapter. It then sends one uc/favoritegamelist request, whose
 * MyFocusGameListCallback is given the list fragment to fill.
 */
package com.zenvivel.strong.ui.certification;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UcFavoritegamelist;
import com.zenvivel.strong.widget.list.HDListFragment;

/**
 * The games the user follows, in one request without paging.
 */
public class MyFocusGameListActivity extends BaseActivity {

	MyFocusGameListAdapter adapter;
	/**
	 * The list fragment of the layout.
	 */
	HDListFragment listView;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list_fragment);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("我关注的游戏");
		}
		// The layout must hold a fragment tagged tag_list_fragment, since the cast and every call
		// after it assume it is there.
		listView = (HDListFragment) findFragment("tag_list_fragment");
		listView.getListView().setSelector(new ColorDrawable(0));
		// Refresh is off and no load-more listener is set, so the request below is the only load.
		listView.setRefreshEnabled(false);
		adapter = new MyFocusGameListAdapter(this, this);
		listView.setListAdapter(adapter);

		SignedRequest<UcFavoritegamelist> request = new MyFocusGameListCallback(this, listView);
		request.callApi("uc/favoritegamelist", new UcFavoritegamelist.Input(), UcFavoritegamelist.class);
	}
}
