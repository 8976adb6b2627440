/*
 * Profile editing screen that shows the session's nickname, gender, address, signature and avatar,
 * and uploads them with user/changeprofile. Each field can be changed through a sub-screen or the
 * photo picker. Edits stay in the views and in avatarPath until saveProfile sends them, and
 * ProfileSaveCallback writes them into the session on success. Leaving through back or home-as-up
 * compares the views with the session, then either closes at once or asks whether to save first.
 */
package com.zenvivel.strong.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UserChangeprofile;
import com.zenvivel.strong.ui.usercenter.UserAddressActivity;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.ArrayList;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared session singleton; it is read here to fill the views and written by
     * ProfileSaveCallback after a save.
     */
    UserSession userInfo; //用户信息

    /**
     * Empty until a photo is picked; a non-empty value marks the avatar as changed and is sent by
     * saveProfile.
     */
    private String avatarPath = ""; //用户头像
    private int gender = 1; //用户性别
    private CheckBox femaleBox;
    /**
     * maleBox and femaleBox act as one exclusive pair: onClick checks the tapped box and clears
     * the other, and saving reads only maleBox (checked gives 1, otherwise 0).
     */
    CheckBox maleBox;
    private HDPortrait avatarView;
    TextView nicknameView;
    TextView addressView;
    TextView signView;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_user_setting);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar =  getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("完善个人信息");
        userInfo = UserSession.getInstance();

        maleBox = (CheckBox) findViewById(R.id.user_setting_gender_man);
        femaleBox = (CheckBox) findViewById(R.id.user_setting_gender_woman);
        // Account type 1 checks male and 0 checks female; any other value leaves both unchecked.
        maleBox.setChecked(userInfo.getAccountType() == 1);
        femaleBox.setChecked(userInfo.getAccountType() == 0);
        maleBox.setOnClickListener(this);
        femaleBox.setOnClickListener(this);

        avatarView = (HDPortrait)findViewById(R.id.user_setting_avatar_view);
        nicknameView = (TextView) findViewById(R.id.user_setting_nickname_view);
        nicknameView.setText(userInfo.getNickname());

        findViewById(R.id.user_setting_avatar_layout).setOnClickListener(this);
        findViewById(R.id.user_setting_nickname_layout).setOnClickListener(this);
        findViewById(R.id.user_setting_address_layout).setOnClickListener(this);
        findViewById(R.id.user_setting_sign_layout).setOnClickListener(this);
        findViewById(R.id.user_setting_changebg_layout).setOnClickListener(this);

        addressView = (TextView) findViewById(R.id.user_setting_address_view);
        // addressView shows the session birthday and signView the session location; confirmExit
        // and ProfileSaveCallback use the same pairing.
        addressView.setText(userInfo.getBirthday());
        signView = (TextView) findViewById(R.id.user_setting_sign_view);
        signView.setText(userInfo.getLocation());
        avatarView.setUrl(userInfo.getSessionToken());
        avatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_setting_avatar_layout:
            case R.id.user_setting_avatar_view:
                // Taps on either the avatar row or the avatar image go to sendMessage(3,2).
                sendMessage(3,2);
                break;
            case R.id.user_setting_nickname_layout:
                // Nickname and signature both open UserSetNameActivity with the current text. They
                // differ in args_type (0 or 1) and in request code (111 or 113), which
                // onActivityResult uses to pick the view to update.
                Intent nicknameIntent = new Intent(this, UserSetNameActivity.class);
                nicknameIntent.putExtra("args_nickname", nicknameView.getText().toString());
                nicknameIntent.putExtra("args_type", 0);
                startActivityForResult(nicknameIntent, 111);
                break;
            case R.id.user_setting_gender_woman:
                // Clicking a gender box always ends with that box checked, even if the tap toggled
                // it off, and the other box cleared.
                maleBox.setChecked(false);
                femaleBox.setChecked(true);
                break;
            case R.id.user_setting_gender_man:
                femaleBox.setChecked(false);
                maleBox.setChecked(true);
                break;
            case R.id.user_setting_address_layout:
                // Request code 112 brings back a province and a city, which are joined with a
                // space into the address view.
                startActivityForResult(new Intent(this, UserAddressActivity.class),112);
                break;
            case R.id.user_setting_changebg_layout:
                startActivity(new Intent(this, SettingChangeBgActivity.class));
                break;
            case R.id.user_setting_sign_layout:
                Intent signIntent = new Intent(this,UserSetNameActivity.class);
                TextView tv = (TextView)findViewById(R.id.user_setting_sign_view);
                signIntent.putExtra("args_nickname", tv.getText().toString());
                signIntent.putExtra("args_type", 1);
                startActivityForResult(signIntent, 113);
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This always-shown action item saves directly, without the confirmation dialog.
        MenuItem saveBtn = menu.add(Menu.NONE, R.id.actionbar_square_setting, Menu.NONE, "完成");
        MenuItemCompat.setShowAsAction(saveBtn, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.actionbar_square_setting:
                saveProfile();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void processHomeAsUp() {
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key and home-as-up both go to confirmExit and consume the event, so the
            // screen never closes without that check.
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void confirmExit() {
        gender = maleBox.isChecked() ? 1 : 0;
        boolean isModify = false;
        // isModify is true only when nothing has changed: no avatar was picked, and address,
        // gender, nickname and signature all equal the session values. In that case the screen
        // just closes; any difference opens the save prompt.
        if (avatarPath.length() == 0 &&
                addressView.getText().toString().equals(userInfo.getBirthday()) &&
                gender == userInfo.getAccountType() &&
                nicknameView.getText().toString().equals(userInfo.getNickname()) &&
                signView.getText().toString().equals(userInfo.getLocation()))
            isModify = true;
        if (isModify) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否保存？");
            // Confirming saves through SaveConfirmListener; the cancel button is handled by
            // FinishDialogListener.
            builder.setPositiveButton("确定",new SaveConfirmListener(this))
                    .setNegativeButton("取消",new FinishDialogListener(this))
                    .show();
        }
    }

    public void saveProfile() {
        ProfileSaveCallback callback = new ProfileSaveCallback(this, this);
        UserChangeprofile.Input requestInput = new UserChangeprofile.Input();
        // The avatar is sent only when a photo was picked; all the other fields are always sent.
        if (avatarPath.length() > 0) {
            requestInput.setAvatar(avatarPath);
        }
        requestInput.setGender(maleBox.isChecked() ? 1 : 0);
        requestInput.setNickname(nicknameView.getText().toString());
        requestInput.setNativeplace(((TextView) findViewById(R.id.user_setting_address_view)).getText().toString());
        TextView tv = (TextView)findViewById(R.id.user_setting_sign_view);
        requestInput.setIntroduction(tv.getText().toString());
        callback.callApi("user/changeprofile", requestInput, UserChangeprofile.class, "保存中...");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled sub-screen, leaves the views unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    nicknameView.setText(data.getStringExtra("args_nickname"));
                    break;
                case 112:
                    TextView tv = (TextView)findViewById(R.id.user_setting_address_view);
                    // For example, province A and city B show as "A B".
                    tv.setText(data.getStringExtra("extra_province")+" "+data.getStringExtra("extra_city"));
                    break;
                case 113:
                    TextView st = (TextView)findViewById(R.id.user_setting_sign_view);
                    st.setText(data.getStringExtra("args_nickname"));
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetPhotoData(int requestCode, ArrayList<String> selectedFiles) {
        super.onGetPhotoData(requestCode, selectedFiles);
        // Only the first selected file is used, so the list must hold at least one path.
        String avatar = selectedFiles.get(0);
        Bitmap bitmap = BitmapFactory.decodeFile(avatar);
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        }
        // avatarPath is set even when decoding fails, so the path still counts as a change in
        // confirmExit and is sent by saveProfile.
        avatarPath = avatar;
    }
}
