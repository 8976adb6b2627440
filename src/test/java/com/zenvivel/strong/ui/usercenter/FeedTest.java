package com.zenvivel.strong.ui.usercenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.feed.FeedHomeFragment;
import com.zenvivel.strong.ui.feed.FeedMineActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.util.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.State;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The feed: the home tab's timeline with its recommended users, and my posts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
public class FeedTest {

    private Phone phone;
    private State.Account me;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        me = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(me);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    private boolean shows(String text) throws InterruptedException {
        boolean shown = phone.waitFor(() -> phone.texts().contains(text));
        if (!shown) {
            System.out.println("DEBUG " + phone.activity().getClass().getSimpleName() + " " + phone.texts());
        }
        return shown;
    }

    /** The feed page has no tab: the second tab, then a swipe to the next page. */
    private void openFeedTab() throws InterruptedException {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) phone.activity().findViewById(R.id.home_tabbar)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        ViewPager pager = (ViewPager) phone.activity().findViewById(R.id.home_pager);
        assertTrue(phone.waitFor(() -> pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth()));
        phone.swipe(pager, true);
        assertTrue(phone.waitFor(() -> pager.getCurrentItem() == 2 && pager.getScrollX() == 2 * pager.getWidth()));
    }

    private static FeedHomeFragment feedTab(FragmentManager manager) {
        if (manager.getFragments() == null) {
            return null;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof FeedHomeFragment) {
                return (FeedHomeFragment) fragment;
            }
            FeedHomeFragment found = fragment == null ? null : feedTab(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void addingARecommendedUserBringsTheirPostsIntoTheFeed() throws Exception {
        openFeedTab();
        assertTrue(shows("星海船长"));
        assertFalse(phone.texts().contains("星海远征的新皮肤"));
        phone.clickText("添加");
        assertTrue(shows("已添加"));
        // pulled down, the timeline brings the followed user's posts
        feedTab(((HomeActivity) phone.activity()).getSupportFragmentManager()).onRefresh();
        assertTrue(shows("星海远征的新皮肤"));
    }

    @Test
    public void closingTheRecommendationsHidesThemForTheDay() throws Exception {
        openFeedTab();
        assertTrue(shows("星海船长"));
        phone.click(R.id.header_recommended_close_view);
        assertTrue(phone.waitFor(() -> "今日内将不再显示用户推荐".equals(phone.lastToast())));
        assertFalse(phone.texts().contains("星海船长"));
    }

    @Test
    public void myPostsOpenFromMyCentre() throws Exception {
        Navigator.openUserCenter(phone.activity(), me.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("我的帖子"));
        phone.clickText("我的帖子");
        assertTrue(phone.waitForScreen(FeedMineActivity.class));
        assertTrue(shows("终于通关了"));
        assertFalse(phone.texts().contains("刚拿到的限定皮肤"));
    }
}
