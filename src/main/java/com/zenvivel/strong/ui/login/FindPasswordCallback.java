/*
 * Handles the reply to a password-recovery request. On success, through either overload, it shows
 * an alert dialog saying a recovery email was sent, with one confirm button that dismisses the
 * dialog. On failure it shows the server's message as a toast.
 */
package com.zenvivel.strong.ui.login;

import android.app.AlertDialog;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserFindpassword;
import com.zenvivel.strong.util.CommonUtils;

class FindPasswordCallback extends SignedRequest {
    final ForgetPasswordActivity activity;

    FindPasswordCallback(ForgetPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        showResult((UserFindpassword) response);
    }

    @Override
    public void onSuccess(Object result) {
        showResult((UserFindpassword) result);
    }

    /**
     * The dialog is built on the ForgetPasswordActivity, since an AlertDialog needs an activity
     * context. The activity is not finished, so the user stays on this screen after confirming.
     */
    public void showResult(UserFindpassword response) {
        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setMessage("密码找回邮件已发送至您的邮箱");
        ab.setTitle("提示");
        ab.setPositiveButton("确定", new DismissClickListener(this));
        AlertDialog ac = ab.create();
        ac.show();
    }

    @Override
    public void onFail(Exception e, int errorCode, String msg) {
        super.onFail(e, errorCode, msg);
        CommonUtils.showToast(this.activity, msg);
    }
}
