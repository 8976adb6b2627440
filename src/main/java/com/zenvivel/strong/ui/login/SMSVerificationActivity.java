/*
 * Completes phone registration with an SMS code. The phone number comes from the launching intent,
 * and a resend countdown starts on the "again" button. Submitting sends user/register with the
 * typed code and device details through SmsRegisterCallback, and a progress message is shown while
 * the request runs. CountdownHandler's static keepCounting flag is set true when the screen starts
 * and false on back and home. PhoneFindActivity uses the same flag.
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

import com.zenvivel.strong.DeviceInfo;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserRegister;
import com.zenvivel.strong.util.CommonUtils;

public class SMSVerificationActivity extends LoginBaseActivity implements OnClickListener {

	private EditText codeEdit;
	private TextView againView;
	private TextView submitView;
	/**
	 * Phone number from the "phone" intent extra. It is used for resends and sent as the
	 * registered name.
	 */
	String phone;
	/**
	 * Starting count handed to each new CountdownHandler.
	 */
	private int countdownSeconds = 61;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_sms_verification);
	}

	@Override
	protected void processHomeAsUp() {
		// stop the resend countdown before leaving
		CountdownHandler.keepCounting = false;
		startActivity(new Intent(SMSVerificationActivity.this, LoginSelectActivity.class));
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		finish();
		super.processHomeAsUp();
	}

	/**
	 * Back clears the countdown flag, opens the login selection screen and finishes this one;
	 * other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				CountdownHandler.keepCounting = false;
				startActivity(new Intent(SMSVerificationActivity.this, LoginSelectActivity.class));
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
		actionBar.setTitle("短信验证");

		codeEdit = (EditText) findViewById(R.id.phone_verification);
		againView = (TextView) findViewById(R.id.again);
		againView.setOnClickListener(this);
		submitView = (TextView) findViewById(R.id.submit_sms);
		submitView.setOnClickListener(this);

		phone = getIntent().getStringExtra("phone");

		// The flag is cleared whenever this screen or PhoneFindActivity exits, so it is set again
		// here before the first handler is posted.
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
			// This screen passes 1 as the last argument where PhoneFindActivity passes 2; both
			// pass 0 before it.
			sendVerifyCode(this, phone, 0, 1);
			CommonUtils.hideKeyboard(this);
			CountdownHandler handler = new CountdownHandler(this, countdownSeconds, againView);
			handler.sendEmptyMessage(0);
			break;
		case R.id.submit_sms:
			String edit = codeEdit.getText().toString().trim();
			
			// The code was trimmed, so one made only of spaces counts as empty: a toast is shown
			// and no request is sent.
			if(TextUtils.isEmpty(edit)) {
				CommonUtils.showToast(this, "验证码不能为空！");
				return;
			}
			
			SignedRequest<UserRegister> netcallback = new SmsRegisterCallback(this, this);

			// Device details come from the DeviceInfo instance. Protocol version and channel id
			// are strings parsed with Integer.valueOf, which throws NumberFormatException on text
			// that is not a whole number.
			DeviceInfo deviceInfo = DeviceInfo.getInstance();
			UserRegister.Input input = new UserRegister.Input();
			input.setAppid(Integer.valueOf(deviceInfo.getProtocolVersion()));
			input.setChannelid(Integer.valueOf(deviceInfo.getChannelId()));
			input.setEquipmentid(deviceInfo.getImei());
			input.setApplicationversion(deviceInfo.getVersionName());
			input.setSystemversion(deviceInfo.getOsVersion());
			input.setCellbrand(deviceInfo.getBrand());
			input.setCellmodel(deviceInfo.getModel());
			input.setMac(deviceInfo.getMacAddress());
			// The phone number is the account name, and the typed code is sent as the verify code.
			input.setName(phone);
			input.setVerifycode(edit);

			// The fourth argument is the text shown while the request runs.
			netcallback.callApi("user/register", input, UserRegister.class, "注册中...");
			
			CommonUtils.hideKeyboard(this);
			
			break;
		}
	}
}
