/*
 * Message notification settings screen. Seven check boxes are seeded from the session's
 * UserSettings, and a Save menu item posts their states as 0/1 flags to user/setpreference through
 * MessageSetCallback. The six individual boxes share one checked-change listener, which turns the
 * all-messages box on whenever any of them becomes checked; the all box gets a separate click
 * listener. Nothing is sent until Save is tapped, so toggling boxes only changes the screen.
 */
package com.zenvivel.strong.ui.setting;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.UserSettings;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UserSetpreference;

public class MessageSetActivity extends BaseActivity implements android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * These fields are assigned in onAfterCreate and read by the save handler and by
     * onCheckedChanged, so they must be set before either can run.
     */
    CheckBox privateMsg;
    CheckBox classMsg;
    CheckBox groupMsg;
    CheckBox systemMsg;
    CheckBox strangerComment;
    CheckBox strangerLike;
    CheckBox allMsg;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_message_set);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("消息接收设置");

        UserSettings settings = UserSession.getInstance().getSettings();
        privateMsg = (CheckBox)findViewById(R.id.setting_private_msg_view);
        classMsg = (CheckBox)findViewById(R.id.setting_class_msg_view);
        groupMsg = (CheckBox)findViewById(R.id.setting_gorup_msg_view);
        systemMsg = (CheckBox)findViewById(R.id.setting_system_msg_view);
        strangerComment = (CheckBox)findViewById(R.id.setting_stranger_comment_view);
        strangerLike = (CheckBox)findViewById(R.id.setting_stranger_like_view);
        allMsg = (CheckBox)findViewById(R.id.setting_all_msg_view);

        // A box starts checked only when its stored value equals 1; any other value leaves it
        // unchecked. The listener is attached after setChecked, so seeding does not trigger
        // onCheckedChanged.
        privateMsg.setChecked(settings.getVolumeLevel() == 1);
        privateMsg.setOnCheckedChangeListener(this);
        classMsg.setChecked(settings.getChatBubbleStyle() == 1);
        classMsg.setOnCheckedChangeListener(this);
        groupMsg.setChecked(settings.getChatFontSize() == 1);
        groupMsg.setOnCheckedChangeListener(this);
        systemMsg.setChecked(settings.getRefreshInterval() == 1);
        systemMsg.setOnCheckedChangeListener(this);
        strangerComment.setChecked(settings.getScreenMode() == 1);
        strangerComment.setOnCheckedChangeListener(this);
        strangerLike.setChecked(settings.getListStyle() == 1);
        strangerLike.setOnCheckedChangeListener(this);
        allMsg.setChecked(settings.getThemeId() == 1);
        // The all box gets a click listener instead of the shared checked-change listener. Because
        // of that, the setChecked call in onCheckedChanged does not call back into that method.
        allMsg.setOnClickListener(new SelectAllListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected matches this item id to start the save.
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.actionbar_square_setting, 0, "保存"), 2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.actionbar_square_setting:
                // A new request is built on each tap. Each box maps to 1 when checked and 0
                // otherwise.
                SignedRequest<UserSetpreference> request = new MessageSetCallback(this, this);
                UserSetpreference.Input input = new UserSetpreference.Input();
                input.setPri_msg_ntf(privateMsg.isChecked() ? 1 : 0);
                input.setCls_msg_ntf(classMsg.isChecked() ? 1 : 0);
                input.setGrp_msg_ntf(groupMsg.isChecked() ? 1 : 0);
                input.setSys_msg_ntf(systemMsg.isChecked() ? 1 : 0);
                input.setLike_msg_ntf(strangerLike.isChecked() ? 1 : 0);
                input.setCmt_msg_ntf(strangerComment.isChecked() ? 1 : 0);
                input.setAll_msg_ntf(allMsg.isChecked() ? 1 : 0);
                request.callApi("user/setpreference", input, UserSetpreference.class, "保存中...");
                break;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only checking a box has an effect here. Unchecking an individual box never clears the
        // all box, and an all box that is already checked is left alone.
        if (isChecked && !allMsg.isChecked()) {
            allMsg.setChecked(true);
        }
    }
}
