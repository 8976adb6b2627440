/*
 * Tests a game's page, its ratings and the screens it links to, driving the app under Robolectric
 * and checking the server state objects for effects. setUp signs in one account, launches to
 * HomeActivity and keeps that activity, so each openGame call navigates from home even when
 * another screen is on top. The soon helper bounds every wait at about a hundred checks, and other
 * helpers locate the visible list or the on-screen text view by walking the view tree. Game 1
 * starts with two ratings, one good and one bad, while game 2 starts unfollowed.
 */
package com.zenvivel.strong.ui.square;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.board.game.GameboardJoinclassActivity;
import com.zenvivel.strong.ui.commentstar.CreateCommentStarActivity;
import com.zenvivel.strong.ui.commentstar.GameCommentDetailActivity;
import com.zenvivel.strong.ui.commentstar.GameIntroActivity;
import com.zenvivel.strong.ui.commentstar.GamePhotosActivity;
import com.zenvivel.strong.ui.commentstar.GamePostListActivity;
import com.zenvivel.strong.ui.commentstar.GameViewActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.util.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.BoardApi;
import standin.SquareApi;
import standin.State;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game's page, opened as the home's game list opens it, and its ratings, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePageTest {

    private Phone phone;
    private State.Account account;
    /**
     * Kept so openGame can always launch the game page from the home activity whatever screen is
     * current.
     */
    private Activity home;
    /**
     * Server-side ratings, read by tests to check likes, reports and deletions.
     */
    private SquareApi square;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        account = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(account);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        home = phone.activity();
        square = SquareApi.of(phone.servers.state);
    }

    /** Waits as Phone.waitFor does, for at most five seconds of the looper's clock. */
    private boolean soon(BooleanSupplier done) throws InterruptedException {
        // The counter lives in an array so the lambda can change it; after more than 100 false
        // checks the condition turns true and ends waitFor.
        int[] turns = {0};
        phone.waitFor(() -> done.getAsBoolean() || ++turns[0] > 100);
        // Evaluated again because waitFor also ends on the counter, so its end alone does not say
        // the condition held.
        return done.getAsBoolean();
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    private void openGame(int id, String name) throws InterruptedException {
        Navigator.openGameView(home, id, name);
        assertTrue(soon(() -> GameViewActivity.class.isInstance(phone.activity())));
        // The intro text marks that the game's data has loaded, not just that the activity
        // started.
        assertTrue(soon(() -> phone.texts().contains(name + "：一款人气游戏。")));
    }

    /** The header's more-info button slides the game's details in over its ratings. */
    private void openDetails() throws InterruptedException {
        phone.click(R.id.game_comments_more_info);
        assertTrue(soon(() -> phone.texts().contains("组队")));
    }

    /** Opens the rating form from the game page's "go comment" button and gives stars and text. */
    private void rate(int stars, String text) throws InterruptedException {
        phone.click(R.id.go_comment);
        assertTrue(soon(() -> CreateCommentStarActivity.class.isInstance(phone.activity())));
        // Not asserted: it just gives the form a chance to draw before it is filled in.
        soon(() -> false == phone.texts().isEmpty());
        ((RatingBar) phone.activity().findViewById(R.id.create_comment_rating)).setRating(stars);
        phone.type(R.id.create_comment_content, text);
        phone.clickText("提交");
    }

    @Test
    public void theGamesPageShowsItsHeaderRatingsAndCounts() throws Exception {
        openGame(1, "星海远征");
        assertTrue(soon(() -> phone.texts().contains("画面精美，值得一玩")));
        assertTrue(phone.texts().contains("太耗电了"));
        // Game 1's two ratings give one good and one bad count in the header.
        assertTrue(phone.texts().contains("好评(1)"));
        assertTrue(phone.texts().contains("差评(1)"));
        assertTrue(phone.texts().contains("已关注"));
        openDetails();
        assertTrue(phone.texts().contains("攻略"));
        assertTrue(phone.texts().contains("新手礼包"));
    }

    @Test
    public void followingTheGameIsStoredAndReturnedAsFavorite() throws Exception {
        openGame(2, "龙城守卫");
        phone.clickText("关注");
        assertTrue(soon(() -> account.favorites.contains(2)));
        assertTrue(phone.texts().contains("已关注"));

        Activity page = phone.activity();
        phone.pressBack();
        // Leaving the page after a follow returns 1 in the favorite extra, which the caller reads;
        // -1 would mean the extra was never set.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("favorite", -1));
    }

    @Test
    public void aNewRatingIsWrittenAndShownOnTheGamesPage() throws Exception {
        openGame(2, "龙城守卫");
        rate(4, "守城很刺激");
        assertTrue(soon(() -> "点评成功".equals(phone.lastToast())));

        openGame(2, "龙城守卫");
        assertTrue(soon(() -> phone.texts().contains("守城很刺激")));
        // A four-star rating leaves the good count at zero for game 2.
        assertTrue(phone.texts().contains("好评(0)"));
    }

    @Test
    public void theUsersEarlierRatingIsLoadedForEditingAndReplaced() throws Exception {
        openGame(1, "星海远征");
        phone.click(R.id.go_comment);
        assertTrue(soon(() -> CreateCommentStarActivity.class.isInstance(phone.activity())));
        // The form is prefilled from the account's earlier rating of game 1: text 太耗电了 and 2
        // stars.
        assertTrue(soon(() -> "太耗电了".equals(((EditText) phone.activity().findViewById(R.id.create_comment_content)).getText().toString())));
        assertEquals(2, (int) ((RatingBar) phone.activity().findViewById(R.id.create_comment_rating)).getRating());

        ((RatingBar) phone.activity().findViewById(R.id.create_comment_rating)).setRating(5);
        phone.type(R.id.create_comment_content, "更新后很流畅");
        phone.clickText("提交");
        assertTrue(soon(() -> "点评成功".equals(phone.lastToast())));

        openGame(1, "星海远征");
        assertTrue(soon(() -> phone.texts().contains("更新后很流畅")));
        assertFalse(phone.texts().contains("太耗电了"));
        // Replacing the 2-star rating with a 5-star one moves it from bad to good: good 1 to 2,
        // bad 1 to 0.
        assertTrue(phone.texts().contains("好评(2)"));
        assertTrue(phone.texts().contains("差评(0)"));
    }

    @Test
    public void aRatingWithoutStarsIsNotSent() throws Exception {
        openGame(2, "龙城守卫");
        rate(0, "没有评分");
        assertEquals("请先评分", phone.lastToast());
        assertTrue(phone.activity() instanceof CreateCommentStarActivity);
    }

    @Test
    public void likingARatingCountsOnTheServer() throws Exception {
        openGame(1, "星海远征");
        assertTrue(soon(() -> phone.texts().contains("画面精美，值得一玩")));
        phone.clickText("有用：0");
        // The count updates on screen right away, before the server has confirmed the like.
        assertTrue(phone.texts().contains("有用：1"));
        // the first row is the newest rating
        SquareApi.Star newest = square.stars.get(1);
        assertTrue(soon(() -> newest.likes.contains(account.id)));

        // a second visit shows the count the server kept
        openGame(1, "星海远征");
        assertTrue(soon(() -> phone.texts().contains("有用：1")));
    }

    @Test
    public void aMasterOfTheGameDeletesARating() throws Exception {
        // Adding the account to game 1's masters is what makes the rating menu offer 删除.
        BoardApi.of(phone.servers.state).masters.get(1).add(account.id);
        openGame(1, "星海远征");
        assertTrue(soon(() -> phone.texts().contains("画面精美，值得一玩")));

        // the newest rating: 太耗电了
        phone.longPress("太耗电了");
        assertTrue(soon(() -> phone.windowTexts().contains("删除")));
        phone.choose("删除");
        // Deleting the newest rating leaves only the older one, now at index 0.
        assertTrue(soon(() -> square.stars.size() == 1));
        assertEquals("画面精美，值得一玩", square.stars.get(0).comment);
        assertTrue(soon(() -> !phone.texts().contains("太耗电了")));
    }

    private static ListView list(View view) {
        // Depth-first search that returns the first ListView currently shown, or null if none is.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int rows() {
        ListView list = list(phone.activity().getWindow().getDecorView());
        // Counts only data rows, leaving out header and footer views; no visible list counts as 0.
        return list == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theGamesOptionsOpenItsIntroPhotosAndClasses() throws Exception {
        openGame(1, "星海远征");
        openDetails();
        // the share of good ratings: one of the two ratings
        assertEquals("50", ((android.widget.TextView) phone.activity().findViewById(R.id.game_rate)).getText().toString());
        phone.clickText("游戏介绍");
        assertTrue(soon(() -> GameIntroActivity.class.isInstance(phone.activity())));
        assertTrue(soon(() -> phone.texts().contains("星海远征：一款人气游戏。")));

        openGame(1, "星海远征");
        openDetails();
        phone.clickText("游戏图片");
        assertTrue(soon(() -> GamePhotosActivity.class.isInstance(phone.activity())));
        // Game 1's photo list has two data rows.
        assertTrue(soon(() -> rows() == 2));

        openGame(1, "星海远征");
        openDetails();
        phone.clickText("组队");
        assertTrue(soon(() -> GameboardJoinclassActivity.class.isInstance(phone.activity())));
        assertTrue(soon(() -> phone.texts().contains("星海一班")));
    }

    /** The text view that shows text on the screen, or null. */
    private static TextView onScreen(View view, String text) {
        // An invisible view, or one with no part on screen, is skipped along with all its
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // contentEquals compares the string with the label's CharSequence, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = onScreen(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theIntroNeverLiesOverTheOptionTilesWhoseLabelsShowWhole() throws Exception {
        openGame(2, "龙城守卫");
        View screen = phone.activity().getWindow().getDecorView();
        String[] tiles = {"游戏介绍", "游戏图片", "认证用户", "组队"};
        Rect intro = new Rect();
        onScreen(screen, "龙城守卫：一款人气游戏。").getGlobalVisibleRect(intro);
        for (String tile : tiles) {
            TextView label = onScreen(screen, tile);
            Rect at = new Rect();
            // Before details open, a tile label is either not on screen or does not overlap the
            // intro text.
            assertTrue(tile, label == null || label.getGlobalVisibleRect(at) && !Rect.intersects(intro, at));
        }
        openDetails();
        // Once details slide in, the intro text is no longer on screen.
        assertTrue(onScreen(screen, "龙城守卫：一款人气游戏。") == null);
        for (String tile : tiles) {
            TextView label = onScreen(screen, tile);
            Rect at = new Rect();
            label.getGlobalVisibleRect(at);
            // Each label must be fully visible at its own size, fit on one line, and have that
            // line no wider than the view.
            assertTrue(tile, at.width() == label.getWidth() && at.height() == label.getHeight()
                    && label.getLayout().getLineCount() == 1 && label.getLayout().getLineWidth(0) <= label.getWidth());
        }
    }

    @Test
    public void aTagOfTheGamesPageListsTheForumPostsItHolds() throws Exception {
        openGame(1, "星海远征");
        openDetails();
        phone.clickText("攻略");
        assertTrue(soon(() -> GamePostListActivity.class.isInstance(phone.activity())));
        assertTrue(soon(() -> phone.texts().contains("先升满主舰再开新星系")));
        // Only one forum post carries this tag.
        assertEquals(1, rows());
    }

    @Test
    public void aRatingIsReportedFromItsMenu() throws Exception {
        openGame(1, "星海远征");
        assertTrue(soon(() -> phone.texts().contains("太耗电了")));
        phone.longPress("太耗电了");
        assertTrue(soon(() -> phone.windowTexts().contains("举报")));
        // not a master: the menu offers no delete
        assertFalse(phone.windowTexts().contains("删除"));
        phone.choose("举报");
        SquareApi.Star newest = square.stars.get(1);
        // The report is recorded against the newest rating, at index 1.
        assertTrue(soon(() -> newest.reportedBy.contains(account.id)));
        assertTrue(soon(() -> "举报成功，小伙伴们都很感谢您。".equals(phone.lastToast())));
    }

    @Test
    public void theAllRatingsScreenListsTheGoodOnesFromTheirCount() throws Exception {
        openGame(1, "星海远征");
        assertTrue(soon(() -> phone.texts().contains("好评(1)")));
        phone.clickText("好评(1)");
        assertTrue(soon(() -> GameCommentDetailActivity.class.isInstance(phone.activity())));
        assertTrue(soon(() -> phone.texts().contains("画面精美，值得一玩")));
        // The detail screen lists only good ratings when entered from 好评(1), while its 全部(2) tab
        // still counts both.
        assertTrue(phone.texts().contains("全部(2)"));
        assertFalse(phone.texts().contains("太耗电了"));
    }
}
