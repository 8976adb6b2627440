package com.zenvivel.strong.ui.setting;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the invite-code field: only ASCII letters and digits can be typed, and the
 * keyboard offers them without suggestions.
 */
class InviteCodeKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	final UserSetNameActivity activity;

	InviteCodeKeyListener(UserSetNameActivity activity) {
		this.activity = activity;
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
	}
}
