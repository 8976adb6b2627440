/*
 * Resets a forgotten password by phone: the phone number comes from the launching intent, a resend
 * countdown starts on the "again" button, and the user can ask for a new SMS code or submit the
 * code with a new password. The countdown runs in CountdownHandler instances. Their static
 * keepCounting flag is set true when the screen starts and false on both exit paths, so all
 * handlers read the same switch. Submitting sends user/updatenewpassword through
 * ResetPasswordCallback, which also receives the new password.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserUpdatenewpassword;
import com.zenvivel.strong.util.CommonUtils;

public class PhoneFindActivity extends LoginBaseActivity implements OnClickListener {

	private EditText phoneEdit;
	private EditText newPasswordEdit;
	private TextView againView;
	private TextView submitView;
	/**
	 * Phone number from the "phone" intent extra; it is where resent codes go and the account
	 * named in the reset request.
	 */
	String phone;
	/**
	 * Starting count handed to each new CountdownHandler.
	 */
	private int countdownSeconds = 61;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_phone_find);
	}

	@Override
	protected void processHomeAsUp() {
		// stop the resend countdown before leaving
		CountdownHandler.keepCounting = false;
		startActivity(new Intent(PhoneFindActivity.this, LoginSelectActivity.class));
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		finish();
		super.processHomeAsUp();
	}

	/**
	 * Back stops the countdown, opens the login selection screen and closes this one. Other keys
	 * go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				CountdownHandler.keepCounting = false;
				startActivity(new Intent(PhoneFindActivity.this, LoginSelectActivity.class));
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		initViews();
	}

	private void initViews() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("密码找回");

		phoneEdit = (EditText) findViewById(R.id.phone_verification);
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		againView = (TextView) findViewById(R.id.again);
		submitView = (TextView) findViewById(R.id.submit_login);

		againView.setOnClickListener(this);
		submitView.setOnClickListener(this);

		phone = getIntent().getStringExtra("phone");

		// The flag is cleared whenever this screen or SMSVerificationActivity exits, so it is set
		// again here before the first handler is posted.
		CountdownHandler.keepCounting = true;
		CountdownHandler handler = new CountdownHandler(this, countdownSeconds, againView);
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again:
			countdownSeconds = 61;
			againView.setBackgroundColor(getResources().getColor(R.color.sms_again));
			againView.setEnabled(false);
			sendVerifyCode(this, phone, 0, 2);
			CommonUtils.hideKeyboard(this);
			// Each resend posts a fresh handler counting from countdownSeconds, after the button
			// has been disabled just above.
			CountdownHandler handler = new CountdownHandler(this, countdownSeconds, againView);
			handler.sendEmptyMessage(0);
			break;
		case R.id.submit_login:
			String code = phoneEdit.getText().toString().trim();
			String newPassword = newPasswordEdit.getText().toString().trim();
			
			// Both inputs were trimmed, so a code made only of spaces counts as empty: a toast is
			// shown and no request is sent.
			if(TextUtils.isEmpty(code)) {
				CommonUtils.showToast(this, "验证码不能为空");
				return;
			}
			
			if(TextUtils.isEmpty(newPassword)) {
				CommonUtils.showToast(this, "密码不能为空");
				return;
			}
			
			SignedRequest<UserUpdatenewpassword> netcallback = new ResetPasswordCallback(this, this, newPassword);
			UserUpdatenewpassword.Input input = new UserUpdatenewpassword.Input();
			// The phone number fills the request's email field, and the typed SMS code is sent as
			// its token.
			input.setEmail(phone);
			input.setNewpassword(newPassword);
			input.setToken(code);
			netcallback.callApi("user/updatenewpassword", input, UserUpdatenewpassword.class);
			
			break;
		}
	}
}
