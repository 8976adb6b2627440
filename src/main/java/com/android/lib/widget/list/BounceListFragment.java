/*
 * Swaps the ListView that ListFragment builds for a BounceListView at the same child position, and
 * gives the inner ListView the standard list id so ListFragment keeps finding and driving it. The
 * listener setters forward to that container and need onCreateView to have run, since listView is
 * null before it; updateEmptyState is the only one that checks.
 */
package com.android.lib.widget.list;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class BounceListFragment extends ListFragment {
	private BounceListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// 16711683 (0x00ff0003) 为ListFragment内部列表容器的id
		FrameLayout root = (FrameLayout) view.findViewById(16711683);
		ListView currentList = (ListView) (root.findViewById(android.R.id.list));
		int index = root.indexOfChild(currentList);
		root.removeView(currentList);
		BounceListView listView = new BounceListView(getActivity());
		this.listView = listView;
		// Moving the id onto the inner ListView makes ListFragment's lookup by android.R.id.list
		// resolve to it.
		listView.getBounceView().setId(android.R.id.list);
		root.addView(listView, index);
		return view;
	}

	/**
	 * 添加刷新监听器
	 * 
	 * @param l
	 *            监听器对象
	 */
	public void setOnRefreshListener(RefreshListener l) {
		listView.setOnRefreshListener(l);
	}

	/**
	 * 添加加载更多监听器
	 * 
	 * @param l
	 *            监听器对象
	 */
	public void setOnLoadMoreListener(LoadMoreListener l) {
		listView.setOnLoadMoreListener(l);
	}

	/**
	 * 添加空数据监听器
	 * 
	 * @param l
	 *            监听器对象
	 */
	public void setOnEmptyListener(EmptyViewProvider l) {
		listView.setOnEmptyListener(l);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		listView.setOnScrollListener(l);
	}

	public void updateEmptyState() {
		if (listView != null) {
			listView.refreshEmptyState();
		}
	}

}
