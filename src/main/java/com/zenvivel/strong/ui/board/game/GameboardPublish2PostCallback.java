/*
 * Handles the server's answer to a post-creation request sent from GameboardPublish2Activity. Both
 * onSuccess overloads cast the response to PostCreate and pass it to handleCreateSuccess, which
 * returns the created post to the launching screen, shows a centered toast and closes the
 * activity. On failure the server's message is toasted instead.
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

class GameboardPublish2PostCallback extends SignedRequest {
	final GameboardPublish2Activity activity;

	GameboardPublish2PostCallback(GameboardPublish2Activity activity, Context context) {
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
		// The caller gets the created post's data under "result_content", as the output of
		// jsonParser.toJson.
		result.putExtra("result_content", jsonParser.toJson(response.getData()));
		// The result has to be set before finish() below so that the launching screen receives it.
		activity.setResult(Activity.RESULT_OK, result);

		Toast toast = Toast.makeText(activity, "游戏秀发布成功，小伙伴们速度来围观！", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		activity.finish();
		// Every exit of this callback, success or failure, ends by clearing the activity's
		// submitting flag.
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
