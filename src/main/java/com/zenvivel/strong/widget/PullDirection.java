/*
 * Records which edge a PullBounceLayout drag started from.
 */
package com.zenvivel.strong.widget;

enum PullDirection {
	PULL_FROM_TOP, PULL_FROM_BOTTOM;
}
