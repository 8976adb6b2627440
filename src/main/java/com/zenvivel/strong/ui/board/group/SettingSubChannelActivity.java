/*
 * Sub-channel settings screen that only sets static labels: the title, the clear-history row's
 * text with its icon hidden, and the exit button's text.
 */
package com.zenvivel.strong.ui.board.group;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;

public class SettingSubChannelActivity extends BaseActivity {

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.setting_sub_channel);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("子频道设置");

        // The icon is made INVISIBLE rather than GONE, so the row keeps the space the icon would
        // take.
        findViewById(R.id.clear_history).findViewById(R.id.group_setting_normal_iv)
                .setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.clear_history).findViewById(R.id.group_setting_normal_tv))
                .setText("清空聊天记录");
        ((TextView) findViewById(R.id.group_setting_exit)).setText("退出子频道");
    }
}
