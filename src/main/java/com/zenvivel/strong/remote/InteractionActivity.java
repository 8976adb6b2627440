/*
 * Shows which account is signed in for a requesting client app: it fills in the username and
 * avatar from the launching intent, then fetches the client app's name and logo with a signed API
 * call. Every exit tells RemoteService why, by starting it with an unbind_client code: 1 when the
 * timed finish fires, 2 on back, 3 on switch account, and 4 when the info request fails. The
 * five-second finish is scheduled only after the info arrives, and onDestroy cancels it.
 */
package com.zenvivel.strong.remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.OuterappInfo;
import com.zenvivel.strong.widget.HDPortrait;

public class InteractionActivity extends FragmentActivity implements View.OnClickListener {
	ImageLoader imageLoader;
	Handler handler = new Handler();
	/**
	 * Kept in a field so that onDestroy removes the same instance the info callback posted.
	 */
	Runnable finishRunnable = new InteractionFinishTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction);
		imageLoader = new ImageLoader(this, R.drawable.com_defaultimg);
		ImageView iconView = (ImageView) findViewById(R.id.game_icon);
		TextView nameView = (TextView) findViewById(R.id.game_name);
		HDPortrait portraitView = (HDPortrait) findViewById(R.id.user_p);
		TextView usernameView = (TextView) findViewById(R.id.user_game);
		// If there is no intent this stays null, and the info request is still sent with a null
		// client id.
		String clientId = null;
		Intent intent = getIntent();
		if (intent != null) {
			String username = intent.getStringExtra("username");
			usernameView.setText(username);
			String avatar = intent.getStringExtra("avatar");
			portraitView.loadUrlWithLoader(avatar, imageLoader);
			clientId = intent.getStringExtra("client_id");
		}
		findViewById(R.id.switch_account).setOnClickListener(this);
		loadOuterappInfo(clientId, nameView, iconView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_account: {
			// The unbind notice is sent before finish, so RemoteService receives code 3 even
			// though the activity is closing.
			sendUnbind(3);
			finish();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity as usual, and then code 2 is sent.
		super.onBackPressed();
		sendUnbind(2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending finish means an activity already closed by back or switch does not
		// also send code 1 later.
		handler.removeCallbacks(finishRunnable);
	}

	private void loadOuterappInfo(String clientId, TextView nameView, ImageView iconView) {
		// The activity is passed twice: as the owner of the views, image loader and timer, and as
		// the Context that SignedRequest needs.
		SignedRequest<OuterappInfo> request = new OuterappInfoCallback(this, this, nameView, iconView);
		OuterappInfo.Input input = new OuterappInfo.Input();
		input.setClient_id(clientId);
		request.callApi("outerapp/info", input, OuterappInfo.class, "请求中...", false);
	}

	/**
	 * Package-visible so the finish task and the info callback can report their own codes;
	 * RemoteService reads the unbind_client int extra in onStartCommand.
	 */
	final void sendUnbind(int code) {
		Intent unbind = new Intent(this, RemoteService.class);
		unbind.putExtra("unbind_client", code);
		startService(unbind);
	}
}
