/*
 * Drive step of the barrage while it is running. Once readyFlag reaches minSpeed, it scrolls all
 * rows up by one itemHeight. Otherwise it lays out the next item right-aligned at maxHeight and
 * then scrolls. Both paths then run cleanupTask.
 */
package com.zenvivel.strong.widget;

import android.view.View;

class BarrageStartRunnable implements Runnable {

	final BarrageView view;
	
	BarrageStartRunnable(BarrageView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		if(view.state == view.STATE_RUNNING) {
			int speed = 0;
			if(view.readyFlag >= view.minSpeed) {
				speed = view.itemHeight;
				view.scroller.startScroll(0, 0, - speed, 0, view.lineCount);
				view.cleanupTask.run();
			} else {
				View child = view.obtainItemView (view.readyFlag);
				view.addItemView (child);
				view.measureItem(child);
				int childLeft = view.width - view.paddingRight - child.getMeasuredWidth();
				int childTop = view.maxHeight;
				int childRight = childLeft + child.getMeasuredWidth();
				int childBottom = childTop + child.getMeasuredHeight();
				view.layoutItem(child, childLeft, childTop, childRight, childBottom);
				child.setVisibility(View.VISIBLE);
				speed = view.itemHeight;
				// The first item is offset up by itemHeight at once instead of being animated by
				// the scroller.
				if(view.readyFlag == 0) { //如果是第一次记录 需要向上偏移
					child.offsetTopAndBottom(- speed);
				} else {
					view.scroller.startScroll(0, 0, - speed, 0, view.lineCount);
				}
				
				view.cleanupTask.run();
			}
		}
	}
}
