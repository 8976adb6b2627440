/*
 * Chains a voice file upload into answer submission. When the upload succeeds, the path of the
 * first uploaded file is passed to UserAnswerActivity.submitAnswer. On failure the error is shown
 * and nothing is submitted.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.util.CommonUtils;

class UploadCallback extends SignedRequest {

    final UserAnswerActivity activity;

    UploadCallback(UserAnswerActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        onUploaded((FileUpload) result);
    }

    public void onUploaded(FileUpload result) {
        super.onSuccess(result);
        // Only the first entry of files is used.
        final String path = result.getData().files.get(0).path;
        activity.submitAnswer(path);
    }

    @Override
    public void onFail(Exception e, int error, String message) {
        super.onFail(e, error, message);
        CommonUtils.showToast(activity, message);
    }
}
