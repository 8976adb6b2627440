/*
 * Second stage of a comment with files. It holds the text and atId given to LoadState.uploadFiles,
 * and when the file/upload response arrives it joins the returned paths and calls createComment
 * for the activity's resId, so the comment is sent only after the upload succeeds. On failure no
 * comment is sent and onUploadFail gets the code and message.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;

import java.util.List;

class UploadCallback2 extends SignedRequest {
    final LoadState loadState;

    final String content;
    final int atId;

    UploadCallback2(LoadState loadState, Context context, String content, int atId) {
        super(context);
        this.loadState = loadState;

        this.content = content;
        this.atId = atId;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyUpload((FileUpload) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyUpload((FileUpload) data);
    }

    public void applyUpload(FileUpload up) {
        super.onSuccess(up);

        // uploaded file paths become the comment's attachment
        List<FileUpload.FileUploadDataFilesItem> files = up.getData().getFiles();
        String attachment = "";
        // Paths are appended in response order; an empty file list leaves the attachment as an
        // empty string.
        for (int i = 0; i < files.size(); i++) {
            attachment = attachment + files.get(i).getPath();
        }
        loadState.createComment(loadState.resId, content, attachment, atId);
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);

        loadState.onUploadFail(statusCode, error);
    }
}
