/*
 * Turns a finished voice upload into a comment: the returned file paths become the attachment of a
 * subcomment posted with an empty body for the activity's resId.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;

import java.util.List;

class UploadCallback extends SignedRequest<FileUpload> {

	final GameboardCommentActivity activity;

	UploadCallback(GameboardCommentActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public void onSuccess(FileUpload response) {
		super.onSuccess(response);
		StringBuilder builder = new StringBuilder();
		List<FileUpload.FileUploadDataFilesItem> files = response.getData().getFiles();
		// Paths are joined with no separator, so with one file the attachment is just that file's
		// path.
		for (int i = 0; i < files.size(); i++) {
			builder.append(files.get(i).getPath());
		}
		activity.submitComment(activity.resId, "", builder.toString());
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
