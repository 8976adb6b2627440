/*
 * Receives the image-upload reply for the complaint form. It joins every uploaded file path into
 * one comma-separated string and hands it to activity.submitComplain, so the complaint is sent
 * only after the upload succeeds. On failure it shows the error and re-enables publishItem.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.util.CommonUtils;

class SpitGrooveUploadCallback extends SignedRequest {
	final SpitGrooveActivity activity;

	SpitGrooveUploadCallback(SpitGrooveActivity spitgrooveactivity,
			Context context) {
		super(context);
		activity = spitgrooveactivity;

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
		// Paths are separated by commas with none at the end, so x and y give "x,y". No files
		// gives an empty string.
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

		// Creating the complaint is chained here, which makes a successful upload a precondition
		// for submitComplain.
		activity.submitComplain(s);
	}


	@Override
	public void onFail(Exception exception, int i, String s) {
		super.onFail(exception, i, s);
		CommonUtils.showToast(activity, s);
		activity.publishItem.setEnabled(true);
	}

}
