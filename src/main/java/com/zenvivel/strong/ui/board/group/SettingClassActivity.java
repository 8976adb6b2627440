/*
 * Shows and edits the settings of one group. onAfterCreate reads the id and type from the intent,
 * fills the views from GroupDatabase when a cached copy exists, and then always sends group/view
 * through GroupInfoCallback. The name and the notice are edited in SettingNameActivity, whose
 * answer under request code 111 is written into both the views and the held groupData. Game
 * subscriptions and the notification switch go out as signed requests with their own callbacks.
 * editType is set in onClick and read in onActivityResult, so the single answer code reaches the
 * field that was opened.
 */
package com.zenvivel.strong.ui.board.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GroupSubscribegames;
import com.zenvivel.strong.model.GroupUpdatepreferences;
import com.zenvivel.strong.model.GroupView;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDNetworkImageView;

/**
 * Settings of a joined group: its name, its notice, the games it follows and whether its messages
 * notify, with the ways to its members and its profile. Opened with "args_group_id", "args_group_type" (1 discussion, 2 group, 3 class) and
 * "args_group_thread". The cached group is shown first, then group/view refreshes it.
 */
public class SettingClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0 when the intent carries no "args_group_id".
     */
    int groupId;
    /**
     * -1 when the extra is missing; every value other than 1, including -1, is treated as a class
     * for titles and for the notice row.
     */
    int groupType;
    String groupThread;
    /**
     * Null until a cached copy is loaded; result code 111 patches it in place so the held copy
     * matches what the views show.
     */
    GroupView.GroupViewData groupData;

    private TextView nameView;
    private TextView introView;
    private LinearLayout gamesLayout;
    private CheckBox notifyView;
    /**
     * SettingNameActivity answers both the name and the notice under request code 111; this keeps
     * which of the two was opened.
     */
    private int editType;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_setting_class);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final Intent intent = getIntent();
        // Without an intent the defaults stay at 0 and -1.
        if (intent != null) {
            groupId = intent.getIntExtra("args_group_id", 0);
            groupType = intent.getIntExtra("args_group_type", -1);
            groupThread = intent.getStringExtra("args_group_thread");
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Only type 1 gets the discussion title; 2, 3 and the -1 default all get the class title.
        actionBar.setTitle(groupType == 1 ? "讨论组设置" : "班级设置");

        nameView = (TextView) findViewById(R.id.setting_class_name_view);
        introView = (TextView) findViewById(R.id.setting_class_intro_view);
        gamesLayout = (LinearLayout) findViewById(R.id.setting_class_games_layout);
        notifyView = (CheckBox) findViewById(R.id.setting_class_notify_view);

        findViewById(R.id.setting_class_name_layout).setOnClickListener(this);
        findViewById(R.id.setting_class_intro_layout).setOnClickListener(this);
        findViewById(R.id.setting_class_member_layout).setOnClickListener(this);
        findViewById(R.id.setting_class_info_layout).setOnClickListener(this);
        // A click listener rather than a checked-change listener, so setChecked in updateView
        // never sends a request; only a tap does.
        notifyView.setOnClickListener(this);
        // A discussion group has no notice.
        findViewById(R.id.setting_class_intro_layout)
                .setVisibility(groupType == 1 ? View.GONE : View.VISIBLE);

        // The cached copy is shown first, so the screen is filled while group/view is still
        // pending.
        if (GroupDatabase.getInstance().hasGroup(this, groupId)) {
            groupData = GroupDatabase.getInstance().loadGroup(this, groupId);
            updateView(groupData);
        }
        // Runs whether or not a cached copy was found.
        loadGroup();
    }

    private void loadGroup() {
        final SignedRequest<GroupView> request = new GroupInfoCallback(this, this);
        final GroupView.Input input = new GroupView.Input();
        input.setGroupid(groupId);
        request.callApi("group/view", input, GroupView.class);
    }

    /**
     * Shows the group's name, notice, games and notification switch. The add-game button works
     * only once a group is shown, since AddGameCallback adds to its games.
     */
    void updateView(GroupView.GroupViewData data) {
        // Without a thread the name view keeps its previous text.
        if (data.thread != null) {
            nameView.setText(data.thread.nickname);
        }
        introView.setText(data.introduction);
        // Missing preferences count as notifications allowed; otherwise only allownotification 1
        // checks the box, so 0 or any other value unchecks it.
        notifyView.setChecked(data.preferences == null || data.preferences.allownotification == 1);

        // Cleared first because this can run twice, once for the cache and once after group/view,
        // and the icons would otherwise stack.
        gamesLayout.removeAllViews();
        if (data.games != null) {
            for (Common.Game game : data.games) {
                final HDNetworkImageView iconView = new HDNetworkImageView(this);
                // Each icon is a 40 dp square with an 8 dp gap to its right.
                final int size = CommonUtils.dpToPx(40, this);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(0, 0, CommonUtils.dpToPx(8, this), 0);
                iconView.setLayoutParams(params);
                iconView.setDefaultResId(R.drawable.com_defaultimg);
                iconView.loadImageWithDefaults(game.icon, getImageLoader());
                gamesLayout.addView(iconView);
            }
        }
        findViewById(R.id.setting_class_add_game_view).setOnClickListener(new OpenGameboardListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_class_name_layout:
                // Type 2 names a discussion group, type 0 a class.
                editType = groupType == 1 ? 2 : 0;
                // The current text is passed along as the starting value of the editor.
                Navigator.openSettingName(this, editType, nameView.getText().toString(), groupId);
                break;
            case R.id.setting_class_intro_layout:
                editType = 1;
                Navigator.openSettingName(this, editType, introView.getText().toString(), groupId);
                break;
            case R.id.setting_class_member_layout:
                // The members screen gets the id and the type; the type decides its title.
                startActivity(new Intent(this, ClassMemberActivity.class)
                        .putExtra("args_group_id", groupId).putExtra("args_group_type", groupType));
                break;
            case R.id.setting_class_info_layout:
                startActivity(new Intent(this, ClassInfoSetActivity.class).putExtra("args_group_id", groupId));
                break;
            case R.id.setting_class_notify_view:
                // The CheckBox has already toggled when the click arrives, so this is the new
                // state the user asked for.
                final boolean allow = notifyView.isChecked();
                final SignedRequest<GroupUpdatepreferences> request =
                        new NotificationCallback(this, this, allow);
                final GroupUpdatepreferences.Input input = new GroupUpdatepreferences.Input();
                input.setGroupid(groupId);
                input.setAllownotification(allow ? 1 : 0);
                request.callApi("group/updatepreferences", input, GroupUpdatepreferences.class,
                        "保存中...");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty answers are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 101: {
                // The game picked in GameboardSelectActivity is subscribed to.
                final int gameId = data.getIntExtra("result_id", 0);
                final String icon = data.getStringExtra("result_icon");
                final String name = data.getStringExtra("result_name");
                // icon and name travel with the request, so the callback has what it needs to show
                // the new game without another group/view.
                final SignedRequest<GroupSubscribegames> request =
                        new AddGameCallback(this, this, gameId, icon, name);
                final GroupSubscribegames.Input input = new GroupSubscribegames.Input();
                input.setGroupid(groupId);
                input.setGameid(gameId);
                request.callApi("group/subscribegames", input, GroupSubscribegames.class,
                        "添加中...");
                break;
            }
            case 111: {
                // The same "args_name" extra carries the new text for either field.
                final String name = data.getStringExtra("args_name");
                // 1 is the notice; 0 (class name) and 2 (discussion name) both land in the name
                // view.
                if (editType == 1) {
                    introView.setText(name);
                    if (groupData != null) {
                        groupData.introduction = name;
                    }
                } else {
                    nameView.setText(name);
                    // A group without a thread keeps only the view updated.
                    if (groupData != null && groupData.thread != null) {
                        groupData.thread.nickname = name;
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // editType is saved so an answer that arrives after the activity was recreated still goes
        // to the field that was opened.
        outState.putInt("args_group_id", groupId);
        outState.putInt("args_group_type", groupType);
        outState.putInt("edit_type", editType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The defaults match the ones used when reading the intent.
            groupId = savedInstanceState.getInt("args_group_id", 0);
            groupType = savedInstanceState.getInt("args_group_type", -1);
            editType = savedInstanceState.getInt("edit_type", 0);
        }
    }
}
