/*
 * Handles a signed file upload, the first step of sending a media message. On success it takes the
 * server path of the first uploaded file and calls the owner's sendMessage with messageId, that
 * path, the local path and uploadId. On failure it marks a row FAIL.
 */
package com.zenvivel.strong.ui.board.chat;

import android.support.v4.app.Fragment;

import com.zenvivel.strong.api.SignedRequest;
import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.FileUpload;

class UploadFileCallback2 extends SignedRequest {
    final ChatFragment owner;
    final int messageId;
    final String localPath;
    final int uploadId;

    UploadFileCallback2(ChatFragment owner, Fragment fragment, int messageId,
                               String localPath, int uploadId) {
        super(fragment);
        this.owner = owner;
        this.messageId = messageId;
        this.localPath = localPath;
        this.uploadId = uploadId;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        FileUpload upload = (FileUpload) response;
        handleUploadSuccess(upload);
    }

    @Override
    public void onSuccess(Object response) {
        FileUpload upload = (FileUpload) ((ApiResponse) response);
        handleUploadSuccess(upload);
    }

    public void handleUploadSuccess(FileUpload upload) {
        super.onSuccess(upload);
        // Only the first entry of the returned file list is used.
        FileUpload.FileUploadDataFilesItem item = upload.getData().getFiles
                ().get(0);
        owner.sendMessage(messageId, item.getPath(),
                localPath, uploadId);
    }

    @Override
    public void onFail(Exception e, int code, String errorStr) {
        super.onFail(e, code, errorStr);
        owner.updateMessageStatus(uploadId, SendStatus.FAIL.ordinal(), null);
    }
}
