/*
 * Handles the reply to saving a game profile template. On success it returns the submitted
 * template data under result_templatedata with RESULT_OK and closes GameProfileCompleteActivity.
 * On failure it shows the message and leaves the activity open for another attempt.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UsergamedataCreate;
import com.zenvivel.strong.util.CommonUtils;

class SaveTemplateCallback extends SignedRequest {

    final GameProfileCompleteActivity activity;
    final String templateData;

    SaveTemplateCallback(GameProfileCompleteActivity activity, Context context, String templateData) {
        super(context);
        this.activity = activity;
        this.templateData = templateData;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        finishWithResult((UsergamedataCreate) result);
    }

    public void finishWithResult(UsergamedataCreate result) {
        super.onSuccess(result);
        Intent intent = new Intent();
        // The returned data is the string given at construction, not anything read from the
        // response.
        intent.putExtra("result_templatedata", templateData);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFail(Exception e, int error, String message) {
        super.onFail(e, error, message);
        CommonUtils.showToast(activity, message);
    }
}
