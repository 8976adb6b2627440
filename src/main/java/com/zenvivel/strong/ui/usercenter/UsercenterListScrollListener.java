/*
 * Listens to scrolling on the user center list. Each event is first forwarded to an optional
 * second listener set through setDelegate, and then drives the base class's title fade by scroll
 * distance. While item 0 or 1 is first visible, the distance is the absolute parent top padding
 * plus the absolute first child top. Further down, a fixed 400dp is passed.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenvivel.strong.ui.commentstar.TitleFadeScrollListener;
import com.zenvivel.strong.util.CommonUtils;

/**
 * 用户中心列表的滑动监听器，转发滚动事件并按滚动距离更新标题栏
 */
class UsercenterListScrollListener extends TitleFadeScrollListener implements
        AbsListView.OnScrollListener {

    /**
     * Optional listener that receives every scroll event before the title update. It stays null
     * until setDelegate is called.
     */
    AbsListView.OnScrollListener delegate2;
    final UsercenterActivity activity;


    UsercenterListScrollListener(UsercenterActivity activity, Context context, View titleBar,
                                 View listView, View header) {
        super(context, titleBar, listView, header);
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (delegate2 != null) {
            delegate2.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (delegate2 != null) {
            delegate2.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        //当为第1个和第二个item时
        if (firstVisibleItem<=1){
            View firstVisibleView = view.getChildAt(0);
            if (firstVisibleView!=null){
            // Example: a padding top of -120 and a first child top of -30 give 150 pixels. With no
            // child shown the title is left unchanged.
            updateTitleAlpha(
                    Math.abs(((ViewGroup) view.getParent()).getPaddingTop())
                            + Math.abs(firstVisibleView.getTop()), 0, 0);
            }
        }else if(firstVisibleItem>1){
            updateTitleAlpha(CommonUtils.dpToPx(400,this.activity),0,0);
        }

    }

    void setDelegate(AbsListView.OnScrollListener delegate) {
        this.delegate2 = delegate;
    }

}
