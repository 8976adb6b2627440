/*
 * Runs AutoScrollTask on its own Handler to turn the page every ten seconds. startAutoScroll
 * resets to page 0 and schedules the first tick. A press cancels the pending tick, and a release
 * or cancel schedules a fresh one, so the ten seconds count from the last touch.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：每隔十秒切换到下一页，触摸时暂停，松开后重新开始计时。
 */
public class StoreViewPager extends ViewPager {
    Handler handler;
    Runnable autoScrollTask;

    private boolean scheduled = false;

    public StoreViewPager(Context context) {
        super(context);
        initScroll();
    }

    public StoreViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroll();
    }

    private void initScroll() {
        // The no-argument Handler binds to the constructing thread's Looper, which is the UI
        // thread for inflated views.
        handler = new Handler();
        autoScrollTask = new AutoScrollTask(this);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is seen in the intercept pass before any child, so paging stops even when a
                // child page handles the touch.
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restartAutoScroll(false);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel reach both methods, but each restart removes the pending tick
                // first, so only one post remains.
                restartAutoScroll(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void startAutoScroll() {
        restartAutoScroll(true);
    }

    public void restartAutoScroll(boolean scrollToFirst) {
        // Stopping first removes any pending tick, so repeated calls never stack posts.
        stopAutoScroll();
        scheduled = true;
        handler.postDelayed(autoScrollTask, 10000L);
        // Jumps to page 0 without animation, and only when the adapter has pages.
        if (scrollToFirst && getAdapter() != null && getAdapter().getCount() > 0)
            setCurrentItem(0, false);
    }

    public void stopAutoScroll() {
        scheduled = false;
        handler.removeCallbacks(autoScrollTask);
    }
}
