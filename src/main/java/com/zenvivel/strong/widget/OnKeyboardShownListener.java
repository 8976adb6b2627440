package com.zenvivel.strong.widget;

/**
 * Told when the soft keyboard of a KeyboardLinearLayout comes up or goes away.
 */
public interface OnKeyboardShownListener {
	void onKeyboardShown(boolean shown);
}
