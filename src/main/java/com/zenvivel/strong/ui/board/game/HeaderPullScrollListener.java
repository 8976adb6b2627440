/*
 * Raises the grid header as the inner grid reports negative scroll deltas, clamping its top margin
 * at minus the header height. Positive deltas are ignored.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.zenvivel.strong.widget.waterfall.OnScrollChangedListener;

class HeaderPullScrollListener implements OnScrollChangedListener {

	final GameBoardShowFragment owner;
	HeaderPullScrollListener(GameBoardShowFragment fragment) {
		owner = fragment;
	}

	// shifts the header up with the grid, at most by its own height
	@Override
	public void onScrollChanged(int y) {
		if(y <= 0) {
			View header = owner.gridView.getHeader();
			LayoutParams lp = (LayoutParams) header.getLayoutParams();
			int margin = lp.topMargin + y;
			// With a 200 px header, margin -150 and y -80 give -230, which is clamped to -200,
			// hiding the header fully.
			if(margin >= -owner.gridView.getHeaderHeight()) {
				lp.topMargin = margin;
			} else {
				lp.topMargin = -owner.gridView.getHeaderHeight();
			}
			header.setLayoutParams(lp);
		}
	}
}
