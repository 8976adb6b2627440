/*
 * Enumerates the two bubble styles: a default and one alternative.
 */
package com.zenvivel.strong.widget;

public enum BubbleStyle {
	DEFAULT,
	STYLE1
}
