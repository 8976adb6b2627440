/*
 * ScrollView with its scrollbar hidden that passes each scroll change to its listeners as a delta,
 * new position minus old, e.g. moving from 120 to 150 reports 30.
 */
package com.android.lib.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * 将滚动状态通知给所有监听器
 */
public class ObservableScrollView extends ScrollView {
	private ArrayList<ScrollChangeListener> scrollListeners = new ArrayList<ScrollChangeListener>();

	public ObservableScrollView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setVerticalScrollBarEnabled(false);
	}

	public ObservableScrollView(Context context) {
		this(context, null);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (ScrollChangeListener listener : scrollListeners) {
			listener.onScrollChanged(l - oldl, t - oldt);
		}
	}

	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	/**
	 * 添加一个内容面版滚动监听器
	 * 
	 * @param l
	 */
	public void addScrollListener(ScrollChangeListener l) {
		// A listener already in the list by equals is not added again, so it is not called twice
		// per change.
		if (!scrollListeners.contains(l)) {
			this.scrollListeners.add(l);
		}
	}
}
