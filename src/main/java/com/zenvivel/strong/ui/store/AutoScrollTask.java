/*
 * Advances the owning pager one page, wrapping from the last page back to 0, then reposts itself
 * on the pager's handler ten seconds later.
 */
package com.zenvivel.strong.ui.store;

class AutoScrollTask implements Runnable {

    final StoreViewPager pager;

    AutoScrollTask(StoreViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
            int index = pager.getCurrentItem() + 1;
            if (index >= pager.getAdapter().getCount()) {
                index = 0;
            }
            pager.setCurrentItem(index, true);
        }

        // Removing before posting keeps at most one pending tick, even when the adapter is empty.
        pager.handler.removeCallbacks(pager.autoScrollTask);
        pager.handler.postDelayed(pager.autoScrollTask, 10000L);
    }
}
