/*
 * Shows a feed screen: once the base activity finishes creating, it enables up navigation, sets a
 * fixed action bar title, and attaches a feed fragment to this activity with no arguments.
 */
package com.zenvivel.strong.ui.feed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;

import com.zenvivel.strong.base.BaseActivity;

public class FeedsActivity extends BaseActivity {

    private FeedFragment feedFragment;


    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("游戏圈");


        feedFragment = (FeedFragment) FeedFragment.attach((FragmentActivity) FeedsActivity.this, (Bundle) null);
    }
}
