package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.widget.AnimTabsView;

/**
 * A user's friends, following and followers, one FriendListFragment page each. The own user has
 * four pages: friends, following, followers and groups. Another user has two: following and
 * followers.
 */
public class FriendsListActivity extends BaseActivity {

    /**
     * Read from "accountid"; 0 when the extra is missing.
     */
    int accountId;
    boolean isMyself;

    private ViewPager pager;
    private AnimTabsView tabsView;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_friends_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        int initPage = 0;
        Intent intent = getIntent();
        if (intent != null) {
            accountId = intent.getIntExtra("accountid", 0);
            // For the own user 0 is friends, 1 following and 2 followers; for another user 0 is
            // following and 1 followers.
            initPage = intent.getIntExtra("init_page", 0);
        }
        isMyself = UserSession.getInstance().isCurrentUser(accountId);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(isMyself ? "我的小伙伴" : "TA的小伙伴");
        }

        tabsView = (AnimTabsView) findViewById(R.id.friends_tabs);
        if (isMyself) {
            tabsView.addTab("好友");
            tabsView.addTab("关注");
            tabsView.addTab("粉丝");
            tabsView.addTab("群组");
        } else {
            tabsView.addTab("关注");
            tabsView.addTab("粉丝");
        }

        pager = (ViewPager) findViewById(R.id.friends_pager);
        UserCenterPagerAdapter adapter = new UserCenterPagerAdapter(this, getSupportFragmentManager(), this);
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        tabsView.setViewPager(pager);
        if (initPage > 0 && initPage < adapter.getCount()) {
            tabsView.setCurrentPage(initPage);
        }
    }
}
