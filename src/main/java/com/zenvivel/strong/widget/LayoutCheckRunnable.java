/*
 * Posted check that waits for the scroll view to finish a layout pass. It retries on the next
 * message while an adapter is set and calls checkLayout once layout is over.
 */
package com.zenvivel.strong.widget;

class LayoutCheckRunnable implements Runnable {

    final HDHorizontalScrollView scrollView;

    LayoutCheckRunnable(HDHorizontalScrollView sv) {
        scrollView = sv;
    }

    @Override
    public void run() {
        if (scrollView.inLayout) {
            // With no adapter the retry is dropped, which stops the reposting loop.
            if (scrollView.adapter != null) {
                scrollView.post(this);
            }
        }
        else {
            scrollView.checkLayout();
        }
    }
}
