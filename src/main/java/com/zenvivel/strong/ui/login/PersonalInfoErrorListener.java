package com.zenvivel.strong.ui.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvivel.strong.util.CommonUtils;

/**
 * When the passed avatar cannot be fetched, the profile is submitted with the default avatar, as
 * localAvatarPath stays null.
 */
class PersonalInfoErrorListener implements Response.ErrorListener {
	final PersonalInfoActivity activity;

	PersonalInfoErrorListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		CommonUtils.log("PersonalInfo", "avatar download failed: " + activity.avatarUrl + " " + error);
	}
}
