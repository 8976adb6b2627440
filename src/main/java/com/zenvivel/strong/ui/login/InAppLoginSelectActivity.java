/*
 * Shows a login-or-register choice on top of the current screen and returns the outcome to the
 * activity that started it for a result. onAfterCreate reads the caller's extras and wires the two
 * buttons and the backdrop. Either button hides the choice panel and opens LoginActivity,
 * RegisterActivity or PhoneRegisterActivity, each with has_already_in_app set. A later intent
 * delivered to onNewIntent carries the outcome as a login_result extra: 1 returns RESULT_OK with
 * the saved target action and posts a LoginEvent, while 0 cancels. Tapping the backdrop, pressing
 * back or a cancelled result all end with RESULT_CANCELED and the same zero-duration exit
 * animation.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongApplication;

import de.greenrobot.event.EventBus;

/**
 * Name: InAppLoginSelectActivity
 * Introduction : 登录选择界面
 */
public class InAppLoginSelectActivity extends LoginBaseActivity implements View.OnClickListener {


    private String fromActivity;
    private int fromAction;
    private String targetActivity;
    /**
     * Copied into the success result as login_result_action; UserGameCardActivity, for one,
     * switches on that value to resume the chosen action.
     */
    private int targetAction;


    private View selectDialogLayout;
    private TextView loginButton, registerButton;


    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activities_base_login_layout);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        setNeedBackQuit(false);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        // Without an intent the four fields keep their Java defaults, null strings and 0 actions,
        // so a later success reports action 0.
        if (intent != null) {
            this.fromActivity = intent.getStringExtra("from_activity");
            this.fromAction = intent.getIntExtra("from_action", 1);
            this.targetActivity = intent.getStringExtra("target_activity");
            this.targetAction = intent.getIntExtra("target_action", 0);
        }


        selectDialogLayout = findViewById(R.id.login_select_dialog_layout);
        loginButton = (TextView) findViewById(R.id.login_button_login);
        loginButton.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.login_button_register);
        registerButton.setOnClickListener(this);
        // The root view catches taps outside the buttons and treats them as a cancel.
        findViewById(R.id.main).setOnClickListener(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra reads as 0, and RESULT_CANCELED is also 0, so an intent without
            // login_result takes the cancel branch; any other value such as 2 leaves this screen
            // open.
            int loginResult = intent.getIntExtra("login_result", 0);
            if (loginResult == 1) {
                // 登录或者注册完成
                Intent resultIntent = new Intent();
                resultIntent.putExtra("login_result", 1);
                resultIntent.putExtra("login_result_action", targetAction);
                setResult(RESULT_OK, resultIntent);

                // Broadcasts the login to every EventBus subscriber, in addition to the result
                // handed to the caller.
                EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE, 102));
                finish();


            } else if (loginResult == RESULT_CANCELED) {
                // 取消登录
                setResult(RESULT_CANCELED);
                finish();
                // Called after finish to replace the default closing animation with a
                // zero-duration one, as onClick and onBackPressed also do.
                overridePendingTransition(R.anim.activity_out_no_duration, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset to transparent each time the activity resumes, including after a login or register
        // screen on top of it closes.
        findViewById(R.id.main).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main:
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.activity_out_no_duration, 0);
                break;
            case R.id.login_button_login:
                // The panel is made invisible before the next screen opens, and this class never
                // makes it visible again, so only the backdrop remains if this screen comes back.
                selectDialogLayout.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("has_already_in_app", true);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in_no_duration, 0);
                break;

            case R.id.login_button_register:
                selectDialogLayout.setVisibility(View.INVISIBLE);
                // A logged-in user goes to RegisterActivity, anyone else to PhoneRegisterActivity;
                // both get the same extra and animation.
                if (StrongApplication.getInstance().isLoggedIn()) {
                    Intent registerIntent = new Intent(this, RegisterActivity.class);
                    registerIntent.putExtra("has_already_in_app", true);
                    startActivity(registerIntent);
                    overridePendingTransition(R.anim.activity_in_no_duration, 0);

                } else {
                    Intent registerIntent = new Intent(this, PhoneRegisterActivity.class);
                    registerIntent.putExtra("has_already_in_app", true);
                    startActivity(registerIntent);
                    overridePendingTransition(R.anim.activity_in_no_duration, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like a tap on the backdrop: cancelled result, finish, zero-duration
        // exit.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.activity_out_no_duration, 0);
    }


}
