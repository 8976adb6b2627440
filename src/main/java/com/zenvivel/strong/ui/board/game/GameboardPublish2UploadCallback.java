/*
 * Receives the result of a file upload from GameboardPublish2Activity and chains it into post
 * creation. It passes the resource id, the title and content text, and the uploaded paths to
 * activity.createPost. A failed upload toasts the error and resets submitting, so no post is
 * created.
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

class GameboardPublish2UploadCallback extends SignedRequest {

	final GameboardPublish2Activity activity;
	final String[] fileNames;

	GameboardPublish2UploadCallback(GameboardPublish2Activity activity, Context context, String[] fileNames) {
		super(context);
		this.activity = activity;
		this.fileNames = fileNames;
	}

	@Override
	public void onSuccess(Object response) {
		handleUploadFiles((FileUpload) response);
	}

	public void handleUploadFiles(FileUpload response) {
		super.onSuccess(response);

		// Paths follow the order of fileNames, not the server's order. Each name takes its first
		// matching item, and a name with no match adds nothing. Paths are appended with no
		// separator, so names a.jpg and b.amr matching /x/1 and /x/2 give "/x/1/x/2". An empty
		// fileNames array gives an empty string.
		String path = "";
		List<FileUploadDataFilesItem> files = response.getData().getFiles();
		for (int j = 0; j < fileNames.length; j++) {
			for (int i = 0; i < files.size(); i++) {
				if (fileNames[j].equals(files.get(i).getName())) {
					path += files.get(i).getPath();
					break;
				}
			}
		}

		activity.createPost(activity.resId, activity.titleEdit.getText().toString(),
				activity.contentEdit.getText().toString(), path);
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
		handleUploadFiles((FileUpload) response);
	}
}
