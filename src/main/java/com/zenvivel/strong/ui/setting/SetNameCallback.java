/*
 * Handles the reply to saving a name in UserSetNameActivity. The reply is read as
 * UserSetinviteseq, the same type the invite callback uses, and its message is shown as a toast
 * after the base success handling. Failures show the server message without closing the activity.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSetinviteseq;
import com.zenvivel.strong.util.CommonUtils;

class SetNameCallback extends SignedRequest {

	final UserSetNameActivity activity;

	SetNameCallback(UserSetNameActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		onNameSaved((UserSetinviteseq) result);
	}

	@Override
	public void onSuccess(Object result) {
		onNameSaved((UserSetinviteseq) result);
	}

	public void onNameSaved(UserSetinviteseq result) {
		super.onSuccess(result);
		CommonUtils.showToast(activity, result.message);
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		CommonUtils.showToast(activity, msg);
	}
}
