/*
 * Keeps two two-tab strips in step: topTabs from the activity layout and floatingTabs built here
 * and handed out by getFloatingTabs. A page selection copies the index onto the other strip,
 * records the list position, swaps the fragment's adapter and load-more listener, and sets tabsTop
 * as the list parent's top padding. List scrolls recompute tabsTop and choose which strip is
 * visible by comparing the header offset against scrollOffsetLimit.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.lib.widget.list.LoadMoreListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.AnimTabsView;

/**
 * 用户中心“动态/喜欢”标签及列表滚动的监听器
 */
class UsercenterTabsListener implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener {

    final UsercenterActivity activity;
    /**
     * Top offset of the tab strip, never below -scrollOffsetLimit. onScroll sets it, and
     * onPageSelected applies it as padding.
     */
    int tabsTop;
    int lastFirstVisibleItem;
    /**
     * Scroll distance at which the header counts as scrolled away. While it is 0, only
     * firstVisibleItem > 1 can show the top strip.
     */
    int scrollOffsetLimit;

    AnimTabsView topTabs;
    AnimTabsView floatingTabs;

    int dynamicFirstPos;
    int dynamicTop;
    int likeFirstPos;
    int likeTop;

    GameUchomeListAdapter dynamicAdapter;
    UcTimelineAdapter likeAdapter;

    UsercenterTabsListener(UsercenterActivity activity, Context context) {
        this.activity = activity;

        dynamicFirstPos = 1;
        dynamicTop = 0;
        likeFirstPos = 1;
        likeTop = 0;

        topTabs = (AnimTabsView) activity.findViewById(R.id.uc_tabs);
        topTabs.addTab("TA的动态");
        topTabs.addTab("喜欢");
        topTabs.setOnPageChangeListener(this);

        floatingTabs = new AnimTabsView(context);
        floatingTabs.addTab("TA的动态");
        floatingTabs.addTab("喜欢");
        floatingTabs.setOnPageChangeListener(this);

        dynamicAdapter = new GameUchomeListAdapter(activity, context);
        likeAdapter = new UcTimelineAdapter(activity, context);
    }

    View getFloatingTabs() {
        return floatingTabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
    	// The selection is copied onto the other strip: when the top strip is visible, the
    	// floating one is updated, and otherwise the top one.
    	if(topTabs.getVisibility()==View.VISIBLE){
    		floatingTabs.setSelection(index);
    	}else{
    		topTabs.setSelection(index);
    	}

        // Index 0 saves the current position into the like fields and installs likeAdapter. Index
        // 1 saves it into the dynamic fields, installs dynamicAdapter and removes load-more.
        switch (index) {
            case 0:
                // getChildAt(0) is dereferenced, so the list must have at least one visible child
                // when a page is selected.
                likeFirstPos = activity.listFragment.getListView().getFirstVisiblePosition();
                likeTop = activity.listFragment.getListView().getChildAt(0).getTop();

                // Load-more is removed when likeAdapter's current index is 1 and otherwise routed
                // to the activity.
                activity.listFragment.setOnLoadMoreListener(likeAdapter.getCurrentIndex() == 1 ? null : activity);
                activity.listFragment.setListAdapter(likeAdapter);
                break;

            case 1:
                dynamicFirstPos = activity.listFragment.getListView().getFirstVisiblePosition();
                dynamicTop = activity.listFragment.getListView().getChildAt(0).getTop();

                activity.listFragment.setOnLoadMoreListener((LoadMoreListener) null);
                activity.listFragment.setListAdapter(dynamicAdapter);
                break;
        }

        ((ViewGroup) activity.listFragment.getListView().getParent()).setPadding(0, tabsTop, 0, 0);
        activity.listFragment.updateEmptyState();

    }

    int scrollState;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The offset is the parent's top padding plus the first child's top, with the child part 0
        // when nothing is shown. Example: padding 0, a child top of -300 and a limit of 200 give
        // -300, which is below -200. tabsTop is then clamped to -200, and the top strip shows.
        int paddingTop = ((ViewGroup)view.getParent()).getPaddingTop();
        int childTop=0;
        if(view.getChildCount()>0){
        	childTop=view.getChildAt(0).getTop();
        }
        if((childTop+paddingTop)<-scrollOffsetLimit||firstVisibleItem>1){
        	tabsTop = -scrollOffsetLimit;
        }else{
        	tabsTop = childTop+paddingTop;
        }
        // 头部滚出可见区域后显示顶部固定的标签栏，否则显示列表中的标签栏
        if (scrollOffsetLimit != 0 && view.getChildCount()>0 && (childTop+paddingTop)<=-scrollOffsetLimit || firstVisibleItem > 1) {
        	topTabs.setVisibility(View.VISIBLE);
        	floatingTabs.setVisibility(View.INVISIBLE);
        } else if ((childTop+paddingTop) > 0 || firstVisibleItem < 2) {
        	topTabs.clearAnimation();
        	topTabs.setVisibility(View.INVISIBLE);
        	floatingTabs.setVisibility(View.VISIBLE);
        }
        lastFirstVisibleItem = firstVisibleItem;

    }

}
