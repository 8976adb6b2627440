/*
 * Builds the system settings menu: each row gets an icon and a label. onClick opens the matching
 * settings activity, rates the app in a market app, checks for updates or asks to log out. On
 * create the screen also starts a version/check request whose VersionCheckCallback receives the
 * update row, and it hides the password row for login type 1. Logout takes two steps: the exit row
 * queues a confirmation dialog whose LogoutDialogListener holds this activity, and logout then
 * sends user/logout through LogoutCallback. The NetServiceClient created on create is unbound in
 * onDestroy, and finish always reports RESULT_OK.
 */
package com.zenvivel.strong.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.DeviceInfo;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.UserSettings;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UserLogout;
import com.zenvivel.strong.model.VersionCheck;
import com.zenvivel.strong.socket.NetServiceClient;
import com.zenvivel.strong.update.UpdateChecker;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    NetServiceClient socketClient;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_system_setting);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        this.socketClient = new NetServiceClient(this,
                102);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("系统设置");
        findViewById(R.id.setting_exit_view).setOnClickListener(this);
        View setting_bubble = findViewById(R.id.setting_bubble_layout);
        View setting_message = findViewById(R.id.setting_message_layout);
        View setting_secret = findViewById(R.id.setting_secret_layout);
        View setting_third = findViewById(R.id.setting_third_layout);
        View setting_password = findViewById(R.id.setting_password_layout);
        View setting_comment = findViewById(R.id.setting_comment_layout);
        View setting_update = findViewById(R.id.setting_check_update);

        // A bubble preview is drawn only when the session has a non-empty phone number, which is
        // passed to loadBubbleDrawable.
        if (!TextUtils.isEmpty(UserSession.getInstance().getPhone())) {
            SettingBubbleActivity.loadBubbleDrawable(this, (ImageView) setting_bubble.findViewById(R.id.square_item_icon1),
                    UserSession.getInstance().getPhone(), true, false);
        }
        setting_bubble.setOnClickListener(this);
        setting_message.setOnClickListener(this);
        setting_secret.setOnClickListener(this);
        setting_third.setOnClickListener(this);
        setting_password.setOnClickListener(this);
        // The update row is not given this listener here; checkVersion passes that row to
        // VersionCheckCallback instead.
        setting_comment.setOnClickListener(this);
        
        setting_password.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_set_psw);
        setting_message.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_set_msg);
        setting_third.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_set_sns);
        setting_bubble.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_set_pao);
        setting_secret.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_set_sec);
        setting_comment.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_more_k);
        setting_update.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_banben);

        ((TextView) setting_password.findViewById(R.id.square_item_text)).setText("修改密码");
        ((TextView) setting_message.findViewById(R.id.square_item_text)).setText("消息设置");
        ((TextView) setting_third.findViewById(R.id.square_item_text)).setText("绑定第三方账号");
        ((TextView) setting_bubble.findViewById(R.id.square_item_text)).setText("聊天气泡");
        ((TextView) setting_secret.findViewById(R.id.square_item_text)).setText("隐私设置");
        ((TextView) setting_comment.findViewById(R.id.square_item_text)).setText("五星好评");
        ((TextView) setting_update.findViewById(R.id.square_item_text)).setText("版本更新");

        ((TextView) findViewById(R.id.setting_version_view)).setText((StrongConfig.devMode ? "小伙伴(" + (StrongConfig.devMode ? "" + "内网" : "") + ")" : "小伙伴") + " : "
                + DeviceInfo.getInstance().getVersionName());

        // Login type 1 hides the password row, so those users cannot reach SettingPasswordActivity
        // from this screen.
        if (UserSession.getInstance().getLoginType() == 1) {
            findViewById(R.id.setting_password_layout).setVisibility(View.GONE);
        }

        // This runs after the update row has its icon and label, and hands that row to the request
        // callback.
        this.checkVersion(setting_update);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_password_layout:
                startActivity(new Intent(this, SettingPasswordActivity.class));
                break;
            case R.id.setting_bubble_layout:
                startActivity(new Intent(this, SettingBubbleActivity.class));
                break;
            case R.id.setting_message_layout:
                startActivity(new Intent(this, MessageSetActivity.class));
                break;
            case R.id.setting_third_layout:
                startActivity(new Intent(this, SettingThirdActivity.class));
                break;
            case R.id.setting_secret_layout:
                startActivity(new Intent(this, ConcealSetActivity.class));
                break;
            case R.id.setting_check_update:
                // notifyCount picks the action: 1 runs a fresh checkUpdate, 2 shows promptUpdate
                // with the stored draft title, and any other value does nothing.
                UserSettings us = UserSession.getInstance().getSettings();
                if (us.getNotifyCount() == 1) {
                    UpdateChecker checker = new UpdateChecker(this);
                    checker.checkUpdate();
                } else if (us.getNotifyCount() == 2) {
                    UpdateChecker checker = new UpdateChecker(this);
                    checker.promptUpdate(us.getDraftTitle(), true);
                }
           
                break;
            case R.id.setting_comment_layout:
                // The market: URI targets this app's package id; if no app handles it,
                // startActivity throws ActivityNotFoundException, which is caught below.
                Uri uri = Uri.parse("market://details?id=com.zenvivel.strong");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles the market: scheme; nothing to open.
                }
                break;
            case R.id.setting_exit_view:
                AlertMessage alert = new AlertMessage();
                alert.setTitle("提示");
                alert.setMessage("确认退出吗？");
                alert.setPositiveListener(new LogoutDialogListener(this));
                // The dialog is not shown directly but passed to sendMessage as the payload; its
                // positive button's listener holds this activity.
                sendMessage(2, alert);
                break;

        }
    }

    @Override
    public void finish() {
        // Set on every call to finish, so a caller that started this screen for a result sees
        // RESULT_OK however it closes through finish.
        setResult(RESULT_OK);
        super.finish();
    }

    private void checkVersion(View v) {
        SignedRequest<VersionCheck> sr = new VersionCheckCallback(this,
                this, v);
        VersionCheck.Input input = new VersionCheck.Input();
        // Uses the callApi form that takes no progress message.
        sr.callApi("version/check", input, VersionCheck.class);
    }

    /**
     * Package-private and final, so classes in this package can start a logout but subclasses
     * cannot override it.
     */
    final void logout() {
        SignedRequest<UserLogout> sr = new LogoutCallback(this,
                this);
        UserLogout.Input input = new UserLogout.Input();
        sr.callApi("user/logout", input, UserLogout.class, "正在退出...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onAfterCreate has created the client.
        if (socketClient != null) {
            this.socketClient.unbind();
        }
    }
}
