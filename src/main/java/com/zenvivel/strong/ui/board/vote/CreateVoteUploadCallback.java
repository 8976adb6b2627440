/*
 * Receives the image-upload reply for the vote form. It joins the path of every uploaded file into
 * one comma-separated string and passes it to CreateVoteActivity.setImagePaths. On failure it
 * shows the error and re-enables the submit button.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.util.CommonUtils;

class CreateVoteUploadCallback extends SignedRequest {
	final CreateVoteActivity activity;

	CreateVoteUploadCallback(CreateVoteActivity createvoteactivity,
			Context context) {
		super(context);
		activity = createvoteactivity;

	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		handleUpload((FileUpload) apiresponse);
	}

	@Override
	public void onSuccess(Object obj) {
		handleUpload((FileUpload) obj);
	}
	public void handleUpload(FileUpload fileupload) {
		super.onSuccess(fileupload);
		String s = "";
		// A comma follows every path except the last, so paths a, b and c give "a,b,c". An empty
		// file list leaves s as the empty string.
		for (int i = 0; i < fileupload.data.files.size(); i++)
			if (i == fileupload.data.files.size() - 1)
				s = (new StringBuilder())
						.append(s)
						.append(fileupload.data.files
								.get(i).path).toString();
			else
				s = (new StringBuilder())
						.append(s)
						.append(fileupload.data.files
								.get(i).path).append(",").toString();

		CreateVoteActivity.setImagePaths(activity, s);
	}

	@Override
	public void onFail(Exception exception, int i, String s) {
		super.onFail(exception, i, s);
		CommonUtils.showToast(activity, s);
		activity.submitButton.setEnabled(true);
	}
}
