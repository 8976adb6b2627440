/*
 * Account-and-password login screen. It prefills both fields from saved credentials and, when only
 * a username is saved, queues a focus step for the password field. On submit it checks the trimmed
 * input and then calls the inherited login. The forgot-password link, Back and Up each start
 * another screen and finish this one. A select_net_mode case toggles between internal and external
 * server environments and records the choice in prefs.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.lib.api.CookieStoreManager;
import com.zenvivel.strong.CacheLocation;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.PrefsUtil;

public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {

	EditText usernameEdit;
	EditText passwordEdit;
	private boolean loginPending = false;

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("立刻登录");

		usernameEdit = (EditText) findViewById(R.id.login_username_edit);
		passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		findViewById(R.id.login_forget_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.login_forget_btn)).setTextColor(CommonUtils.createColorStateList(
				getResources().getColor(R.color.color_blue), Color.GRAY));
		usernameEdit.setText(getSavedUsername());
		// Places the cursor after the prefilled username.
		usernameEdit.setSelection(usernameEdit.getText().toString().length());
		passwordEdit.setText(getSavedPassword());

		passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		findViewById(R.id.login_submit_view).setOnClickListener(this);

		// Runs only when a username is saved but no password is. The focus step is posted to the
		// view instead of being run immediately.
		if ((getSavedPassword().length() == 0 || getSavedPassword() == null) && getSavedUsername().length() != 0) {
			passwordEdit.post(new FocusRunnable(this));
		}
	}

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_login2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_forget_btn:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			finish();
			break;
		case R.id.login_submit_view:
			CommonUtils.hideKeyboard(this);
			// Checks run on trimmed text, but login below receives the untrimmed field text.
			String username = usernameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (username == null || username.length() <= 0) {
				CommonUtils.showToast(this, "帐号不能为空");
				break;
			}
			if (password == null || password.length() <= 0) {
				CommonUtils.showToast(this, "密码不能为空");
				break;
			}
			// Runs only after both emptiness checks, so the toasts appear in order: empty account,
			// empty password, bad format.
			if (!CommonUtils.isValidPassword(password)) {
				CommonUtils.showToast(this, "请输入6-16位的密码");
				break;
			}
			login(usernameEdit.getText().toString(), passwordEdit.getText().toString());
			break;
		case R.id.select_net_mode:
			Object tagObj = v.getTag();
			if (tagObj != null) {
				String tag = (String) tagObj;
				SharedPreferences netModePrefs = PrefsUtil.getPreferences(this, "netmode");
				// A tag of "nei" means the internal environment is active, so a click switches to
				// external, saves IS_INTERNAL false and retags "wai". Any other tag switches to
				// internal.
				if (tag.equals("nei")) {
					((Button) v).setText("外网");
					v.setTag("wai");
					PrefsUtil.saveBoolean(netModePrefs, "IS_INTERNAL", false);
					StrongConfig.switchEnvironment(CacheLocation.EXTERNAL);
				} else {
					((Button) v).setText("内网");
					v.setTag("nei");
					PrefsUtil.saveBoolean(netModePrefs, "IS_INTERNAL", true);
					StrongConfig.switchEnvironment(CacheLocation.INTERNAL);
				}
				// Cookies are cleared after either switch so the new environment starts without
				// the previous environment's cookies.
				CookieStoreManager.getInstance().clearCookies();
			}
			break;
		}
	}

	@Override
	protected void processHomeAsUp() {
		// Same hand-off as Back: open the select screen with a right slide, then finish.
		startActivity(new Intent(this, LoginSelectActivity.class));
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		finish();
		super.processHomeAsUp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and redirected to LoginSelectActivity rather than leaving the task.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, LoginSelectActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			finish();
			return true;
		}
		// Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
