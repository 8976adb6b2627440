/*
 * Shows the result of a version check in one row of SystemSettingActivity. When the reply's
 * needupdate is 0, the row shows a fixed up-to-date text, drops the text's drawables and hides the
 * arrow. Any other value makes the activity the row's click handler and shows the new version. It
 * also keeps needupdate, the update description and the update URL in the user settings.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.UserSettings;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common.UpdateInfo;
import com.zenvivel.strong.model.VersionCheck;

class VersionCheckCallback extends SignedRequest {

	final SystemSettingActivity activity;
	final View view;

	VersionCheckCallback(SystemSettingActivity activity, Context context, View view) {
		super(context);
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		onVersionChecked((VersionCheck) result);
	}

	@Override
	public void onSuccess(Object result) {
		onVersionChecked((VersionCheck) result);
	}

	public void onVersionChecked(VersionCheck result) {
		super.onSuccess(result);

		UpdateInfo updateinfo= result.getData().getUpdate();
		TextView textView = (TextView) view.findViewById(R.id.update_text);
		View arrowView = view.findViewById(R.id.arrow_img);
		int needupdate = updateinfo.getNeedupdate();
		// Example: needupdate 2 takes the else branch, and 2 is the value stored as the notify
		// count.
		if (needupdate == 0) {
			textView.setText("已是最新版本");
			textView.setCompoundDrawables(null, null, null, null);
			arrowView.setVisibility(View.INVISIBLE);
		} else {
			// The click listener is attached only in this branch, with the activity as handler.
			view.setOnClickListener(activity);
			textView.setText("已有最新版本" + updateinfo.getVersion());
			UserSettings settings = UserSession.getInstance().getSettings();
			// needupdate, the description and the URL are kept under the settings' notify count,
			// draft content and draft title respectively.
			settings.setNotifyCount(updateinfo.getNeedupdate());
			settings.setDraftContent(updateinfo.getUpdatedesc());
			settings.setDraftTitle(updateinfo.getUpdateurl());
			arrowView.setVisibility(View.VISIBLE);
		}
		// Both branches end with the text made visible.
		textView.setVisibility(View.VISIBLE);
	}
}
