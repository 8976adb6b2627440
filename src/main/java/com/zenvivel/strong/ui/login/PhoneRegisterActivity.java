/*
 * Collects a phone number for phone registration, checks it, and asks for an SMS verification code
 * through sendVerifyCode from the base class. Back and the home button both return to
 * LoginSelectActivity with a slide animation. The email link replaces this screen with
 * RegisterActivity, and the agreement link opens the user agreement in WebviewActivity.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.util.CommonUtils;

public class PhoneRegisterActivity extends LoginBaseActivity implements OnClickListener {

	private EditText phoneEdit;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_register_phone);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		initViews();
	}

	private void initViews() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("注册新账号");

		phoneEdit = (EditText) findViewById(R.id.register_phone_view);
		findViewById(R.id.register_submit_view).setOnClickListener(this);
		findViewById(R.id.register_agreement_view).setOnClickListener(this);
		findViewById(R.id.register_email_view).setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.register_agreement_view);
		// The agreement link's text color comes from a state list built from blue and gray.
		textView.setTextColor(CommonUtils.createColorStateList(Color.BLUE, Color.GRAY));
		
		// The keyboard action key on the phone field is handled by
		// PhoneRegisterEditorActionListener, which is given this activity.
		phoneEdit.setOnEditorActionListener(new PhoneRegisterEditorActionListener(this));
		
		CommonUtils.showKeyboard(this);
		
		// The agreement checkbox is disabled, so the user cannot change its state.
		CheckBox checkBox = (CheckBox)findViewById(R.id.register_checkbox);
		checkBox.setEnabled(false);
	}

	@Override
	protected void processHomeAsUp() {
		startActivity(new Intent(PhoneRegisterActivity.this, LoginSelectActivity.class));
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		finish();
		super.processHomeAsUp();
	}

	/**
	 * Back opens the login selection screen and finishes this one. Other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			startActivity(new Intent(PhoneRegisterActivity.this, LoginSelectActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_submit_view:
			String phone = phoneEdit.getText().toString().trim();
			// Checks run on the trimmed input: empty first, then length. Inner spaces stay, so
			// "138 0013 8000" is 13 characters and fails the 11-character rule. Only the length is
			// checked, not whether the characters are digits.
			if (TextUtils.isEmpty(phone)) {
				CommonUtils.showToast(this, "您还没有输入手机号码");
				return;
			}
			
			if(phone.length() != 11) {
				CommonUtils.showToast(this, "您输入手机号码格式不对");
				return;
			}
			
			// The keyboard is hidden only after the number passes both checks; a failing number
			// returns early and leaves it open.
			sendVerifyCode(this, phone, 1, 1);
			
			CommonUtils.hideKeyboard(this);

			break;
		case R.id.register_agreement_view:
			Intent agreementIntent = new Intent(PhoneRegisterActivity.this, WebviewActivity.class);
			agreementIntent.putExtra("args_url", "http://www.partner-app.example/user_agreement.html");
			agreementIntent.putExtra("args_title", "小伙伴用户协议");
			agreementIntent.putExtra("args_model", 1);
			startActivity(agreementIntent);
			break;
		case R.id.register_email_view:
			// Unlike the back paths, this opens RegisterActivity with no transition animation and
			// finishes this screen.
			startActivity(new Intent(PhoneRegisterActivity.this, RegisterActivity.class));
			finish();
			break;
		}
	}
}
