/*
 * Shows the message list: sets an up-enabled action bar titled 消息 and adds a ChatListFragment
 * tagged chat_list, with no arguments, to the content area.
 */
package com.zenvivel.strong.ui.board.chat;

import com.zenvivel.strong.base.BaseActivity;

public class ChatListActivity extends BaseActivity {
    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("消息");
        addFragment(this, ChatListFragment.class.getName(), null, "chat_list", android.R.id.content);
    }
}
