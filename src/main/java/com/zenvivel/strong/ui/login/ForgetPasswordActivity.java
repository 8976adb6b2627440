/*
 * Starts password recovery from one field that may hold an email or a phone number. An email goes
 * to the find-password endpoint, an 11-digit number goes to the inherited sendVerifyCode, and
 * anything else gets a format toast. Both the up button and the back key open LoginSelectActivity
 * with a right-side slide and finish this screen instead of simply popping it.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserFindpassword;
import com.zenvivel.strong.util.CommonUtils;

public class ForgetPasswordActivity extends LoginBaseActivity implements View.OnClickListener {

	private EditText usernameEdit;
	private TextView submitView;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_forget_password);
	}

	@Override
	protected void processHomeAsUp() {
		// Starts the select screen before finishing, so this screen is not left on the back stack.
		// The transition call must follow startActivity to apply.
		startActivity(new Intent(this, LoginSelectActivity.class));
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		finish();
		super.processHomeAsUp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the default finish-only handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, LoginSelectActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			finish();
			return true;
		}
		// Other keys go to default processing.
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
		usernameEdit = (EditText) findViewById(R.id.forget_username_edit);
		submitView = (TextView) findViewById(R.id.forget_submit_view);
		submitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.forget_submit_view:
			String username = usernameEdit.getText().toString();
			if (TextUtils.isEmpty(username)) {
				CommonUtils.showToast(this, "输入内容不能为空！");
			} else if (CommonUtils.isEmail(username)) {
				findPassword(username);
			} else if (CommonUtils.isDigits(username) && username.length() == 11) {
				sendVerifyCode(this, username, 2, 2);
			} else {
				CommonUtils.showToast(this, "您输入的邮箱或密码格式不对!");
			}
			break;

		}
	}

	private void findPassword(String username) {
		SignedRequest<UserFindpassword> req = new FindPasswordCallback(this, this);
		UserFindpassword.Input api = new UserFindpassword.Input();
		// The email field carries the raw username, which this branch has already checked with
		// isEmail.
		api.setEmail(username);
		req.callApi("user/findpassword", api, UserFindpassword.class, "发送中...");
	}

}
