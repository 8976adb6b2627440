package com.zenvivel.strong.widget;

/**
 * Turns the pager to its next page, back to the first after the last, then runs again after
 * the interval.
 */
class PageScrollTask implements Runnable {

	/**
	 * Milliseconds between two page turns.
	 */
	private static final long INTERVAL = 5000;

	final HDPicViewPager pager;

	PageScrollTask(HDPicViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		if (pager.pageCount > 0) {
			pager.position = (pager.position + 1) % pager.pageCount;
			pager.viewPager.setCurrentItem(pager.position);
		}
		pager.handler.postDelayed(this, INTERVAL);
	}
}
