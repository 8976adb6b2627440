/*
 * Drives the daily check-in game end to end on a signed-in phone. setUp restores a stored
 * account's session and waits for the home screen, and openGame walks from the square tab into the
 * game activity and stands in for the page finishing its load. Each test then calls the "checkin"
 * bridge methods the way the page's script would. After doCheckin the activity is expected to load
 * "javascript:start()" into the web view, and only then is levelDatas read. The second test relies
 * on the server keeping the first check-in's result between two openings of the game within one
 * test.
 */
package com.zenvivel.strong.ui.home;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.html.H5CheckinGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily check-in game of the square page: a web page that talks to the app through the
 * "checkin" bridge. The test plays the page's part: it calls load()/start()'s bridge methods as
 * the page's script does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckinGameTest {

    private Phone phone;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        // The account is looked up in the servers' state, and restoring its session before launch
        // makes the app start signed in, so the home screen is the first screen to wait for.
        State.Account account = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(account);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        home = (HomeActivity) phone.activity();
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /** From the square tab to the game, its page loaded: the bridge's data has come. */
    private H5CheckinGame openGame() throws Exception {
        // Kept so the wait below can tell a newly started game screen from the one already shown,
        // which matters when the second test opens the game a second time.
        android.app.Activity before = phone.activity();
        ((ViewGroup) home.tabsFragment.tabbar.getChildAt(0)).getChildAt(3).performClick();
        int pagerId = home.tabsFragment.pager.getId();
        // FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>"; if the page
        // had not been created, findFragmentByTag would return null and getView() would throw a
        // NullPointerException.
        home.tabsFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":4")
                .getView().findViewById(R.id.square_checkingame).performClick();
        assertTrue(phone.waitFor(() -> phone.activity() != before && phone.activity() instanceof H5CheckinGame));
        H5CheckinGame game = (H5CheckinGame) phone.activity();
        ShadowWebView web = shadowOf(web(game));
        assertEquals("file:///android_asset/h5/h5CheckinGame.html", web.getLastLoadedUrl());
        // Robolectric runs no page script, so the test calls onPageFinished itself; the wait below
        // ends once the activity has called the page's load() through a javascript: URL.
        web.getWebViewClient().onPageFinished(web(game), web.getLastLoadedUrl());
        assertTrue(phone.waitFor(() -> "javascript:load()".equals(web.getLastLoadedUrl())));
        return game;
    }

    private static WebView web(H5CheckinGame game) {
        return (WebView) game.findViewById(R.id.h5webview);
    }

    private static H5CheckinGame.Callback bridge(H5CheckinGame game) {
        // This is the object the activity registered under the name "checkin"; ShadowWebView keeps
        // it, so the test can call its methods directly.
        return (H5CheckinGame.Callback) shadowOf(web(game)).getJavascriptInterface("checkin");
    }

    @Test
    public void aCheckInWinsTheFirstLevelsGift() throws Exception {
        H5CheckinGame game = openGame();
        // infoDatas returns a JSON string: before any check-in today the account has played 0
        // times, one level is open, and the first reason carries the title checked.
        JSONObject info = new JSONObject(bridge(game).infoDatas());
        assertEquals("0", info.getString("todayplayed"));
        assertEquals("1", info.getString("levelscount"));
        assertEquals("每日签到", info.getJSONArray("reasons").getJSONObject(0).getString("title"));

        // doCheckin answers asynchronously: the result is announced by loading javascript:start(),
        // and levelDatas holds the won level only after that.
        bridge(game).doCheckin();
        ShadowWebView web = shadowOf(web(game));
        assertTrue(phone.waitFor(() -> "javascript:start()".equals(web.getLastLoadedUrl())));
        JSONArray levels = new JSONArray(bridge(game).levelDatas());
        assertEquals(1, levels.length());
        // The single level reached scores 10; the second test sees this same 10 come back as
        // maxScore.
        assertEquals("10", levels.getJSONObject(0).getString("score"));
        assertEquals("5经验", levels.getJSONObject(0).getString("amount"));
        assertEquals("老玩家 第一个到达", levels.getJSONObject(0).getJSONObject("user").getString("comment"));

        // A dismiss() call from the page finishes the activity.
        bridge(game).dismiss();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theSecondCheckInOfADayWinsNothing() throws Exception {
        H5CheckinGame game = openGame();
        bridge(game).doCheckin();
        ShadowWebView web = shadowOf(web(game));
        assertTrue(phone.waitFor(() -> "javascript:start()".equals(web.getLastLoadedUrl())));
        // Closing the first game lets openGame start a fresh H5CheckinGame, which the wait inside
        // it tells apart from the one already shown.
        bridge(game).dismiss();

        game = openGame();
        // The server now counts one play today, no level is open any more, and the best score kept
        // is the 10 from the first check-in.
        JSONObject info = new JSONObject(bridge(game).infoDatas());
        assertEquals("1", info.getString("todayplayed"));
        assertEquals("0", info.getString("levelscount"));
        assertEquals("10", info.getString("maxScore"));

        bridge(game).doCheckin();
        H5CheckinGame again = game;
        // A one-element array lets the lambda count its own calls; the condition turns true on its
        // 21st check, which gives any reply to doCheckin time to arrive, and waitFor's result is
        // ignored on purpose.
        int[] rounds = { 0 };
        phone.waitFor(() -> ++rounds[0] > 20);
        // The last URL is still load(), so no start() came: a second check-in on the same day
        // yields no level, and levelDatas stays an empty JSON array.
        assertEquals("javascript:load()", shadowOf(web(again)).getLastLoadedUrl());
        assertEquals("[]", bridge(again).levelDatas());
    }
}
