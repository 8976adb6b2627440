/*
 * First step of attaching a voice clip: handles the file-upload reply for
 * PhotoUploadVoiceActivity. It takes the path of the first uploaded file and sends it with the
 * activity's photoId to photo/setvoice, and VoiceSetCallback handles that reply. A failure here
 * only toasts the message, so photo/setvoice is not sent.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PhotoSetvoice;
import com.zenvivel.strong.util.CommonUtils;

class VoiceUploadCallback extends SignedRequest {

    final PhotoUploadVoiceActivity activity;

    VoiceUploadCallback(PhotoUploadVoiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        handleVoiceUpload((FileUpload) apiResponse);
    }

    @Override
    public void onSuccess(Object response) {
        handleVoiceUpload((FileUpload) response);
    }

    public void handleVoiceUpload(FileUpload response) {
        super.onSuccess(response);
        // Only the first file's path is used, because VoiceClickListener uploads a single file.
        String url = response.getData().files.get(0).path;

        // The path is also handed to VoiceSetCallback, which returns it to the activity after the
        // server accepts it.
        SignedRequest<PhotoSetvoice> callback = new VoiceSetCallback(this, activity, url);
        PhotoSetvoice.Input setVoiceInput = new PhotoSetvoice.Input();
        setVoiceInput.setVoice(url);
        setVoiceInput.setId_(activity.photoId);
        callback.callApi("photo/setvoice", setVoiceInput, PhotoSetvoice.class, activity.getResources().getString(R.string.sending));
    }

    @Override
    public void onFail(Exception exception, int statusCode, String msg) {
        super.onFail(exception, statusCode, msg);
        CommonUtils.showToast(activity, msg);
    }
}
