package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.FileUpload;

/**
 * First step of resending a file message: the uploaded path is sent as the message of the given
 * content type.
 */
class UploadFileCallback extends SignedRequest<FileUpload> {
    final ResendClickListener resender;
    final int contentType;
    final String thread;

    UploadFileCallback(ResendClickListener resender, Context context, int contentType,
            String thread) {
        super(context);
        this.resender = resender;
        this.contentType = contentType;
        this.thread = thread;
    }

    @Override
    public void onSuccess(FileUpload response) {
        super.onSuccess(response);
        // Only the first returned file is sent, as ChatFragment does.
        FileUpload.FileUploadDataFilesItem item = response.getData().getFiles().get(0);
        resender.sendMessage(contentType, item.getPath(), thread);
    }

    @Override
    public void onFail(Exception e, int code, String errorStr) {
        super.onFail(e, code, errorStr);
        resender.updateSendStatus(resender.rowId, SendStatus.FAIL.ordinal(), null, thread);
    }
}
