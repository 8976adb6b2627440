/*
 * Collects the old password and the new password twice, checks them locally, and on success sends
 * them to user/changepassword. onOptionsItemSelected runs the checks in a fixed order and stops at
 * the first one that fails with a toast, so each tap shows at most one message.
 * submitPasswordChange reads the edit texts again rather than reusing the checked strings, and
 * PasswordChangeCallback handles the response.
 */
package com.zenvivel.strong.ui.setting;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.EditText;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserChangepassword;
import com.zenvivel.strong.socket.NetServiceClient;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.CommonUtils;

public class SettingPasswordActivity extends BaseActivity {

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private NetServiceClient socketClient;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_setting_password);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        this.socketClient = new NetServiceClient(this, 102);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("修改密码");
        oldPwdEdit = (EditText) findViewById(R.id.setting_old_pwd_view);
        newPwdEdit = (EditText) findViewById(R.id.setting_new_pwd_view);
        confirmPwdEdit = (EditText) findViewById(R.id.setting_new1_pwd_view);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // The done item gets R.id.actionbar_right_view, the id that onOptionsItemSelected switches
        // on.
        final MenuItem list_item = menu.add(0, R.id.actionbar_right_view, 0, "完成");
        MenuItemCompat.setShowAsAction(list_item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.actionbar_right_view:
                CommonUtils.hideKeyboard(this);
                // All three values are trimmed before checking, so leading and trailing spaces
                // never count toward the CommonUtils.isValidPassword test.
                String oldPwdStr = oldPwdEdit.getText().toString().trim();
                // newPwdStr is read from confirmPwdEdit, the same field submitPasswordChange
                // sends, and confirmPwdStr from newPwdEdit; the equality test is symmetric, so
                // either pairing gives the same match result.
                String newPwdStr = confirmPwdEdit.getText().toString().trim();
                String confirmPwdStr = newPwdEdit.getText().toString().trim();

                if (oldPwdStr.equals("")) {
                    CommonUtils.showToast(this, "旧密码不能为空");
                    break;
                }

                // Each field is tested for empty first and then for validity, so an empty field
                // gets its own message rather than the length one.
                if (!CommonUtils.isValidPassword(oldPwdStr)) {
                    CommonUtils.showToast(this, "密码长度无效");
                    break;
                }

                if (newPwdStr.equals("")) {
                    CommonUtils.showToast(this, "新密码不能为空");
                    break;
                }

                if (!CommonUtils.isValidPassword(newPwdStr)) {
                    CommonUtils.showToast(this, "请输入6-16位的新密码");
                    break;
                }

                if (!newPwdStr.equals(confirmPwdStr)) {
                    CommonUtils.showToast(this, "两次输入的密码不一致,请重新输入");
                    break;
                }
                this.submitPasswordChange();

                break;
        }
        return true;
    }

    private void submitPasswordChange() {
        SignedRequest<UserChangepassword> sr = new PasswordChangeCallback(this, this);
        // These reads are not trimmed, so the request carries the raw field text even though the
        // checks ran on trimmed copies.
        String oldpwd = oldPwdEdit.getText().toString();
        String newPwd = confirmPwdEdit.getText().toString();
        UserChangepassword.Input input = new UserChangepassword.Input();
        input.setOldpassword(oldpwd);
        input.setNewpassword(newPwd);
        sr.callApi("user/changepassword", input, UserChangepassword.class, "正在修改密码...");
    }

   
}
