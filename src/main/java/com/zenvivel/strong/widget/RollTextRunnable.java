/*
 * Repeating task: rolls the view, then reposts itself on the view's handler after delay ms.
 */
package com.zenvivel.strong.widget;

class RollTextRunnable implements Runnable {
	final RollTextView view;
	
	RollTextRunnable(RollTextView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.roll();
		view.handler.removeCallbacks(view.rollRunnable);
		view.handler.postDelayed(view.rollRunnable, view.delay);
	}
	
}
