package com.zenvivel.strong.ui.certification;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ConsumptionCreate;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Shows the completion page once the certification is submitted; a failure shows the server's
 * message and keeps the form.
 */
class CertificateCreateCallback extends SignedRequest<ConsumptionCreate> {

	final CertificateCreateActivity activity;

	CertificateCreateCallback(CertificateCreateActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ConsumptionCreate result) {
		super.onSuccess(result);
		activity.showComplete();
	}

	@Override
	public void onFail(Exception e, int code, String message) {
		super.onFail(e, code, message);
		CommonUtils.showToast(activity, message);
	}
}
