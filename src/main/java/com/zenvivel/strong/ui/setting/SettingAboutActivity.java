/*
 * About screen whose single row opens the store details page for com.zenvivel.strong through a
 * market: URI. If no installed app handles that scheme, the ActivityNotFoundException is caught
 * and the tap does nothing.
 */
package com.zenvivel.strong.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;

public class SettingAboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_setting_about);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("关于小伙伴");

        findViewById(R.id.setting_grade_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_grade_view:
                // Only apps registered for the market: scheme can resolve this intent, which is
                // why startActivity is wrapped in a try block below.
                Uri uri = Uri.parse("market://details?id=com.zenvivel.strong");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles the market: scheme; nothing to open.
                }
                break;
        }
    }
}
