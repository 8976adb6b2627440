/*
 * Shows the user's messages as three swipeable tabs and keeps a dot on each tab in step with
 * BadgeManager counts. onAfterCreate builds the pager and tabs, registers for badge updates, sets
 * the dots from current counts and binds a service client; onDestroy removes the listener and the
 * binding. Selecting a page clears its dot, asks its inbox fragment to load, and zeroes the
 * matching badge count. Tab and badge type pair up as 0 with 11, 1 with 13 and 2 with 12. That
 * pairing is repeated in onBadgeUpdated, onPageSelected and updateBadges, which must change
 * together.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.socket.BadgeListener;
import com.zenvivel.strong.socket.BadgeManager;
import com.zenvivel.strong.socket.NetServiceClient;
import com.zenvivel.strong.ui.setting.MessageSetActivity;
import com.zenvivel.strong.widget.AnimTabsView;

public class MyMessageListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BadgeListener {

    private AnimTabsView tabsView;
    private MessagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private NetServiceClient readClient;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("我的消息");

        pagerAdapter = new MessagePagerAdapter(this, getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(R.id.home_tabpager);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every other page alive, so swiping never destroys
        // one.
        viewPager.setOffscreenPageLimit(3);
        setupTabs(viewPager);

        viewPager.setCurrentItem(0);

        BadgeManager.getInstance().addListener(this);

        // Runs after the tabs exist and the listener is registered, so the dots start from the
        // current counts.
        updateBadges();

        // The inbox is read: the service resets the count of its notification (type 2).
        readClient = new NetServiceClient(this, 104);
        readClient.bind();
    }

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_tabs_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Show-as-action 2 is always-show; the item opens MessageSetActivity through its attached
        // intent, with no click handling here.
        android.support.v4.view.MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_item_addfriend, 1, "设置")
                .setIntent(new Intent(this, MessageSetActivity.class)), 2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BadgeManager.getInstance().removeListener(this);
        readClient.unbind();
    }

    private void setupTabs(ViewPager viewPager) {
        final AnimTabsView tabs = (AnimTabsView) findViewById(R.id.tabs);
        this.tabsView = tabs;
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(this);
        tabs.addTab("评论");
        tabs.addTab("点赞");
        tabs.addTab("关注");
    }

    @Override
    public void onBadgeUpdated(Common.BadgeInfo badgeInfo, String text, String lastText) {

        // Counts become a 0 or 1 dot flag: a count of 5 for type 11 sets tab 0 to 1, and a count
        // of 0 or less sets it to 0. Other types are ignored.
        switch(badgeInfo.type) {
            case 11:
                tabsView.setTabNum(0, badgeInfo.count <= 0 ? 0 : 1);
                break;
            case 12:
                tabsView.setTabNum(2, badgeInfo.count <= 0 ? 0 : 1);
                break;
            case 13:
                tabsView.setTabNum(1, badgeInfo.count > 0 ? 1 : 0);
                break;

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabsView.setTabNum(position, 0);
        // The cast assumes every page from the adapter is a MessageInboxFragment.
        final MessageInboxFragment page = (MessageInboxFragment) pagerAdapter.instantiateItem(viewPager, position);
        if(page != null) {
            page.loadInitial();
        }
        switch(position) {
            case 0:
                BadgeManager.getInstance().setCount(11, 0);
                break;
            case 1:
                BadgeManager.getInstance().setCount(13, 0);
                break;
            case 2:
                BadgeManager.getInstance().setCount(12, 0);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public AnimTabsView getTabsView() {
        return tabsView;
    }

    /**
     * Uses the same tab-to-type pairing and 0/1 flag as onBadgeUpdated, read once at start instead
     * of waiting for an update.
     */
    private void updateBadges() {
        int commentCount = BadgeManager.getInstance().getCount(11);
        int likeCount = BadgeManager.getInstance().getCount(13);
        int followCount = BadgeManager.getInstance().getCount(12);
        tabsView.setTabNum(0, commentCount > 0 ? 1 : 0);
        tabsView.setTabNum(1, likeCount > 0 ? 1 : 0);
        tabsView.setTabNum(2, followCount <= 0 ? 0 : 1);
    }


}
