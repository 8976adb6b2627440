/*
 * Shows whether QQ and Weibo accounts are bound and lets the user bind or unbind each one by
 * tapping its checkbox. The checked state is read from the session's settings flags. A tap either
 * unbinds through user/tunbind or starts a ThirdPartyLogin for that platform. A successful login
 * arrives at onLoginSuccess, which posts ThirdBindTask to the UI thread with the returned token
 * and profile data.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UserTunbind;
import com.zenvivel.strong.ui.login.LoginCallback;
import com.zenvivel.strong.ui.login.ThirdPartyLogin;

public class SettingThirdActivity extends BaseActivity implements View.OnClickListener, LoginCallback {

	CheckBox qqCheckBox;
	CheckBox sinaCheckBox;
	private ThirdPartyLogin thirdPartyAuth;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_setting_third);
    }



    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("绑定第三方帐号");

        qqCheckBox = (CheckBox) findViewById(R.id.setting_third_qq_view);
        sinaCheckBox =(CheckBox) findViewById(R.id.setting_third_sina_view);
        // The QQ box mirrors isVibrationEnabled and the Weibo box mirrors isSoundEnabled; onClick
        // reads the same two flags to choose between unbinding and binding.
        qqCheckBox.setChecked(UserSession.getInstance().getSettings().isVibrationEnabled());
        sinaCheckBox.setChecked(UserSession.getInstance().getSettings().isSoundEnabled());
        sinaCheckBox.setOnClickListener(this);
        qqCheckBox.setOnClickListener(this);

		// One login helper serves both platforms. login is given the platform on each call.
		thirdPartyAuth = new ThirdPartyLogin(this);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.setting_third_qq_view:
				if(UserSession.getInstance().getSettings().isVibrationEnabled()){
					unbindPlatform("QQ");
					// A CheckBox toggles itself before onClick runs, so each branch sets the box
					// back to its state before the tap; the stored flag, not the click, decides
					// what the box shows.
					qqCheckBox.setChecked(true);
				}else{
					if(thirdPartyAuth == null) {
						thirdPartyAuth = new ThirdPartyLogin(this);
					}
					// The callback is set before login so that this activity's onLoginSuccess
					// receives the result.
					thirdPartyAuth.setCallback(this);
					thirdPartyAuth.login("QQ");
					qqCheckBox.setChecked(false);
				}
				break;
			case R.id.setting_third_sina_view:
				if(UserSession.getInstance().getSettings().isSoundEnabled()){
					unbindPlatform("WEIBO");
					sinaCheckBox.setChecked(true);
				}else{
					if(thirdPartyAuth == null) {
						thirdPartyAuth = new ThirdPartyLogin(this);
					}
					thirdPartyAuth.setCallback(this);
					thirdPartyAuth.login("WEIBO");
					sinaCheckBox.setChecked(false);
				}

				break;
		}
	}

	private void unbindPlatform(String platform){
		SignedRequest<UserTunbind> sr = new ThirdUnbindCallback(this, this, platform);
		UserTunbind.Input input = new UserTunbind.Input();
		input.setPlatform(platform);
		sr.callApi("user/tunbind", input, UserTunbind.class, "解绑中...");
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes each result on to the login helper that onClick uses.
		if (thirdPartyAuth != null) {
			thirdPartyAuth.onActivityResult(requestCode, resultCode, data);
		}
    }

	@Override
	public void onLoginSuccess(String provider, String token, String userId,String expires_in,String nickname) {
		// runOnUiThread lets the callback come from any thread while the bind task itself runs on
		// the UI thread.
		runOnUiThread(new ThirdBindTask(SettingThirdActivity.this, token, nickname, expires_in, userId, provider));
	}
}
