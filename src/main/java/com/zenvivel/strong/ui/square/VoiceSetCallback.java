/*
 * Final step of attaching a voice clip to a photo: handles the photo/setvoice reply started by
 * VoiceUploadCallback. On success it shows a toast, returns the voice URL as args_photo_voice with
 * RESULT_OK and finishes PhotoUploadVoiceActivity. On failure it toasts the server message and
 * leaves the activity open.
 */
package com.zenvivel.strong.ui.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoSetvoice;
import com.zenvivel.strong.util.CommonUtils;

class VoiceSetCallback extends SignedRequest {

    /**
     * The voice path from the upload step, kept so it is returned to the caller only after the
     * server has accepted it.
     */
    final String url;

    final VoiceUploadCallback parent;

    VoiceSetCallback(VoiceUploadCallback parent, Context context, String url) {
        super(context);
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        handleSetVoice((PhotoSetvoice) apiResponse);
    }

    @Override
    public void onSuccess(Object response) {
        handleSetVoice((PhotoSetvoice) response);
    }

    public void handleSetVoice(PhotoSetvoice setResponse) {
        super.onSuccess(setResponse);
        CommonUtils.showToast(parent.activity, "上传成功");
        Intent i = new Intent();
        i.putExtra("args_photo_voice", url);
        parent.activity.setResult(Activity.RESULT_OK, i);
        parent.activity.finish();
    }

    @Override
    public void onFail(Exception exception, int statusCode, String msg) {
        super.onFail(exception, statusCode, msg);
        CommonUtils.showToast(parent.activity, msg);
    }
}
