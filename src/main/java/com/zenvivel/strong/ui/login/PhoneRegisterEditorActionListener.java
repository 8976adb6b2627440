package com.zenvivel.strong.ui.login;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvivel.strong.R;

/**
 * The keyboard action key of the phone field asks for the SMS code.
 */
class PhoneRegisterEditorActionListener implements TextView.OnEditorActionListener {
	final PhoneRegisterActivity activity;

	PhoneRegisterEditorActionListener(PhoneRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.onClick(activity.findViewById(R.id.register_submit_view));
		return true;
	}
}
