/*
 * Loads one group by id through group/view and fills the introduction screen when
 * ClassInfoCallback hands the data back to setView. The main content stays hidden until then. The
 * join button picks its request from groupType, which is read once from the intent: a class
 * applies through group/apply and any other type joins through group/joingamegroup. Each request's
 * answer goes to its own callback class.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GroupApply;
import com.zenvivel.strong.model.GroupJoingamegroup;
import com.zenvivel.strong.model.GroupView;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * Introduction of a group the user has not joined yet: avatar, name, members, level, notice and
 * games, with a join button. Opened with "groupid" and "grouptype", the raw thread type: 230 is a
 * class, which is joined by applying to its monitor; any other type joins the game group at once.
 */
public class ClassInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both stay 0 when the intent is null or lacks the extra; a groupType of 0 is treated as a
     * game group on join.
     */
    private int groupId;
    private int groupType;

    private HDPortrait avatarView;
    private TextView nameView;
    private TextView memberView;
    private TextView levelView;
    private TextView introView;
    private LinearLayout gamesLayout;
    private TextView joinView;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_class_info);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getIntExtra("groupid", 0);
            groupType = intent.getIntExtra("grouptype", 0);
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("进班介绍");

        avatarView = (HDPortrait) findViewById(R.id.class_info_avatar_view);
        nameView = (TextView) findViewById(R.id.class_info_name_view);
        memberView = (TextView) findViewById(R.id.class_info_member_view);
        levelView = (TextView) findViewById(R.id.class_info_level_view);
        introView = (TextView) findViewById(R.id.class_info_intro_view);
        gamesLayout = (LinearLayout) findViewById(R.id.class_info_games_layout);
        joinView = (TextView) findViewById(R.id.class_info_join_view);
        joinView.setOnClickListener(this);

        // The content stays hidden until ClassInfoCallback has set the loaded group.
        findViewById(R.id.main).setVisibility(View.GONE);
        loadGroup();
    }

    private void loadGroup() {
        // groupType is handed to the callback, which passes it on to setView as mode.
        final SignedRequest<GroupView> request = new ClassInfoCallback(this, this, groupType);
        final GroupView.Input input = new GroupView.Input();
        input.setGroupid(groupId);
        request.callApi("group/view", input, GroupView.class, "加载中...");
    }

    /**
     * Fills the screen from the loaded group. mode is the thread type the screen was opened with
     * and decides the join button's label.
     */
    void setView(GroupView.GroupViewData data, int mode) {
        // With no thread the avatar and name keep their layout defaults.
        if (data.thread != null) {
            // The avatar is built from the group's id_ with 3 as the second argument and the
            // thread's version v.
            avatarView.setUrl(CommonUtils.formatCountWithUnit(data.id_, 3, data.thread.v));
            nameView.setText(data.thread.nickname);
        }
        // Shows current and maximum members, for example 12 and 50 give "成员: 12/50".
        memberView.setText("成员: " + data.currentmembercount + "/" + data.maxmembercount);
        // Without xp data the level view is left untouched.
        if (data.xp != null) {
            levelView.setText("Lv." + data.xp.level);
        }
        introView.setText(data.introduction);

        // Cleared first, so calling setView again replaces the game rows instead of appending a
        // second set.
        gamesLayout.removeAllViews();
        if (data.games != null) {
            for (Common.Game game : data.games) {
                // Inflated against gamesLayout so its layout params apply, but not attached;
                // addView below attaches it exactly once.
                final View gameView = LayoutInflater.from(this)
                        .inflate(R.layout.class_info_game_item, gamesLayout, false);
                final HDNetworkImageView iconView =
                        (HDNetworkImageView) gameView.findViewById(R.id.class_info_game_icon);
                iconView.setDefaultResId(R.drawable.com_defaultimg);
                iconView.loadImageWithDefaults(game.icon, getImageLoader());
                ((TextView) gameView.findViewById(R.id.class_info_game_name)).setText(game.name);
                // Each row gets its own listener holding that row's game.
                gameView.setOnClickListener(new GameClickListener(this, game));
                gamesLayout.addView(gameView);
            }
        }

        // 230 gets the apply label and every other mode the plain join label.
        joinView.setText(mode == 230 ? "申请加入" : "加入");
        // A member has nothing to join.
        joinView.setVisibility(data.ismember != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_info_join_view:
                // 230 applies to join; any other value, including the default 0, joins the game
                // group directly.
                if (groupType == 230) {
                    final SignedRequest<GroupApply> request = new JoinApplyCallback(this, this);
                    final GroupApply.Input input = new GroupApply.Input();
                    input.setGroupid(groupId);
                    request.callApi("group/apply", input, GroupApply.class, "申请中...");
                } else {
                    final SignedRequest<GroupJoingamegroup> request =
                            new JoinGameGroupCallback(this, this);
                    final GroupJoingamegroup.Input input = new GroupJoingamegroup.Input();
                    input.setGroupid(groupId);
                    request.callApi("group/joingamegroup", input, GroupJoingamegroup.class,
                            "加入中...");
                }
                break;
        }
    }
}
