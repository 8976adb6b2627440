package com.zenvivel.strong.ui.login;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvivel.strong.R;

/**
 * The keyboard action key of the invite code, the last field, submits the profile.
 */
class PersonalInfoEditorActionListener implements TextView.OnEditorActionListener {
	final PersonalInfoActivity activity;

	PersonalInfoEditorActionListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.onClick(activity.findViewById(R.id.submit_login));
		return true;
	}
}
