/*
 * Settings screen with four rows, each of which deletes stored data through the content resolver
 * and then shows a success toast. onAfterCreate registers this activity as the click listener for
 * every row, and onClick chooses the deletion by view id. One row removes conversation, chat
 * message, comment, group info and group member rows and then clears the local file cache. The
 * other three delete only the conversation and message rows whose threadtype matches a fixed set
 * of values.
 */
package com.zenvivel.strong.ui.setting;

import android.support.v7.app.ActionBar;
import android.view.View;

import com.android.lib.util.CacheDirectory;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.ConversationTable;
import com.zenvivel.strong.db.tables.GroupInfoTable;
import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.db.tables.PostNewCommentTable;
import com.zenvivel.strong.util.CommonUtils;

public class ConcealSetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_conceal_set);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("缓存信息设置");

        // All four rows share this activity as their listener, so onClick needs a case for each
        // id, or a tap on that row does nothing.
        findViewById(R.id.clean_cache_view).setOnClickListener(this);
        findViewById(R.id.clean_chat_view).setOnClickListener(this);
        findViewById(R.id.clean_system_view).setOnClickListener(this);
        findViewById(R.id.clean_private_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_cache_view:
                // 清除APP缓存数据
                getContentResolver().delete(ConversationTable.getInstance().getContentUri(1, 0), null, null);
                getContentResolver().delete(ChatMessageTable.getInstance().getContentUri(100, 0), null, null);
                getContentResolver().delete(PostNewCommentTable.getInstance().getContentUri(100, 0), null, null);
                getContentResolver().delete(GroupInfoTable.getInstance().getContentUri(100, 0), null, null);
                getContentResolver().delete(GroupMemberTable.getInstance().getContentUri(100, 0), null, null);

                // 清除本地缓存
                CacheDirectory.getInstance(this).getCache().clear();
                CommonUtils.showToast(this, "清除成功");
                break;
            case R.id.clean_chat_view:
                // 清除聊天记录
                getContentResolver().delete(ConversationTable.getInstance().getContentUri(1, 0),
                        "threadtype in (?, ?, ?)", new String[]{String.valueOf(210), String.valueOf(230), String.valueOf(220)});
                getContentResolver().delete(ChatMessageTable.getInstance().getContentUri(100, 0),
                        "threadtype in (?, ?, ?)", new String[]{String.valueOf(210), String.valueOf(230), String.valueOf(220)});

                CommonUtils.showToast(this, "清除成功");
                break;
            case R.id.clean_system_view:
                // 清除系统消息
                getContentResolver().delete(ConversationTable.getInstance().getContentUri(1, 0), "threadtype=?", new String[]{String.valueOf(110)});
                getContentResolver().delete(ChatMessageTable.getInstance().getContentUri(100, 0), "threadtype=?", new String[]{String.valueOf(110)});
                CommonUtils.showToast(this, "清除成功");
                break;
            case R.id.clean_private_view:
                // 清除私信消息
                getContentResolver().delete(ConversationTable.getInstance().getContentUri(1, 0), "threadtype=?", new String[]{String.valueOf(0)});
                getContentResolver().delete(ChatMessageTable.getInstance().getContentUri(100, 0), "threadtype=?", new String[]{String.valueOf(0)});
                CommonUtils.showToast(this, "清除成功");
                break;
        }
    }
}
