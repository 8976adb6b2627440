package com.zenvivel.strong.ui.board.chat;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.socket.BadgeListener;
import com.zenvivel.strong.socket.BadgeManager;
import com.zenvivel.strong.db.dao.LocalMessageStore;
import com.zenvivel.strong.widget.AnimTabsView;

/**
 * Three message tabs whose badges are driven by SocketManager badge types 11, 13 and 14 and by the
 * local message store.
 */
public class MineAllMessageListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BadgeListener {

    private AnimTabsView tabs;
    private MessagePagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("我的消息");

        pagerAdapter = new MessagePagerAdapter(this, getSupportFragmentManager(), this);

        viewPager = (ViewPager) findViewById(R.id.home_tabpager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps every page of the three tabs alive once created.
        viewPager.setOffscreenPageLimit(3);

        int initPosition = getInitialTab();

        setupTabs(viewPager);

        viewPager.setCurrentItem(initPosition);
        // Registered here and removed in onDestroy. refreshBadges then picks up counts that
        // existed before registering.
        BadgeManager.getInstance().addListener(this);
        refreshBadges();
    }

    private int getInitialTab() {
        int ret = 0;
        return ret;
    }

    private void setupTabs(ViewPager pager) {
        tabs = (AnimTabsView) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);
        tabs.addTab("私密聊天");
        tabs.addTab("系统消息");
        tabs.addTab("文章消息");
    }

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_tabs_layout);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Opening a tab clears its badges. Tab 1 keeps its dot while the local store still has unread
     * messages, but type 14 is cleared either way.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
        case 2:
            tabs.setTabNum(position, 0);
            BadgeManager.getInstance().updateBadge(11, 0, (String) null, null);
            BadgeManager.getInstance().updateBadge(13, 0, (String) null, null);
            break;
        case 1:
            if (LocalMessageStore.getInstance().getUnreadCount(this) > 0) {
                // do nothing
            } else {
                tabs.setTabNum(position, 0);
            }
            BadgeManager.getInstance().updateBadge(14, 0, (String) null, null);
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onBadgeUpdated(Common.BadgeInfo badgeInfo, String arg1, String arg2) {
        // Badges are shown as a 1/0 dot, not a count. Types 11 and 13 share tab 2, so whichever
        // arrives last decides it.
        switch (badgeInfo.type) {
        case 11:
            tabs.setTabNum(2, (badgeInfo.count > 0) ? 1 : 0);
            break;

        case 13:
            tabs.setTabNum(2, (badgeInfo.count > 0) ? 1 : 0);
            break;

        case 14:
            tabs.setTabNum(1, (badgeInfo.count > 0) ? 1 : 0);
            break;

        default:
            break;
        }
    }

    private void refreshBadges() {

        int articleCount = BadgeManager.getInstance().getCount(11);
        int commentCount = BadgeManager.getInstance().getCount(13);
        int sysCount = BadgeManager.getInstance().getCount(14);
        // Local new messages count toward tab 1 together with type 14.
        sysCount += LocalMessageStore.getInstance().getNewCount(this);

        // Types 11 and 13 are summed, so either one being nonzero shows the dot on tab 2.
        tabs.setTabNum(2, (((articleCount + commentCount) > 0) ? 1 : 0));
        tabs.setTabNum(1, (sysCount > 0) ? 1 : 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BadgeManager.getInstance().removeListener(this);
    }
}
