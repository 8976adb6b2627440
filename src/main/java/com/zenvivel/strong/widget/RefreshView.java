package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Pull-to-refresh wrapper around an HDListView. The list takes the android.R.id.list id, like the
 * list of a ListFragment.
 */
public class RefreshView extends PullToRefreshAdapterViewBase<HDListView> {

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshView(Context context, Mode mode) {
        super(context, mode);
    }

    public RefreshView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected HDListView createRefreshableView(Context context, AttributeSet attrs) {
        HDListView listView = new HDListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * The loading layout shown above the list while pulling down.
     */
    public LoadingLayout getHeaderLoadingView() {
        return getHeaderLayout();
    }

    /**
     * Shows the result of the last refresh (e.g. "刷新成功") under the labels of both loading
     * layouts. Call it before onRefreshComplete.
     */
    public void setRefreshCompleteValue(String value) {
        getLoadingLayoutProxy().setLastUpdatedLabel(value);
    }
}
