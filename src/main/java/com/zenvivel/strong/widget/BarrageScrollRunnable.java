/*
 * Scroll step for BarrageView: while the scroller runs, it shifts the children by each frame's
 * delta, recycles those above the top padding and reposts itself every 20 ms. When the scroll
 * ends, it queues driveTask after 500 ms and advances or wraps readyFlag.
 */
package com.zenvivel.strong.widget;

import android.view.View;

class BarrageScrollRunnable implements Runnable {

	final BarrageView view;
	
	BarrageScrollRunnable(BarrageView view) {
		this.view = view;
	}
	
	private int lastX;
	
	@Override
	public void run() {
		 if (view.scroller.computeScrollOffset()) {
			
			if(view.state != view.STATE_RUNNING) {
				lastX = 0;
			} else {
				final int x = view.scroller.getCurrX();
				// The scroll runs from 0 to -itemHeight, so delta is negative and the children
				// move up.
				final int delta = x - lastX;
				lastX = x;
				
				final int childCount = view.getChildCount();
				view.recycledViews.clear();
				
				for (int i = 0; i < childCount; i++) {
					View child = view.getChildAt(i);
					if (child == null) {
						continue;
					}
					
					child.offsetTopAndBottom(delta);
					
					if (child.getBottom() < view.paddingTop) { // 上面回收的
						view.removeView(child);
						view.recycledViews.add(child);
						i--;
					}
				}
				
				view.invalidate();
				view.removeCallbacks(this);
				view.postDelayed(this, 20);
			}
		} else { // 完成
			view.removeCallbacks(view.driveTask);
			lastX = 0;
			if(view.state == view.STATE_RUNNING) {
				view.postDelayed(view.driveTask, 500);
				// readyFlag wraps to 0 after the larger of rowCount and minSpeed rows, but only
				// once no children remain.
				if(view.minSpeed < view.rowCount) {
					if(view.readyFlag >= view.rowCount - 1 && view.getChildCount() == 0) {
						 view.readyFlag = 0; //如果记录行数是最后一行 并且view的孩子数没有了
						 //这说明矩阵下没有孩子了 需要从第一行重新开始布局
					} else {
						view.readyFlag ++; 
					}
				} else {
					if(view.readyFlag >= view.minSpeed - 1 && view.getChildCount() == 0) {
						view.readyFlag = 0;
					} else {
						view.readyFlag ++; 
					}
				}
			}
		}
		
	}
}
