/*
 * Opens game-related list screens, either directly or through the home screen, and checks what
 * they show and what they hand back. setUp restores the veteran's session, launches and waits for
 * HomeActivity, so every test starts from the home screen. open() starts a screen for a result,
 * with request code 101, from whatever is on top and returns that caller. shows and clickRow reuse
 * GameBoardTest's static helpers, so rows are matched only inside lists. Pickers' results are read
 * from the finishing activity's result intent.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.ui.commentstar.GameViewActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.taxonomy.TaxonomyCommentsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The help queue, the helpers' ranking, search and the game picker, against the stand-in servers.
 * Each seeded game has two help questions of 老玩家, one answered by 星海船长.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameListsTest {

    private Phone phone;
    private State.Account veteran;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        veteran = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(veteran);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /**
     * extras are copied onto the intent with putExtras, and an empty Intent adds none. Starting
     * for a result lets pickers set the result the tests read back.
     */
    private Activity open(Class<? extends Activity> screen, Intent extras) throws Exception {
        Activity from = phone.activity();
        from.startActivityForResult(new Intent(from, screen).putExtras(extras), 101);
        assertTrue(phone.waitForScreen(screen));
        return from;
    }

    private boolean shows(String text) throws Exception {
        return GameBoardTest.shows(phone, text);
    }

    private void clickRow(String text) throws InterruptedException {
        GameBoardTest.clickRow(phone, text);
    }

    @Test
    public void theHelpQueueListsQuestionsOfEveryGameAndOpensOne() throws Exception {
        // With args_type 2 the screen is expected to list questions across games; 龙城守卫 is game 2,
        // while the board tests use game 1.
        open(GameboardAnswerListActivity.class, new Intent().putExtra("args_type", 2));
        // unanswered only
        assertTrue(shows("龙城守卫哪个职业强"));
        assertFalse(phone.texts().contains("龙城守卫第三关怎么过"));
        clickRow("龙城守卫哪个职业强");
        assertTrue(phone.waitForScreen(GameboardCommentActivity2.class));
        // 新手求推荐 is expected in the opened question's content.
        assertTrue(shows("新手求推荐"));
    }

    @Test
    public void theHelpersRankingShowsThoseWhoAnsweredWithTheirPoints() throws Exception {
        // the game's board (which only a chat link of a shared post opens, so started as GameBoardTest
        // does); the header of its 求帮忙 list opens the game's ranking
        Activity from = phone.activity();
        from.startActivity(new Intent(from, GameboardGameActivity.class).putExtra("args_gameid", 1));
        assertTrue(phone.waitForScreen(GameboardGameActivity.class));
        assertTrue(shows("求帮忙"));
        phone.clickText("求帮忙");
        // findViewById returns null until the 求帮忙 list's header exists, so the wait checks both
        // that it exists and that it is shown before the tap.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.header_bg_view) != null
                && phone.activity().findViewById(R.id.header_bg_view).isShown()));
        phone.click(R.id.header_bg_view);
        assertTrue(phone.waitForScreen(GameboardRanklistActivity.class));
        assertTrue(shows("星海船长"));
        // 10 and 40 are the figures expected in the game's ranking and in the one opened with
        // args_ranktype 1.
        assertTrue(shows("10"));
        // Back returns to the board, which then becomes open()'s caller for the second ranking.
        phone.pressBack();
        open(GameboardRanklistActivity.class, new Intent().putExtra("args_ranktype", 1));
        assertTrue(shows("40"));
    }

    @Test
    public void searchFindsTheGamesForumPostsAndOpensOne() throws Exception {
        // search_post 1 with gameid 2 is expected to limit results to game 2's forum posts, as the
        // checks below spell out.
        open(GameboardSearchActivity.class, new Intent().putExtra("search_post", 1).putExtra("gameid", 2));
        // The HDSearchBar's inner EditText is driven directly; onEditorAction with
        // IME_ACTION_SEARCH acts as the keyboard's search key.
        EditText edit = ((com.zenvivel.strong.widget.HDSearchBar) phone.activity().findViewById(R.id.search_search_bar)).getSearchEdit();
        // the forum's posts of that game only: not its help board's, not another game's
        edit.setText("龙城守卫");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows("龙城守卫布防攻略"));
        assertFalse(phone.texts().contains("龙城守卫第三关怎么过"));
        // 攻略 also matches the 星海远征 guide, so its absence shows that the game filter narrowed the
        // results, not the words.
        edit.setText("攻略");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows("龙城守卫布防攻略"));
        assertFalse(phone.texts().contains("星海远征新手攻略"));

        clickRow("龙城守卫布防攻略");
        // A forum post opens in TaxonomyCommentsActivity, not in the board's post screens.
        assertTrue(phone.waitForScreen(TaxonomyCommentsActivity.class));
        assertTrue(shows("城门放两排弓手"));
    }

    @Test
    public void searchSuggestsAndFindsGames() throws Exception {
        // the search at the top of the games drawer, which opens by itself over the home page
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.navigation_search).isShown()));
        phone.click(R.id.navigation_search);
        assertTrue(phone.waitForScreen(GameboardSearchActivity.class));
        EditText edit = ((com.zenvivel.strong.widget.HDSearchBar) phone.activity().findViewById(R.id.search_search_bar)).getSearchEdit();
        // typing suggests the words that start so; tapping one searches for it
        edit.setText("龙");
        assertTrue(shows("龙城守卫"));
        clickRow("龙城守卫");
        // Tapping a suggestion writes it into the search field.
        assertEquals("龙城守卫", edit.getText().toString());
        // a found game's row
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.search_game_count_view) != null
                && phone.activity().findViewById(R.id.search_game_count_view).isShown()));
        assertFalse(phone.texts().contains("方块王国"));
    }

    @Test
    public void theGamePickerReturnsTheGameChosen() throws Exception {
        // The caller returned by open() is unused; the result is read from the picker itself
        // through its shadow.
        Activity from = open(GameboardSelectActivity.class, new Intent());
        assertTrue(shows("龙城守卫"));
        clickRow("龙城守卫");
        // isFinishing right after the row tap shows that the picker closes itself on the choice.
        assertTrue(phone.activity().isFinishing());
        Intent result = shadowOf(phone.activity()).getResultIntent();
        // 0 is the default when result_id is missing, so the check cannot pass by accident for
        // game 2.
        assertEquals(2, result.getIntExtra("result_id", 0));
        assertEquals("龙城守卫", result.getStringExtra("result_name"));
    }

    @Test
    public void aGamesClassesAreListedAndANewOneNeedsFiveFriends() throws Exception {
        // 星海远征 from the followed tab; the page's more-info button shows its options, 组队 its classes
        SharedPhone.tab(phone, 1);
        assertTrue(shows("星海远征"));
        phone.clickText("星海远征");
        assertTrue(phone.waitForScreen(GameViewActivity.class));
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.game_comments_more_info).isShown()));
        phone.click(R.id.game_comments_more_info);
        assertTrue(shows("组队"));
        phone.clickText("组队");
        assertTrue(phone.waitForScreen(GameboardJoinclassActivity.class));
        assertTrue(shows("星海一班"));
        // 飞车俱乐部 must not be listed, so only 星海远征's classes show.
        assertFalse(phone.texts().contains("飞车俱乐部"));

        phone.clickText("建班");
        assertTrue(phone.waitForScreen(CreateClassActivity.class));
        // no friends chosen: the first step does not let it go on
        assertTrue(shows("下一步"));
        phone.clickText("下一步");
        // The refusal comes as an AlertDialog, not a toast, so the latest dialog is waited for and
        // its message read.
        assertTrue(phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("需要邀请五位以上好友", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theGameListPicksAGameForItsCaller() throws Exception {
        // With item_style 2 the list is expected to finish on a tap and return game_id and
        // game_name to its caller.
        open(GameListActivity.class, new Intent().putExtra("item_style", 2));
        assertTrue(shows("星海远征"));
        clickRow("星海远征");
        assertTrue(phone.activity().isFinishing());
        Intent result = shadowOf(phone.activity()).getResultIntent();
        // 星海远征 is game 1, matching the board tests' args_gameid 1.
        assertEquals(1, result.getIntExtra("game_id", 0));
        assertEquals("星海远征", result.getStringExtra("game_name"));
    }
}
