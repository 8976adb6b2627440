/*
 * Selection modes: none, a single item, or multiple items at once.
 */
package com.zenvivel.strong.widget;

public enum SelectionMode {
	NONE, SINGLE, MULTIPLE;
}
