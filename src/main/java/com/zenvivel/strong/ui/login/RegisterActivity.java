/*
 * Registers an account with an email and a password. Each of the three fields has a text watcher
 * that is given this activity, and the confirm field's action key goes to
 * RegisterEditorActionListener. The submit button runs a chain of checks before it calls register
 * from the base class. The agreement link opens the user agreement in WebviewActivity, and the
 * phone link replaces this screen with PhoneRegisterActivity. Back and the home button return to
 * LoginSelectActivity.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.util.CommonUtils;

public class RegisterActivity extends LoginBaseActivity implements OnClickListener {

	EditText accountEdit;
	EditText passwordEdit;
	EditText confirmEdit;
	
	/**
	 * Icons beside the three fields; this class only looks them up and stores them.
	 */
	ImageView accountIcon;
	ImageView passwordIcon;
	ImageView confirmIcon;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_register2);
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

		accountEdit = (EditText) findViewById(R.id.register_account_view);
		accountIcon = (ImageView) findViewById(R.id.register_account_icon);
		
		passwordEdit = (EditText) findViewById(R.id.register_password_view);
		passwordIcon = (ImageView) findViewById(R.id.register_password_icon);
		
		confirmEdit = (EditText) findViewById(R.id.register_password_confirm);
		confirmIcon = (ImageView) findViewById(R.id.register_confirm_icon);
		
		findViewById(R.id.register_agreement_view).setOnClickListener(this);
		findViewById(R.id.register_phone_view).setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.register_agreement_view);
		textView.setTextColor(CommonUtils.createColorStateList(Color.BLUE, Color.GRAY));
		
		// Each watcher is given the activity itself rather than one field.
		accountEdit.addTextChangedListener(new RegisterEmailWatcher(this));
		passwordEdit.addTextChangedListener(new RegisterPasswordWatcher(this));
		
		confirmEdit.addTextChangedListener(new RegisterConfirmPasswordWatcher(this));
		confirmEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));
		
		CommonUtils.showKeyboard(this);
		
		findViewById(R.id.register_submit_view).setOnClickListener(this);
		
		// The agreement checkbox is disabled, so the user cannot change its state.
		CheckBox checkBox = (CheckBox)findViewById(R.id.register_checkbox);
		checkBox.setEnabled(false);
	}

	@Override
	protected void processHomeAsUp() {
		startActivity(new Intent(RegisterActivity.this, LoginSelectActivity.class));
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
			startActivity(new Intent(RegisterActivity.this, LoginSelectActivity.class));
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
			
			// All three inputs are trimmed before any check, so leading or trailing spaces never
			// reach the validators or register.
			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			String confirmPassword = confirmEdit.getText().toString().trim();
			
			// The checks run in a fixed order and stop at the first failure with a toast: empty
			// account, email format, empty password, password format, empty confirmation, then a
			// match. An account made only of spaces trims to empty and stops here, before the
			// email format check.
			if (account.length() <= 0) {
				CommonUtils.showToast(this, "您还没有输入邮箱帐号");
				return;
			}

			if (!CommonUtils.isEmail(account.trim())) {
				CommonUtils.showToast(this, "您输入的邮箱格式不对");
				return;
			}

			if (password.length() <= 0) {
				CommonUtils.showToast(this, "您还没有输入密码");
				return;
			}

			if (!CommonUtils.isValidPassword(password)) {
				CommonUtils.showToast(this, "您输入的密码格式不对");
				return;
			}

			if (confirmPassword.length() <= 0) {
				CommonUtils.showToast(this, "您还没有输入确认密码");
				return;
			}

			// equals compares exactly, so a difference only in letter case still counts as a
			// mismatch.
			if (!password.equals(confirmPassword)) {
				CommonUtils.showToast(this, "两次输入的密码不一致！");
				return;
			}

			// The keyboard is hidden only when every check passes; a failure returns early and
			// leaves it open.
			register(account, password);
			
			CommonUtils.hideKeyboard(this);
			
			break;
		case R.id.register_agreement_view:
			Intent agreementIntent = new Intent(RegisterActivity.this, WebviewActivity.class);
			agreementIntent.putExtra("args_url", "http://www.partner-app.example/user_agreement.html");
			agreementIntent.putExtra("args_title", "小伙伴用户协议");
			agreementIntent.putExtra("args_model", 1);
			startActivity(agreementIntent);
			break;
		case R.id.register_phone_view:
			startActivity(new Intent(RegisterActivity.this, PhoneRegisterActivity.class));
			// This screen is finished, so it does not stay below the phone registration screen.
			finish();
			break;
		}
	}
}
