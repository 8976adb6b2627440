/*
 * Handles the reply to an invite setting request from SettingInviteActivity. Both onSuccess
 * overloads cast the result to UserSetinviteseq, run the base success handling and show the
 * reply's message as a toast. A failure shows the server message instead.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSetinviteseq;
import com.zenvivel.strong.util.CommonUtils;

class InviteSettingCallback extends SignedRequest {

	final SettingInviteActivity activity;

	InviteSettingCallback(SettingInviteActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		// A reply of any other type throws ClassCastException at this cast.
		onInviteSuccess((UserSetinviteseq) result);
	}

	@Override
	public void onSuccess(Object result) {
		onInviteSuccess((UserSetinviteseq) result);
	}

	public void onInviteSuccess(UserSetinviteseq result) {
		super.onSuccess(result);
		CommonUtils.showToast(activity, result.message);
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		CommonUtils.showToast(activity, msg);
	}
}
