/*
 * Supplies an HDListView as the bounce view of a PullBounceLayout and answers its top and bottom
 * edge checks from the list's scroll position, shifted by the inherited headerOffset. With no
 * adapter or an empty one, both checks report true.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class BounceHDListView extends PullBounceLayout {
	@Override
	public View createBounceView(Context context) {
		return initLayout(context);
	}

	public BounceHDListView(Context context) {
		this(context, null);
	}

	public BounceHDListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HDListView initLayout(Context context) {
		return new HDListView(context);
	}

	public void setAdapter(BaseAdapter adapter) {
		HDListView listView = (HDListView) getBounceView();
		listView.setAdapter(adapter);
	}

	@Override
	public boolean isAtTop() {
		return releasePull();
	}

	@Override
	public boolean isAtBottom() {
		return isAtBottom2();
	}

	private boolean releasePull() {
		ListView listView = (ListView) getBounceView();
		Adapter adapter = listView.getAdapter();

		if (adapter == null || (adapter.isEmpty() && adapter.getCount() == 0))
			return true;
		boolean atTop = false;
		// At top when one of the first two positions is showing and the first child's top is at
		// least headerOffset below the list's top.
		if (listView.getFirstVisiblePosition() <= 1) {
			View firstVisibleChild = listView.getChildAt(0);
			if (firstVisibleChild != null) {
				atTop = (firstVisibleChild.getTop() >= listView.getTop()
						+ headerOffset);
			}
		}
		return atTop;
	}

	private boolean isAtBottom2() {
		ListView listView = (ListView) getBounceView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || (adapter.isEmpty() && adapter.getCount() == 0))
			return true;

		boolean atBottom = false;
		int count = listView.getCount() - 1;
		int lastPosition = listView.getLastVisiblePosition();
		// count is the last index, so this passes when one of the last two positions is visible,
		// e.g. 20 items need lastPosition 18 or more; the last visible child's bottom minus
		// headerOffset must then not pass the list's bottom.
		if (lastPosition >= count - 1) {
			final int childIndex = lastPosition - listView.getFirstVisiblePosition();
			final View lastVisibleChild = listView.getChildAt(childIndex);
			if (lastVisibleChild != null) {
				atBottom = lastVisibleChild.getBottom()- headerOffset <= listView.getBottom();
			}
		}
		return atBottom;
	}

}
