/*
 * Splits a list of games into pages of up to eight, each a FocusGameHeader view shown by a
 * ViewPager, and tells the owner's header holder the pager height and whether a placeholder is
 * needed. Pages are built once in the constructor; their views are added and removed as the pager
 * asks.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class GameboardPagerAdapter extends PagerAdapter {

	public final int pageSize = 8;

	private List<FocusGameHeader> pages;

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position).view);
		return pages.get(position).view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	final GameSelectFragment owner;

	public GameboardPagerAdapter(GameSelectFragment owner, Context context,
			List items) {
		this.owner = owner;
		pages = new ArrayList<FocusGameHeader>();
		int pageCount = 0;
		if (items.size() > 0)
			pageCount = (items.size() - 1) / pageSize + 1;
		for (int i = 0; i < pageCount; i++) {
			int startOffset = i * pageSize;
			int endOffset = startOffset + pageSize;
			// The last page stops at the list end, e.g. 10 items give ranges 0 to 8 and 8 to 10.
			if (!(endOffset < items.size()))
				endOffset = items.size();

			FocusGameHeader header = new FocusGameHeader(owner, context);
			header.bind(items.subList(startOffset, endOffset));

			header.setLine2Visible(true);
			pages.add(header);
		}

		// a single page with few games fits in one row
		if (pageCount == 1 && items.size() <= 4 && pages.size() > 0) {
			// With one page of at most four games the second line is hidden and the holder
			// switches to its single-line pager height.
			pages.get(0).setLine2Visible(false);
			owner.headerHolder.setViewPagerHeight(true);
		}
		// The placeholder is shown only when there is more than one page.
		owner.headerHolder
				.setPlaceholder(pageCount > 1);
	}
}
