package com.zenvivel.strong.ui.login;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvivel.strong.R;

/**
 * The keyboard action key of the confirmation, the last field, submits the registration.
 */
class RegisterEditorActionListener implements TextView.OnEditorActionListener {
	final RegisterActivity activity;

	RegisterEditorActionListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.onClick(activity.findViewById(R.id.register_submit_view));
		return true;
	}
}
