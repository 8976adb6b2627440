/*
 * List fragment that runs a friend search and pages through its results. search() records the
 * keyword and requests the first page with seq 0, or clears the list when the text is empty.
 * Refresh repeats seq 0, and load-more passes the adapter's stored timestamp. Every request goes
 * to friend/search through FragmentSearchCallback, which checks replies against keyword. Touching
 * the list hides the keyboard, and tapping a row opens the user center for its target id.
 */
package com.zenvivel.strong.ui.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.model.FriendSearch.FriendSearchDataResultsItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.list.HDListFragment;

public class SearchFriendFragment extends HDListFragment implements View.OnClickListener, View.OnTouchListener, LoadMoreListener, RefreshListener {

	ItemBase<FriendSearchDataResultsItem> adapter;
	/**
	 * Current search text. Responses for any other keyword are ignored, and the row adapter
	 * highlights this text.
	 */
	String keyword = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new SearchFriendListAdapter(this, getActivity());
		getListView().setDivider(null);
		setOnRefreshListener(this);
		getListView().setOnTouchListener(this);
		setListAdapter(adapter);
		// The list stays hidden until a search reply arrives or the search is cleared.
		setListShown(false);
	}
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		Object item = listView.getAdapter().getItem(position);
			if (item instanceof FriendSearchDataResultsItem) {
				FriendSearchDataResultsItem resultItem = (FriendSearchDataResultsItem) item;
				Navigator.openUserCenter(getActivity(), resultItem.getTargetid());
			}
	}

	@Override
	public void onLoadMore() {
		doSearch(keyword, adapter.getTimeStamp());
	}

	@Override
	public void onRefresh() {
		doSearch(keyword, 0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.firend_action_btn:
			// The button's tag must hold an Integer, which is passed to follow as the target id.
			int relationship = (Integer) view.getTag();
			follow((TextView) view, relationship);
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			CommonUtils.hideKeyboard(getActivity());
		}
		// Returning false lets the list still handle the touch for scrolling and clicks.
		return false;
	}

	private void doSearch(String key, long seq) {
		SignedRequest<FriendSearch> request = new FragmentSearchCallback(this, this, key, seq);
		// Set to the request's seq before sending; a successful reply overwrites it with the
		// server's seq.
		adapter.setTimeStamp(seq);
		FriendSearch.Input input = new FriendSearch.Input();
		input.setKeyword(key);
		input.setSeq(seq);
		request.callApi("friend/search", input, FriendSearch.class);
	}
	
	private void follow(TextView view, int target) {
		new FragmentFollowCallback(this, getActivity(), view).follow(target, 1);
	}
	
	public void search(String text) {
		if (!TextUtils.isEmpty(text)) {
			keyword = text;
			doSearch(text, 0);
		} else {
			keyword = "";
			adapter.clear();
			setListShown(true);
		}
	}
}
