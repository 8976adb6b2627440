/*
 * Single-method callback that reports a boolean on or off state after a toggle.
 */
package com.zenvivel.strong.widget;

public interface OnToggleListener {
	void onToggle(boolean on);
}
