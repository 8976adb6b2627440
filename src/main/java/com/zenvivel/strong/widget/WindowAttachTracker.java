/*
 * Records the scroll view's window attach count so a later check can confirm the view was not
 * reattached since then and still has window focus.
 */
package com.zenvivel.strong.widget;

class WindowAttachTracker {

    final HDHorizontalScrollView scrollView;

    private int attachCount;

    WindowAttachTracker(HDHorizontalScrollView sv) {
        scrollView = sv;
    }

    public void rememberAttachCount() {
        attachCount = scrollView.getWindowAttachCount();
    }

    /**
     * Returns false if focus is lost or the attach count changed, even when the count is back at
     * the same value.
     */
    public boolean isAttachCountUnchanged() {
        return scrollView.hasWindowFocus()
                && scrollView.getWindowAttachCount() == attachCount;
    }
}
