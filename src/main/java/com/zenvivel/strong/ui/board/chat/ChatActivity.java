/*
 * Hosts one chat screen. It reads thread, title, thread_type and groupid from the launching intent
 * and sets the title if one is given. It then hands thread, type and group to a ChatFragment
 * placed over the content area. A service client bound here is unbound in onDestroy, so the two
 * calls stay paired over the activity's life. List item clicks and editor actions are forwarded to
 * the fragment.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.socket.NetServiceClient;

public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ChatFragment chatFragment;
    private NetServiceClient readClient;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        String thread = null;
        String title = null;
        // Defaults: thread_type 0 and group -1 hold when there is no intent or the extra is
        // missing, and thread stays null.
        int thread_type = 0;
        int gourpid = -1;
        if(intent != null) {
            thread = intent.getStringExtra("thread");
            if(thread == null) {
                thread = null;
            }
            title = intent.getStringExtra("title");
            if(title != null) {
                getSupportActionBar().setTitle(title);
            }
            thread_type = intent.getIntExtra("thread_type", 0);
            gourpid = intent.getIntExtra("groupid", -1);
        }

        // The arguments are built every time but only reach a newly added fragment; a found
        // fragment keeps the arguments it was created with.
        Bundle extras = new Bundle();
        extras.putString("thread", thread);
        extras.putInt("thread_type", thread_type);
        extras.putInt("groupid", gourpid);
        // The fragment is added only when none is tagged chat_fragment. When an existing one is
        // found, chatFragment refers to it.
        if (findFragment("chat_fragment") == null) {
            this.chatFragment = ((ChatFragment) addFragment(this, ChatFragment.class.getName(), extras, "chat_fragment", android.R.id.content));
        } else {
            this.chatFragment = (ChatFragment) findFragment("chat_fragment");
        }
        // The chat is read: the service resets the count of its notification (type 1).
        readClient = new NetServiceClient(this, 103);
        readClient.bind();
    }

    @Override
    protected void setContentViewLayout() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are dropped while chatFragment is null.
        if(chatFragment != null) {
            chatFragment.onItemClick(parent, view, position, id);
        }
    }

    /**
     * Assumes onAfterCreate has already set chatFragment.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return this.chatFragment.onEditorAction(v, actionId, event);
    }

    /**
     * Null until onAfterCreate has run.
     */
    public ChatFragment getChatFragment() {
        return this.chatFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bind in onAfterCreate.
        readClient.unbind();
    }
}
