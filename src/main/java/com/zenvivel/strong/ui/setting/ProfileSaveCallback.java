/*
 * Commits the edited profile to the local UserSession once user/changeprofile succeeds. Values are
 * read back from the activity's views at reply time, then the activity result is set to RESULT_OK
 * and the screen closes. On failure it toasts the server message and leaves both the session and
 * the screen untouched.
 */
package com.zenvivel.strong.ui.setting;

import android.app.Activity;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserChangeprofile;
import com.zenvivel.strong.util.CommonUtils;

class ProfileSaveCallback extends SignedRequest {
    final UserSettingActivity activity;

    ProfileSaveCallback(UserSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleSuccess((UserChangeprofile) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSuccess((UserChangeprofile) response);
    }

    public void handleSuccess(UserChangeprofile response) {
        super.onSuccess(response);
        UserSession userInfo = activity.userInfo;
        userInfo.setNickname(activity.nicknameView.getText().toString());
        userInfo.setAccountType(activity.maleBox.isChecked() ? 1 : 0);
        // Fields map as written: signView goes to setLocation and addressView to setBirthday, the
        // same pairing onAfterCreate uses to fill those views.
        userInfo.setLocation(activity.signView.getText().toString());
        userInfo.setBirthday(activity.addressView.getText().toString());
        // An empty avatar_v keeps the session key that is already stored.
        if (response.data.avatar_v.length() > 0)
            userInfo.setSessionKey(response.data.avatar_v);
        activity.setResult(Activity.RESULT_OK);
        CommonUtils.showToast(activity, "保存成功");
        activity.finish();
    }

    @Override
    public void onFail(Exception ex, int status, String message) {
        super.onFail(ex, status, message);
        CommonUtils.showToast(activity, message);
    }
}
