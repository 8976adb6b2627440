/*
 * Covers the signed-in home screen. Each test calls home() to restore the account's session,
 * launch the app and wait for HomeActivity, then reaches the pages through the pager's fragment
 * tags and the tab bar. The bar has four tabs for five pager pages, so tab and page numbers differ
 * from the third tab on. texts() gathers the visible text of a view tree to check what a page
 * shows, and started activities are read from Robolectric's queue of started intents. Tests change
 * the server's copy of the account, such as its favorites, before or during a run and expect the
 * app to reflect the change.
 */
package com.zenvivel.strong.ui.home;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.ui.certification.GameCertificationListActivity;
import com.zenvivel.strong.ui.commentstar.GameViewActivity;
import com.zenvivel.strong.ui.square.SquareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.State;

import static com.zenvivel.strong.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen of a signed-in user: its tabs and pages, the games drawer, the followed games,
 * the header's entries.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private Phone phone;
    private State.Account account;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        // Only looked up here, not signed in: a test may change the account, as the
        // empty-favorites test does, before home() starts the app.
        account = phone.servers.state.accountByName("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    private HomeActivity home() throws Exception {
        // Restoring the session before launch makes the app open straight on the home screen.
        phone.restoreSession(account);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        return (HomeActivity) phone.activity();
    }

    /**
     * The tab bar's first child holds the tab views in order; clicking child n selects tab n,
     * which is not always pager page n.
     */
    private static void clickTab(HomeActivity home, int tab) {
        ((ViewGroup) home.tabsFragment.tabbar.getChildAt(0)).getChildAt(tab).performClick();
    }

    /** The page the pager holds at its position. */
    private static Fragment page(HomeActivity home, int page) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>"; a page that
        // has not been created yet gives null.
        int pagerId = home.tabsFragment.pager.getId();
        return home.tabsFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + page);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped along with all its children, so only visible text is gathered;
        // empty TextViews add nothing, and the walk is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void theFourTabsLeadToRecommendedFollowedChatsAndSquare() throws Exception {
        HomeActivity home = home();
        // Four tabs cover five pages: tab 2 leads to page 3 and tab 3 to page 4, which leaves page
        // 2 without a tab.
        assertEquals(4, ((ViewGroup) home.tabsFragment.tabbar.getChildAt(0)).getChildCount());
        assertEquals(0, home.getCurrentTab());
        assertTrue(page(home, 0) instanceof HomeFragment);

        clickTab(home, 1);
        assertEquals(1, home.getCurrentTab());
        assertTrue(page(home, 1) instanceof FavoriteGameListFragment);
        clickTab(home, 2);
        assertEquals(3, home.getCurrentTab());
        assertTrue(page(home, 3) instanceof ChatListFragment);
        // The chats page learns from its arguments that it lives in the home pager.
        assertTrue(page(home, 3).getArguments().getBoolean("from_home"));
        clickTab(home, 3);
        assertEquals(4, home.getCurrentTab());
        assertTrue(page(home, 4) instanceof SquareFragment);

        // the feed page has no tab: swiping to it keeps the tab before it marked
        clickTab(home, 1);
        // Setting page 2 directly stands in for the swipe; tab 1 stays selected because page 2 has
        // no tab of its own.
        home.setCurrentTab(2);
        assertEquals(2, home.getCurrentTab());
        assertTrue(((ViewGroup) home.tabsFragment.tabbar.getChildAt(0)).getChildAt(1).isSelected());
    }

    @Test
    public void theRecommendedPageShowsHotGamesTheFollowedRowAndTheFreeCount() throws Exception {
        HomeActivity home = home();
        HomeFragment recommended = (HomeFragment) page(home, 0);
        // The list fills only after the server answers, so the test waits for it.
        assertTrue(phone.waitFor(() -> recommended.listAdapter.getCount() > 0));

        // most played first, after the section's title row
        List<String> hot = new ArrayList<String>();
        // Starting at 1 skips position 0; the four names that follow are compared in the adapter's
        // order.
        for (int i = 1; i < recommended.listAdapter.getCount(); i++) {
            hot.add(recommended.listAdapter.getItem(i).getName());
        }
        assertEquals(Arrays.asList("极速飞车", "星海远征", "龙城守卫", "方块王国"), hot);

        // the header's row holds the followed games only
        List<String> followed = texts(recommended.headerHelper.favoriteContainer);
        assertTrue(followed.contains("星海远征"));
        assertTrue(followed.contains("极速飞车"));
        assertFalse(followed.contains("龙城守卫"));
        // each game's share of good ratings, in percent: 星海远征's two ratings, one good
        assertTrue(followed.contains("好评:50%"));

        // The free count arrives by its own request, hence its own wait; this account has claimed
        // none.
        assertTrue(phone.waitFor(() -> "已领取0次免费".contentEquals(
                ((TextView) recommended.headerHelper.headerView.findViewById(R.id.free)).getText())));

        // a hot game opens its game page
        int row = recommended.getListView().getHeaderViewsCount() + 1;
        recommended.getListView().performItemClick(null, row, row);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("gameid", 0));
    }

    @Test
    public void customerServiceOpensItsConversationWithOneWelcome() throws Exception {
        HomeActivity home = home();
        HomeFragment recommended = (HomeFragment) page(home, 0);
        // The welcome text is read from the app's string resources, so the check follows whatever
        // text they hold.
        String welcome = home.getString(R.string.kf_msg);
        // The second visit checks that reopening the conversation does not add another welcome.
        for (int visit = 0; visit < 2; visit++) {
            android.app.Activity before = phone.activity();
            recommended.stateView.button.performClick();
            assertTrue(phone.waitFor(() -> phone.activity() != before
                    && phone.activity() instanceof com.zenvivel.strong.ui.board.chat.ChatActivity));
            // Both visits open the chat on the same thread, passed in the intent.
            assertEquals("pub:2", phone.activity().getIntent().getStringExtra("thread"));
            assertTrue(phone.waitFor(() -> phone.texts().contains(welcome)));
            int welcomes = 0;
            for (String text : phone.texts()) {
                welcomes += text.equals(welcome) ? 1 : 0;
            }
            // Every visible text is counted, so a repeated welcome on the second visit fails here.
            assertEquals(1, welcomes);
            // The chat is finished so that the next visit's wait sees a new ChatActivity.
            phone.activity().finish();
        }
    }

    @Test
    public void theFollowedTabListsTheUsersGames() throws Exception {
        HomeActivity home = home();
        clickTab(home, 1);
        FavoriteGameListFragment followed = (FavoriteGameListFragment) page(home, 1);
        // The adapter counts one row before the games: three rows for the two followed games, and
        // two once one of them is unfollowed.
        assertTrue(phone.waitFor(() -> followed.favoriteAdapter.getCount() == 3));
        assertTrue(phone.waitFor(() -> texts(followed.getView()).containsAll(Arrays.asList("我关注的游戏", "星海远征", "极速飞车"))));
        assertFalse(texts(followed.getView()).contains("龙城守卫"));
        assertTrue(texts(followed.getView()).contains("好评:50%"));

        // Header views plus 1 reaches adapter row 1, the first followed game, whose title the
        // intent should carry.
        int row = followed.getListView().getHeaderViewsCount() + 1;
        followed.getListView().performItemClick(null, row, row);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("星海远征", opened.getStringExtra("title"));
    }

    @Test
    public void unfollowingAGameOnItsPageTakesItOffTheFollowedTab() throws Exception {
        HomeActivity home = home();
        clickTab(home, 1);
        FavoriteGameListFragment followed = (FavoriteGameListFragment) page(home, 1);
        assertTrue(phone.waitFor(() -> followed.favoriteAdapter.getCount() == 3));
        int row = followed.getListView().getHeaderViewsCount() + 1;
        followed.getListView().performItemClick(null, row, row);
        assertTrue(phone.waitForScreen(GameViewActivity.class));

        // A followed game's page shows the followed label; tapping it unfollows the game.
        assertTrue(phone.waitFor(() -> phone.texts().contains("已关注")));
        phone.clickText("已关注");
        // The server's copy of the account is checked first, proving the unfollow reached it,
        // before the followed tab is expected to refresh.
        assertTrue(phone.waitFor(() -> !account.favorites.contains(1)));
        assertTrue(phone.waitFor(() -> followed.favoriteAdapter.getCount() == 2));
        // After the removal, row 1 holds the game that remains.
        assertEquals("极速飞车", followed.favoriteAdapter.getItem(1).getName());
    }

    @Test
    public void myGameCardsShowTheFollowedGamesFromMyPage() throws Exception {
        HomeActivity home = home();
        // Opens the user's own page directly through the Navigator rather than by tapping.
        com.zenvivel.strong.util.Navigator.openUserCenter(home, account.id);
        assertTrue(phone.waitForScreen(com.zenvivel.strong.ui.usercenter.UsercenterActivity.class));
        // the tiles lie below the profile: scrolled to
        ListView page = find(phone.activity().getWindow().getDecorView(), ListView.class);
        assertTrue(phone.waitFor(() -> page.getCount() > 0));
        // Selecting the last header view scrolls the list so the tiles come into view.
        page.setSelection(page.getHeaderViewsCount() - 1);
        assertTrue(phone.waitFor(() -> phone.texts().contains("游戏名片")));
        phone.clickText("游戏名片");
        assertTrue(phone.waitForScreen(MyGameCardsActivity.class));
        MyGameCardsActivity cards = (MyGameCardsActivity) phone.activity();
        // There is one card for each followed game, and the review field shows its placeholder
        // because the account has written no reviews.
        assertEquals(2, cards.adapter.getCount());
        assertTrue(phone.waitFor(() -> phone.texts().containsAll(Arrays.asList("星海远征", "极速飞车", "我的点评："))));
        assertTrue(phone.texts().contains("暂无点评"));
    }

    @Test
    public void withNoFollowedGamesTheTabShowsTheWayToTheGameList() throws Exception {
        // Cleared on the server's copy before launch, so the app's first load already finds no
        // followed games.
        account.favorites.clear();
        HomeActivity home = home();
        clickTab(home, 1);
        FavoriteGameListFragment followed = (FavoriteGameListFragment) page(home, 1);
        // The null check lets the wait keep polling while the empty view does not exist yet.
        assertTrue(phone.waitFor(() -> followed.getView().findViewById(R.id.favorite_empty_button) != null
                && followed.getView().findViewById(R.id.favorite_empty_button).isShown()));
        assertEquals(0, followed.favoriteAdapter.getCount());

        // and the recommended page's followed row gives way to its placeholder
        HomeFragment recommended = (HomeFragment) page(home, 0);
        assertTrue(phone.waitFor(() -> recommended.headerHelper.favoriteEmpty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void theDrawerListsEveryGameAndOpensTheOneTapped() throws Exception {
        HomeActivity home = home();
        NavigationDrawerFragment drawer = home.drawerFragment;
        // it opens by itself until the user has once opened it, over the home page, not see-through
        assertTrue(drawer.isDrawerOpen());
        // The drawer layout's background must be fully opaque so the home page does not show
        // through.
        assertEquals(PixelFormat.OPAQUE, home.findViewById(R.id.navigation_drawer_layout).getBackground().getOpacity());
        assertTrue(phone.waitFor(() -> drawer.gameAdapter.getCount() == 4));
        assertEquals("星海远征", drawer.gameAdapter.getItem(0).getName());

        // Header views plus 2 reaches adapter row 2, the third game in the drawer, expected to be
        // game id 3.
        int row = drawer.getListView().getHeaderViewsCount() + 2;
        drawer.getListView().performItemClick(null, row, row);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("gameid", 0));

        // its search entry leads to the game search
        drawer.getListView().findViewById(R.id.navigation_search).performClick();
        assertEquals(com.zenvivel.strong.ui.board.game.GameboardSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFreeEntryListsTheCertifiedBuyersOfEveryGame() throws Exception {
        HomeActivity home = home();
        HomeFragment recommended = (HomeFragment) page(home, 0);
        assertTrue(phone.waitFor(() -> recommended.listAdapter.getCount() > 0));
        // The header's "freeing" view opens the list of certified users.
        recommended.headerHelper.headerView.findViewById(R.id.freeing).performClick();
        assertTrue(phone.waitForScreen(GameCertificationListActivity.class));
        assertEquals("认证用户", ((AppCompatActivity) phone.activity()).getSupportActionBar().getTitle().toString());
        // The list loads from the server; a certified buyer's name and the price then appear.
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海船长")));
        assertTrue(phone.texts().contains("￥188"));
    }
}
