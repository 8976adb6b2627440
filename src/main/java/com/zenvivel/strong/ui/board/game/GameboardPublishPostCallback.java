/*
 * Completes a post submission from GameboardPublishActivity. Either onSuccess overload casts the
 * response to PostCreate, and handleCreateSuccess returns the created post's data as a RESULT_OK
 * result. That data is serialized with Gson under the "result_content" extra. It then shows a
 * centered toast and finishes the activity. A failure toasts the server's error message instead.
 * Both paths end by setting the activity's submitting flag back to false.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostCreate;

class GameboardPublishPostCallback extends SignedRequest {
	final GameboardPublishActivity activity;

	GameboardPublishPostCallback(GameboardPublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		handleCreateSuccess((PostCreate) response);
	}

	public void handleCreateSuccess(PostCreate response) {
		super.onSuccess(response);

		Intent result = new Intent();
		com.google.gson.Gson jsonParser = new com.google.gson.Gson();
		result.putExtra("result_content", jsonParser.toJson(response.getData()));
		// The result must be set before finish() below so that the launching screen receives it.
		activity.setResult(Activity.RESULT_OK, result);

		Toast toast = Toast.makeText(activity, "你的问题正在等待解答", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		activity.finish();
		activity.submitting = false;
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
		handleCreateSuccess((PostCreate) response);
	}
}
