/*
 * Estimates list scroll speed in rows per second from the time between changes of the first
 * visible row. Adapters read the latest value through getSpeed.
 */
package com.zenvivel.strong.e;

import android.widget.AbsListView;

public class ScrollSpeedListener implements AbsListView.OnScrollListener {

    private int firstVisibleItem = 0;
    private long scrollTime;
    private long scrollDelta;

    private long previousTime = 0;

    private double speed = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (this.firstVisibleItem != firstVisibleItem) {
            scrollTime = System.currentTimeMillis();
            scrollDelta = scrollTime - previousTime;
            // Rows per second is 1 divided by the gap in milliseconds, times 1000, so a 100 ms gap
            // gives 10. On the first change previousTime is 0, so the gap is the whole clock value
            // and speed comes out near 0.
            speed = 1.0 / scrollDelta * 1000;
            this.firstVisibleItem = firstVisibleItem;
            previousTime = scrollTime;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public double getSpeed() {
        return speed;
    }
}
