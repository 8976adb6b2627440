package com.zenvivel.strong.ui.home;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.socket.NetServiceClient;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;

import de.greenrobot.event.EventBus;

/**
 * The home screen that login, registration and the favourite games lead to: the tabbed pages of
 * {@link HomeTabsFragment} and the games drawer. While it lives, the chat connection runs and the
 * service's kick-off notices reach this screen.
 */
public class HomeActivity extends BaseActivity {

    HomeTabsFragment tabsFragment;
    NavigationDrawerFragment drawerFragment;

    /**
     * Type 100 receives the service's notices (kicked off, unread); type 101 starts the socket.
     */
    private NetServiceClient noticeClient;
    private NetServiceClient socketClient;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // Back twice leaves the app from here.
        setNeedBackQuit(true);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.app_name);

        tabsFragment = (HomeTabsFragment) getSupportFragmentManager().findFragmentById(R.id.home_tabs_fragment);
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(
                R.id.navigation_drawer);
        drawerFragment.setUp(R.id.navigation_drawer_layout, (DrawerLayout) findViewById(R.id.drawer_layout));

        noticeClient = new NetServiceClient(this, 100);
        noticeClient.bind();
        socketClient = new NetServiceClient(this, 101);
        socketClient.bind();

        EventBus.getDefault().register(this);

        handleNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNotification(intent);
    }

    /**
     * A tapped notification opens its app url, or its conversation, or the conversations when it
     * has neither.
     */
    private void handleNotification(Intent intent) {
        if (intent != null && intent.getBooleanExtra("from_notification", false)) {
            String appurl = intent.getStringExtra("from_notification_appurl");
            String thread = intent.getStringExtra("from_notification_thread");
            if (!TextUtils.isEmpty(appurl)) {
                Appurl.push(this, Appurl.parser(appurl));
            } else {
                setCurrentTab(HomeTabsFragment.CHAT_PAGE);
                if (!TextUtils.isEmpty(thread)) {
                    ChatListFragment.openConversation(this, thread, intent.getIntExtra("from_notification_thread_type", 0),
                            intent.getStringExtra("from_notification_title"), intent.getIntExtra("from_notification_target_id", 0));
                }
            }
        }
    }

    /**
     * The page on show, 0 to 4 in the order of {@link HomePagerAdapter}.
     */
    public int getCurrentTab() {
        return tabsFragment.getCurrentPage();
    }

    public void setCurrentTab(int tab) {
        tabsFragment.setCurrentPage(tab);
    }

    public void onEventMainThread(HomeRefreshEvent event) {
        tabsFragment.showUnread(event.count, event.hasUnread);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens and closes the drawer.
        if (drawerFragment.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The home button toggles the drawer instead of closing this screen.
     */
    @Override
    protected void processHomeAsUp() {
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else {
            drawerFragment.openDrawer();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (noticeClient != null) {
            noticeClient.unbind();
        }
        if (socketClient != null) {
            socketClient.unbind();
        }
        super.onDestroy();
    }
}
