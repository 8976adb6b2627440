/*
 * Handles the reply to the message-style list request. Both onSuccess overloads cast the reply to
 * UserGetmessagestyles and go through handleSuccess. handleSuccess runs the base success handling
 * first and then hands the reply's data field to the activity. A failure only toasts the server
 * message and leaves the bubble list as it was.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserGetmessagestyles;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Loads the available message bubble styles and passes the reply data to
 * SettingBubbleActivity.loadBubbles.
 */
class BubbleStylesCallback extends SignedRequest {
    final SettingBubbleActivity activity;

    BubbleStylesCallback(SettingBubbleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleSuccess((UserGetmessagestyles)response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSuccess((UserGetmessagestyles)response);
    }

    public void handleSuccess(UserGetmessagestyles response) {
        super.onSuccess(response);
        UserGetmessagestyles.UserGetmessagestylesData data = response.data;
        activity.loadBubbles(data);
    }

    @Override
    public void onFail(Exception ex, int status, String message) {
        super.onFail(ex, status, message);
        CommonUtils.showToast(activity, message);
    }
}
