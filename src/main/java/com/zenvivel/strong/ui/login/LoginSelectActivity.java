/*
 * Entry screen offering account login, registration, and Weibo or QQ sign-in. The login and
 * register buttons start their activity and finish this one. The Weibo and QQ buttons go through
 * one ThirdPartyLogin instance, which receives every activity result from this screen. Its
 * onLoginSuccess callback passes the tokens to SsoLoginRunnable on the UI thread. The page-change
 * and touch listener methods do nothing.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.util.CommonUtils;

/**
 * @description 登录注册页面
 */
public class LoginSelectActivity extends LoginBaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, View.OnTouchListener, LoginCallback {

	private TextView versionView;
	private ThirdPartyLogin oauthLogin;
	private Handler handler = new Handler();
	private int tabIndex = 0;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_login_select2);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		setNeedBackQuit(true);
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();

		findViewById(R.id.login_btn_view).setOnClickListener(this);
		findViewById(R.id.login_register_view).setOnClickListener(this);
		findViewById(R.id.login_sina_view).setOnClickListener(this);
		findViewById(R.id.login_qq_view).setOnClickListener(this);
		versionView = (TextView) findViewById(R.id.app_verson);

		oauthLogin = new ThirdPartyLogin(this);

		// Slides the login panel up from 220 dp below its place over one second.
		TranslateAnimation ani = new TranslateAnimation(0, 0, CommonUtils.dpToPx(220, this), 0);
		ani.setDuration(1000);
		findViewById(R.id.login_layout).startAnimation(ani);

		versionView.setText("v" + CommonUtils.getVersionName(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login_btn_view:
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		case R.id.login_register_view:
			// An online session leads to RegisterActivity; otherwise the user registers by phone.
			if (UserSession.getInstance().isOnline()) {
				startActivity(new Intent(this, RegisterActivity.class));
			} else {
				startActivity(new Intent(this, PhoneRegisterActivity.class));
			}
			finish();
			break;
		case R.id.login_sina_view:
			// Recreated here if null; onAfterCreate normally sets it already.
			if (oauthLogin == null) {
				oauthLogin = new ThirdPartyLogin(this);
			}
			oauthLogin.login("WEIBO");
			// The callback is attached right after login starts; the Weibo and QQ branches share
			// the same instance.
			oauthLogin.setCallback(this);
			break;
		case R.id.login_qq_view:
			if (oauthLogin == null) {
				oauthLogin = new ThirdPartyLogin(this);
			}
			oauthLogin.login("QQ");
			oauthLogin.setCallback(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result without filtering by requestCode; ThirdPartyLogin decides what to
		// handle.
		if (oauthLogin != null) {
			oauthLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoginSuccess(String token, String sns, String expires, String oauthUid, String oauthName) {
		// runOnUiThread makes the follow-up run on the main thread. Note that the arguments are
		// passed in a different order from this method's parameters.
		runOnUiThread(new SsoLoginRunnable(this, oauthName, sns, oauthUid, expires, token));

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			break;
		}
		// Returning false leaves touch events unconsumed, so normal click handling still runs.
		return false;
	}

}
