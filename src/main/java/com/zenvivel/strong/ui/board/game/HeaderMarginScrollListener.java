/*
 * Lowers the grid header as the pull-to-refresh view overscrolls. When the scroll offset t is zero
 * or negative, the header's top margin rises by -t and is capped at 0.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.OnScrollChangedListener;

class HeaderMarginScrollListener implements OnScrollChangedListener {

	final GameBoardShowFragment owner;
	HeaderMarginScrollListener(GameBoardShowFragment fragment) {
		owner = fragment;
	}

	// moves the header back down on overscroll, never past its resting position
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(t <=0) {
			View header = owner.gridView.getHeader();
			LayoutParams lp = (LayoutParams) header.getLayoutParams();
			// With topMargin -100 and t -30 the margin becomes -70; with topMargin -20 and t -30
			// it would be 10, so it is clamped to 0.
			int margin = lp.topMargin - t;
			CommonUtils.log("scroll margin:" + margin + ", state:" + owner.listView.getState() + ", lp.margin:" + lp.topMargin + ", t:" + t);
			if(margin <=0) {
				lp.topMargin = margin;
			} else {
				lp.topMargin = 0;
			}
			header.setLayoutParams(lp);
		}
	}
}
