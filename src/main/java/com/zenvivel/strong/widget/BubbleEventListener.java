/*
 * Callback for bubble selection, and for selection-state changes with the selected count.
 */
package com.zenvivel.strong.widget;

public interface BubbleEventListener {

	void onBubbleSelected(HDBubbleView bubbleView);
	
	void onBubbleStateChanged(HDBubbleView bubbleView, int selectedCount,boolean selected);
}
