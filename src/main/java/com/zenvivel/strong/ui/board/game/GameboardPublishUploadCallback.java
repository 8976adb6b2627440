/*
 * Turns a finished file upload from GameboardPublishActivity into the post-creation step. The
 * returned file paths are joined and passed to createPost with the activity's resid and its title
 * and content text. A failed upload toasts the error and resets submitting, so no post is created.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.FileUpload.FileUploadDataFilesItem;

import java.util.List;

class GameboardPublishUploadCallback extends SignedRequest {

	final GameboardPublishActivity activity;

	GameboardPublishUploadCallback(GameboardPublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		handleUploadSuccess((FileUpload) response);
	}

	public void handleUploadSuccess(FileUpload response) {
		super.onSuccess(response);

		// Every returned path is appended in server order with no separator; an empty file list
		// gives an empty string.
		String filePaths = "";
		List<FileUploadDataFilesItem> files = response.getData().getFiles();
		for (int i = 0; i < files.size(); i++) {
			filePaths += files.get(i).getPath();
		}

		activity.createPost(activity.resid, activity.titleEdit.getText().toString(),
				activity.contentEdit.getText().toString(), filePaths);
	}

	@Override
	public void onFail(Exception e, int errorCode, String errorMsg) {
		super.onFail(e, errorCode, errorMsg);
		Toast toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		activity.submitting = false;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleUploadSuccess((FileUpload) response);
	}
}
