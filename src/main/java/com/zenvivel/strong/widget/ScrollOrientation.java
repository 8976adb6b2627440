/*
 * Names the two scroll directions a view can use: horizontal or vertical.
 */
package com.zenvivel.strong.widget;

public enum ScrollOrientation {
	HORIZONTAL, VERTICAL;
}
