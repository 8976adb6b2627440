/*
 * Single-method callback that receives an int index when it changes.
 */
package com.zenvivel.strong.widget;

public interface OnIndexChangedListener {
	public void onIndexChanged(int index);
}
