/*
 * Shows the account and password passed in the launching intent after phone registration. The user
 * can replace that password or log in with it as it is. A non-empty entry goes to
 * user/changepassword through ChangePasswordCallback, with the shown password as the old one.
 * Otherwise the base class's login runs with the phone and password from the intent. Back and the
 * home button both return to LoginSelectActivity.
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
import com.zenvivel.strong.model.UserChangepassword;
import com.zenvivel.strong.util.CommonUtils;

public class PhoneUserActivity extends LoginBaseActivity implements OnClickListener {

	private TextView userView;
	private TextView passwordView;
	private EditText changePasswordEdit;
	String phone;
	/**
	 * Password from the "password" intent extra. It is shown on screen and later sent as the old
	 * password or used as the login password.
	 */
	private String password;
	
	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_phone_user);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		initViews();
	}
	
	private void initViews() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("注册");
		
		userView = (TextView) findViewById(R.id.user);
		passwordView = (TextView) findViewById(R.id.password);
		changePasswordEdit = (EditText) findViewById(R.id.change_password);
		
		findViewById(R.id.submit_login).setOnClickListener(this);
		
		// Both extras come from the launching screen and are put into the labels as they are.
		phone = getIntent().getStringExtra("phone");
		password = getIntent().getStringExtra("password");
		
		userView.setText("您的账号：" + phone);
		passwordView.setText("您的密码：" + password);
	}

	@Override
	protected void processHomeAsUp() {
		startActivity(new Intent(PhoneUserActivity.this, LoginSelectActivity.class));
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
				startActivity(new Intent(PhoneUserActivity.this, LoginSelectActivity.class));
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_login:
				String newPassword = changePasswordEdit.getText().toString().trim();
				// The entry is trimmed, so one made only of spaces counts as empty and leads to a
				// login instead of a password change.
				if(!TextUtils.isEmpty(newPassword)) {
					// ChangePasswordCallback is given the new password along with this activity.
					SignedRequest<UserChangepassword> netcallback = new ChangePasswordCallback(this, this, newPassword);
					UserChangepassword.Input input = new UserChangepassword.Input();
					input.setOldpassword(password);
					input.setNewpassword(newPassword);
					netcallback.callApi("user/changepassword", input, UserChangepassword.class);
				} else {
					// no new password given: log in with the generated one
					login(phone, password);
				}
				
				CommonUtils.hideKeyboard(this);
				
				break;
		}
	}
}
