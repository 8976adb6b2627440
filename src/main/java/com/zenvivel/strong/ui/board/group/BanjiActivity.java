package com.zenvivel.strong.ui.board.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FeedList;
import com.zenvivel.strong.ui.board.chat.ChatFragment;
import com.zenvivel.strong.ui.square.SignAnimationFragment;
import com.zenvivel.strong.util.CommonUtils;

/**
 * The chat of a class (thread types 220 and 230): the group's chat with its introduction above
 * it, and the boss portrait that opens the boss check-in while the user has not checked in.
 * Extras: thread, groupid, title, type, thread_type, gameid.
 */
public class BanjiActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    int groupId = -1;
    private String title;
    private ChatFragment chatFragment;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        String thread = intent.getStringExtra("thread");
        groupId = intent.getIntExtra("groupid", -1);
        title = intent.getStringExtra("title");
        int threadType = intent.getIntExtra("thread_type", 220);
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }

        Bundle extras = new Bundle();
        extras.putString("thread", thread);
        extras.putInt("thread_type", threadType);
        extras.putInt("groupid", groupId);
        chatFragment = (ChatFragment) addFragment(this, ChatFragment.class.getName(), extras,
                "chat_fragment", R.id.banji_chat_container);

        // The boss portrait stays hidden until feed/list answers with the group's boss.
        FeedList.Input input = new FeedList.Input();
        input.setGroupid(groupId);
        new BossHeaderCallback(this, this).callApi("feed/list", input, FeedList.class);
    }

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.banji);
    }

    public ChatFragment getChatFragment() {
        return chatFragment;
    }

    /**
     * Called with the group's data, which may arrive off the main thread; the text is shown on
     * the main thread.
     */
    public void setIntroduction(String introduction) {
        runOnUiThread(new ActivityStringRunnable(this, introduction));
    }

    void showText(String text) {
        TextView introductionView = (TextView) findViewById(R.id.banji_introduction);
        introductionView.setText(text);
        introductionView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        return chatFragment != null && chatFragment.onEditorAction(v, actionId, event);
    }

    /**
     * Taps in the emoticon grid go to the chat.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (chatFragment != null) {
            chatFragment.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.damowang:
            // Until the user has checked in, the tag holds the feed header with the boss; once
            // checked in it holds 1 and the tap does nothing.
            if (v.getTag() instanceof FeedList.FeedListDataHeader) {
                FeedList.FeedListDataHeader header = (FeedList.FeedListDataHeader) v.getTag();
                Bundle args = new Bundle();
                args.putInt("args_groupid", groupId);
                args.putString("args_boss_aratar", CommonUtils.formatCountWithUnit(
                        header.getBoss().getAccountid(), header.getBoss().getAtype(),
                        header.getBoss().getV()));
                args.putString("args_boss_name", header.getBoss().getNickname());
                args.putString("args_group_name", title);
                args.putInt("args_boss_accountid", header.getBoss().getAccountid());
                SignAnimationFragment fragment = (SignAnimationFragment) addFragment(this,
                        SignAnimationFragment.class.getName(), args, "sign_animation",
                        R.id.content_parent_id);
                fragment.setListener(new BossCheckinListener(this));
            }
            break;
        }
    }
}
