/*
 * Checks the feed under Robolectric on a screen qualified as 360 by 1800 dp, signed in as one
 * account. The feed page is reached by shutting the games drawer, tapping the second tab and
 * swiping the pager one page further. feedTab then finds the feed fragment so its list can be
 * pulled to refresh. One test posts a comment straight to the API server with a session cookie for
 * a second account. It then follows the comment from the new-message count in preferences, to the
 * feed header, to the inbox. The other tests cover following a recommended user, hiding the
 * recommendations, and listing the user's own posts.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import com.android.lib.widget.list.BounceListView;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.feed.FeedHomeFragment;
import com.zenvivel.strong.ui.feed.FeedMessageActivity;
import com.zenvivel.strong.ui.feed.FeedMineActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.ApiServer;
import standin.BoardApi;
import standin.State;

import static com.zenvivel.strong.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The feed: the home tab's timeline with its recommended users and new messages, the inbox, and
 * my posts.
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
        return phone.waitFor(() -> phone.texts().contains(text));
    }

    /** The feed page has no tab: the games drawer, open on a first start, swiped shut; the second tab, then a swipe to the next page. */
    private void openFeedTab() throws InterruptedException {
        DrawerLayout drawer = (DrawerLayout) phone.activity().findViewById(R.id.drawer_layout);
        // The drawer is swiped shut first, and the test waits until no part of it is visible
        // before tapping the tabs.
        phone.swipe(drawer, true);
        assertTrue(phone.waitFor(() -> !drawer.isDrawerVisible(GravityCompat.START)));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) phone.activity().findViewById(R.id.home_tabbar)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        ViewPager pager = (ViewPager) phone.activity().findViewById(R.id.home_pager);
        // A scroll equal to one page width means the pager has settled on item 1. After the swipe,
        // twice the width means it has settled on item 2; for example, a 720 px pager settles at
        // 1440.
        assertTrue(phone.waitFor(() -> pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth()));
        phone.swipe(pager, true);
        assertTrue(phone.waitFor(() -> pager.getCurrentItem() == 2 && pager.getScrollX() == 2 * pager.getWidth()));
    }

    /**
     * Searches depth-first through each fragment and its child fragments. It returns null when
     * nothing matches, including while the feed has not been attached yet.
     */
    private static FeedHomeFragment feedTab(FragmentManager manager) {
        // The support library's getFragments can return null, and the list can hold null entries;
        // both cases are skipped.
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

    /** Pulls the feed's list down. */
    private void pullFeed() {
        // Expects the feed fragment to be attached and its view to hold a BounceListView.
        phone.pull(find(feedTab(((HomeActivity) phone.activity()).getSupportFragmentManager()).getView(), BounceListView.class));
    }

    @Test
    public void addingARecommendedUserBringsTheirPostsIntoTheFeed() throws Exception {
        openFeedTab();
        assertTrue(shows("星海船长"));
        assertFalse(phone.texts().contains("星海远征的新皮肤"));
        phone.clickText("添加");
        // Following is confirmed in place by the button's new text before the timeline is
        // refreshed.
        assertTrue(shows("已添加"));
        // pulled down, the timeline brings the followed user's posts
        pullFeed();
        assertTrue(shows("星海远征的新皮肤"));
    }

    @Test
    public void closingTheRecommendationsHidesThemForTheDay() throws Exception {
        openFeedTab();
        assertTrue(shows("星海船长"));
        phone.click(R.id.header_recommended_close_view);
        assertTrue(phone.waitFor(() -> "今日内将不再显示用户推荐".equals(phone.lastToast())));
        // The recommended user disappears right after the toast, without a refresh.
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
        // Only the signed-in account's posts are listed, so the captain's post must be absent.
        assertFalse(phone.texts().contains("刚拿到的限定皮肤"));
    }

    /** The captain, on their own phone, comments on a post. */
    private void captainComments(String resid, String text) throws Exception {
        State.Account captain = phone.servers.state.accountByName("player@example.com");
        // Calls the API server directly, not through the app, as if from the captain's own phone.
        HttpURLConnection call = (HttpURLConnection) new URL("http://" + phone.servers.api.address() + "/comment/create").openConnection();
        call.setDoOutput(true);
        // A fresh server session for the captain is sent as the session cookie, so the comment is
        // made under his account.
        call.setRequestProperty("Cookie", ApiServer.SESSION_COOKIE + "=" + phone.servers.state.newSession(captain));
        call.getOutputStream().write(("resid=" + resid + "&content=" + URLEncoder.encode(text, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request, and the server must accept the form with
        // 200.
        assertEquals(200, call.getResponseCode());
    }

    @Test
    public void aCommentOnMyPostShowsAsANewMessageThatOpensTheInbox() throws Exception {
        // The app must be online on the socket before the comment, so the server's push can reach
        // it.
        assertTrue(phone.waitFor(() -> phone.servers.socket.isOnline(me.id)));
        BoardApi.Post mine = null;
        for (BoardApi.Post post : BoardApi.of(phone.servers.state).posts) {
            // Keeps the last post in list order whose sender is me. The list must hold at least
            // one such post, or mine stays null.
            mine = post.senderId == me.id ? post : mine;
        }
        captainComments(mine.resid, "写得真详细");
        // The push raises the new-message count in the current user's preferences to 1, which
        // shows it arrived before the feed is opened.
        assertTrue(phone.waitFor(() -> PrefsUtil.getPreferences(phone.activity(), "current_user").getInt("feed_msg_count", 0) == 1));

        openFeedTab();
        // The feed fragment must be attached before pullFeed can look for its list.
        assertTrue(phone.waitFor(() -> feedTab(((HomeActivity) phone.activity()).getSupportFragmentManager()) != null));
        pullFeed();
        assertTrue(shows("1条新消息"));
        phone.clickText("1条新消息");
        assertTrue(phone.waitForScreen(FeedMessageActivity.class));
        assertTrue(shows("写得真详细"));

        // the server empties the inbox, then the list
        phone.clickText("清空");
        // Confirms with the dialog's positive button. The success toast and the emptied list both
        // have to follow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(phone.waitFor(() -> "删除成功！".equals(phone.lastToast())));
        assertTrue(phone.waitFor(() -> !phone.texts().contains("写得真详细")));
    }
}
