/*
 * Drives game 1's board screens through a Phone and checks each result both on screen and in the
 * server state that BoardApi.of reads from phone.servers.state. A test first signs an account in
 * with signIn, which restores the session, launches and waits for HomeActivity. It then opens the
 * board as a chat link would, by starting GameboardGameActivity with args_gameid 1, and reaches
 * tabs and posts by tapping texts and list rows. Server-side changes are mostly polled with
 * phone.waitFor rather than asserted right after the tap. The Post objects that post(title)
 * returns are held and watched while the app's requests change them.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvivel.strong.Gallery;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.BoardApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A game's board, its posts, comments, likes and the post menu, against the stand-in servers.
 * Game 1 (星海远征) is seeded with two game-show and two help posts; 星海船长 is its master.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameBoardTest {

    private Phone phone;
    /**
     * The veteran account, shown in the app as 老玩家; it follows game 1 and owns the seeded help
     * questions.
     */
    private State.Account veteran;
    /**
     * The account the tests use for a board master's actions: the 置顶, 加精 and 删除 menu items and the
     * answer that gets a reply.
     */
    private State.Account master;

    /**
     * Only builds the phone and looks up the accounts; it neither signs in nor launches, so each
     * test picks its own account through signIn.
     */
    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        veteran = phone.servers.state.accountByName("13800000001");
        master = phone.servers.state.accountByName("player@example.com");
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /**
     * Builds a fresh BoardApi view over the phone's server state on each call, so every lookup
     * sees the posts as they stand now, including new and deleted ones.
     */
    private BoardApi boards() {
        return BoardApi.of(phone.servers.state);
    }

    /**
     * Linear search by exact title that returns the first match or null. Titles must be unique
     * among seeded and published posts; the publish tests rely on null meaning the post was never
     * created.
     */
    private BoardApi.Post post(String title) {
        for (BoardApi.Post post : boards().posts) {
            if (post.title.equals(title)) {
                return post;
            }
        }
        return null;
    }

    /**
     * The session is restored before launch, so the app starts signed in. On failure the message
     * names the activity on top and its texts.
     */
    private void signIn(State.Account account) throws Exception {
        phone.restoreSession(account);
        phone.launch();
        assertTrue("on " + phone.activity() + " " + phone.texts(), phone.waitForScreen(HomeActivity.class));
    }

    /** The board of game 1, opened as a chat link opens it. */
    private void openBoard() throws Exception {
        // The activity on top, HomeActivity after signIn, starts the board itself.
        Activity from = phone.activity();
        from.startActivity(new Intent(from, GameboardGameActivity.class).putExtra("args_gameid", 1));
        assertTrue(phone.waitForScreen(GameboardGameActivity.class));
        // 公告栏 is the notice tab's label; once it shows, the board counts as loaded.
        assertTrue(shows("公告栏"));
    }

    /**
     * Goes to the board, then the tab by its label, then the row with the post's title. In the
     * tests below, screen is GameboardShowContentActivity for 游戏秀 posts and
     * GameboardCommentActivity2 for 求帮忙 questions.
     */
    private void openPost(String tab, String title, Class<? extends Activity> screen) throws Exception {
        openBoard();
        assertTrue(shows(tab));
        phone.clickText(tab);
        assertTrue(shows(title));
        clickRow(title);
        assertTrue(phone.waitForScreen(screen));
    }

    private boolean shows(String text) throws Exception {
        return shows(phone, text);
    }

    /**
     * Static so that GameListsTest shares it. It polls the current screen's texts until text
     * appears and returns waitFor's verdict for the caller to assert.
     */
    static boolean shows(Phone phone, String text) throws Exception {
        return phone.waitFor(() -> phone.texts().contains(text));
    }

    private Object clickRow(String text) throws InterruptedException {
        return clickRow(phone, text);
    }

    /** Taps the list row that shows text; returns the row's item. */
    static Object clickRow(Phone phone, String text) throws InterruptedException {
        // The wait's result is not checked: if the text never appears, view is null and the climb
        // below throws instead of an assertion failing.
        phone.waitFor(() -> findInList(phone.activity().getWindow().getDecorView(), text) != null);
        View view = findInList(phone.activity().getWindow().getDecorView(), text);
        // Climbs from the matching TextView to the AdapterView's direct child, so performItemClick
        // receives the row view, as a real tap on the row would deliver it.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        // The same position drives the click, the id passed with it and the item returned. The
        // caller thus gets the object behind the tapped row, which anAnswerGetsASubComment sends
        // on as JSON.
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        return list.getItemAtPosition(position);
    }

    /** The view showing text inside a list's row (the same text may still stand in an input). */
    private static View findInList(View view, String text) {
        // Only text inside an AdapterView counts. An input field elsewhere that still holds typed
        // text, such as the comment bar after comment(), is never matched.
        if (view instanceof AdapterView) {
            return find(view, text);
        }
        // Outside lists, a container that is not VISIBLE is skipped along with everything under
        // it.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findInList(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search inside a list for a TextView whose text equals text exactly.
     * contentEquals compares characters, so styled text matches too, and any view that is not
     * VISIBLE cuts off its whole subtree.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types into the screen's input bar and taps send. It serves for post comments, answers and
     * replies alike; which one it makes depends on the screen and on any row tapped just before.
     */
    private void comment(String text) {
        phone.type(R.id.input, text);
        phone.click(R.id.send);
    }

    /** Opens the action bar's 更多 and waits for its items to show. */
    private boolean openMore() throws InterruptedException {
        // 举报 is the item waited for because both accounts see it, while 置顶 and 删除 show for masters
        // only.
        phone.click(R.id.actionbar_mygame_more);
        return phone.waitFor(() -> phone.windowTexts().contains("举报"));
    }

    /** Chooses the item of the action bar's 更多. */
    private void menu(String item) throws InterruptedException {
        // 更多 is opened anew on each call, so consecutive menu() calls each start from a closed
        // menu.
        assertTrue(openMore());
        phone.choose(item);
    }

    @Test
    public void theBoardShowsItsPostsNoticeFavouriteAndVisitors() throws Exception {
        signIn(veteran);
        openBoard();
        // the first page as it opens: the notice tab's master
        assertTrue(shows("星海船长"));
        assertTrue(shows("求帮忙"));
        phone.clickText("游戏秀");
        assertTrue(shows("星海远征通关截图"));
        assertTrue(shows("星海远征的新皮肤"));
        // the notice tab: its master and the players seen lately
        phone.clickText("公告栏");
        assertTrue(shows("星海船长"));
        assertTrue(shows("1520"));

        // the heart in the action bar: 老玩家 follows 星海远征 already, so it unfollows
        assertTrue(veteran.favorites.contains(1));
        phone.click(R.id.actionbar_mygame_notice_like);
        // The unfollow is checked in the account's favourites on the server, not on screen.
        assertTrue(phone.waitFor(() -> !veteran.favorites.contains(1)));

        // who opened this board lately
        phone.clickText("正在玩的人：");
        // Tapping the 正在玩的人： label opens the visitor list, where the signed-in 老玩家 is expected.
        assertTrue(phone.waitForScreen(GameboardVisitorActivity.class));
        assertTrue(shows("老玩家"));
    }

    @Test
    public void aGameShowPostIsReadCommentedLikedWithAMoodAndItsLikersListed() throws Exception {
        signIn(veteran);
        openPost("游戏秀", "星海远征通关截图", GameboardShowContentActivity.class);
        BoardApi.Post post = post("星海远征通关截图");
        assertTrue(shows("终于通关了"));

        comment("恭喜通关");
        // Counting on the seeded post having no comments yet, the first entry is the one just
        // sent.
        assertTrue(phone.waitFor(() -> post.comments.size() == 1));
        assertEquals("恭喜通关", post.comments.get(0).html);
        assertTrue(shows("恭喜通关"));

        // The header's mood button opens the mood choices. Choosing mood4_view is expected to
        // store 4 under the veteran's id in the post's likes map.
        phone.click(R.id.content_header_mood_view);
        phone.click(R.id.mood4_view);
        assertTrue(phone.waitFor(() -> Integer.valueOf(4).equals(post.likes.get(veteran.id))));

        // The mood total opens GameboardLikeActivity, the list of who liked.
        phone.click(R.id.content_header_mood_total_view);
        assertTrue(phone.waitForScreen(GameboardLikeActivity.class));
        assertTrue(shows("老玩家"));
    }

    @Test
    public void aHelpQuestionIsAnsweredAndAnAnswerRepliedTo() throws Exception {
        signIn(master);
        openBoard();
        phone.clickText("求帮忙");
        assertTrue(shows("星海远征第三关怎么过"));
        // 抢答 lists the unanswered questions only
        phone.click(R.id.actionbar_mygame_help_filter);
        assertTrue(phone.waitFor(() -> phone.texts().contains("查看全部")));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征哪个职业强") && !phone.texts().contains("星海远征第三关怎么过")));
        clickRow("星海远征哪个职业强");
        assertTrue(phone.waitForScreen(GameboardCommentActivity2.class));
        BoardApi.Post post = post("星海远征哪个职业强");

        comment("法师最强");
        assertTrue(phone.waitFor(() -> post.comments.size() == 1));
        assertTrue(shows("法师最强"));

        // Tapping the answer row makes the next comment a reply to it. The second comment's atid
        // is then the answer's author, master itself.
        clickRow("法师最强");
        comment("再补充一句");
        assertTrue(phone.waitFor(() -> post.comments.size() == 2));
        assertEquals(master.id, post.comments.get(1).atid);
    }

    @Test
    public void aMasterTopsGemsHidesLocksAndDeletesAPost() throws Exception {
        signIn(master);
        openPost("游戏秀", "星海远征通关截图", GameboardShowContentActivity.class);
        BoardApi.Post post = post("星海远征通关截图");
        assertTrue(shows("终于通关了"));

        // Each item is checked by the bit it sets in post.flag: 置顶 8, 加精 2, 透明 32, 锁帖 64. Bits are
        // tested one at a time, so earlier ones may stay set.
        menu("置顶");
        assertTrue(phone.waitFor(() -> (post.flag & 8) != 0));
        menu("加精");
        assertTrue(phone.waitFor(() -> (post.flag & 2) != 0));
        menu("透明");
        assertTrue(phone.waitFor(() -> (post.flag & 32) != 0));
        menu("锁帖");
        assertTrue(phone.waitFor(() -> (post.flag & 64) != 0));
        menu("删除");
        // 删除 must both drop the post from the board's list and close the post screen.
        assertTrue(phone.waitFor(() -> !boards().posts.contains(post)));
        assertTrue(phone.waitFor(() -> !(phone.activity() instanceof GameboardShowContentActivity)));
    }

    @Test
    public void anyoneReportsAndFavouritesAPostButOnlyMastersTopIt() throws Exception {
        signIn(veteran);
        openPost("游戏秀", "星海远征的新皮肤", GameboardShowContentActivity.class);
        BoardApi.Post post = post("星海远征的新皮肤");
        assertTrue(shows("刚拿到的限定皮肤"));
        assertTrue(shows("好看！"));

        menu("收藏");
        assertTrue(phone.waitFor(() -> post.favouredBy.contains(veteran.id)));
        menu("举报");
        assertTrue(phone.waitFor(() -> post.reportedBy.contains(veteran.id)));
        // a second report is refused with the server's message
        menu("举报");
        assertTrue(phone.waitFor(() -> "你已经举报过了".equals(phone.lastToast())));

        // the post's menu offers a master's items to masters only
        assertTrue(openMore());
        // windowTexts is read right after openMore succeeded, so the menu is open and its items
        // are listed.
        assertFalse(phone.windowTexts().contains("置顶"));
        assertFalse(phone.windowTexts().contains("删除"));
    }

    @Test
    public void backRightAfterAMenuItemIsChosenLeavesThePost() throws Exception {
        signIn(veteran);
        openPost("游戏秀", "星海远征的新皮肤", GameboardShowContentActivity.class);
        assertTrue(shows("刚拿到的限定皮肤"));
        menu("收藏");
        // the menu's popup still fades out on screen: the post takes the Back and closes
        phone.pressBack();
        // Landing on GameboardGameActivity shows that this one Back closed the post itself, not
        // merely the popup.
        assertTrue(phone.waitForScreen(GameboardGameActivity.class));
    }

    @Test
    public void aHelpQuestionIsPublishedAfterSimilarOnesAreSuggested() throws Exception {
        signIn(veteran);
        openBoard();
        phone.clickText("求帮忙");
        assertTrue(shows("星海远征哪个职业强"));
        phone.click(R.id.actionbar_mygame_ask);
        assertTrue(phone.waitForScreen(GameboardPublishActivity.class));

        // an empty title is refused before anything is sent
        phone.click(R.id.actionbar_mygame_contribute_ok);
        assertEquals("主题不能为空，最少输入4个字", phone.lastToast());

        phone.type(R.id.publish_title_edit, "第三关");
        // Typing a title makes the screen suggest similar questions of the board; the seeded
        // 星海远征第三关怎么过 is expected among the suggestions for 第三关.
        assertTrue(shows("星海远征第三关怎么过"));
        // three characters are still too few
        phone.click(R.id.actionbar_mygame_contribute_ok);
        assertEquals("主题不能为空，最少输入4个字", phone.lastToast());
        // The server state is read directly: the three-character title created no post.
        assertTrue(post("第三关") == null);
        phone.type(R.id.publish_title_edit, "星海远征第四关打不过");
        phone.type(R.id.publish_content_edit, "求大神指点");
        phone.click(R.id.actionbar_mygame_contribute_ok);
        assertTrue(phone.waitFor(() -> post("星海远征第四关打不过") != null));
        assertEquals("求大神指点", post("星海远征第四关打不过").html);
        // board.name shows the question was filed under the help board, whose tab is labelled 求帮忙.
        assertEquals("求帮忙", post("星海远征第四关打不过").board.name);
        assertTrue(phone.waitFor(() -> "你的问题正在等待解答".equals(phone.lastToast())));
    }

    @Test
    public void aGameShowIsPublishedWithItsPhotosUploaded() throws Exception {
        // Prepares the two pictures, ship1.png and ship2.png, that pickFromAlbum selects further
        // down.
        File pictures = Gallery.pictures(40, 30, "ship1.png", "ship2.png");
        signIn(veteran);
        openBoard();
        phone.clickText("游戏秀");
        assertTrue(shows("星海远征通关截图"));
        // the shown tab's 发稿 button, then both pictures of the gallery's album
        for (Fragment tab : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            View publish = tab.getView() == null ? null : tab.getView().findViewById(R.id.actionbar_mygame_publish);
            // The fragment manager holds every tab's fragment. getGlobalVisibleRect picks the 发稿
            // button actually on screen, the one of the 游戏秀 tab just opened.
            if (tab instanceof GameboardListFragment && publish != null && publish.getGlobalVisibleRect(new Rect())) {
                publish.performClick();
            }
        }
        Gallery.pickFromAlbum(phone, pictures);
        assertTrue(phone.waitForScreen(GameboardPublish2Activity.class));

        // a title of fewer than four characters is refused
        phone.type(R.id.write_title, "战舰");
        phone.click(R.id.board_publish);
        // 战舰 is two characters. The 游戏秀 screen's message differs from the help screen's by its
        // prefix.
        assertEquals("游戏秀主题不能为空，最少输入4个字", phone.lastToast());

        phone.type(R.id.write_title, "我的战舰");
        phone.click(R.id.board_publish);
        assertTrue(phone.waitFor(() -> post("我的战舰") != null));
        BoardApi.Post post = post("我的战舰");
        assertEquals("游戏秀", post.board.name);
        // each picture stored under its own address
        assertEquals(2, post.images.size());
        for (String image : post.images) {
            // Only the form of each address is checked: the local server on any port, a numeric id
            // and a numeric file name. The next check makes sure the two differ.
            assertTrue(image, image.matches("http://127\\.0\\.0\\.1:\\d+/file/get/type/5/id/\\d+/v/1/\\d+\\.jpg"));
        }
        assertFalse(post.images.get(0).equals(post.images.get(1)));
        assertTrue(phone.waitFor(() -> "游戏秀发布成功，小伙伴们速度来围观！".equals(phone.lastToast())));
    }

    @Test
    public void anAnswerGetsASubComment() throws Exception {
        signIn(veteran);
        openPost("求帮忙", "星海远征第三关怎么过", GameboardCommentActivity2.class);
        BoardApi.Post post = post("星海远征第三关怎么过");
        assertTrue(shows("先打左边的机关"));
        // The tapped row's item is kept; it is the answer object that the comment screen receives
        // as JSON.
        Object answer = clickRow("先打左边的机关");

        // as an answer's comment button would open its thread: that button is hidden (layout and HelpContentCell)
        Activity help = phone.activity();
        // args_content carries the answer as Gson JSON of the row's item, and args_ismaster false
        // opens the thread for a viewer who is not a master.
        help.startActivity(new Intent(help, GameboardCommentActivity.class)
                .putExtra("args_content", new com.google.gson.Gson().toJson(answer)).putExtra("args_ismaster", false));
        assertTrue(phone.waitForScreen(GameboardCommentActivity.class));
        comment("谢谢，过了");
        // The seeded question's first comment is the answer tapped; its subcomments list is
        // watched for the reply.
        BoardApi.Comment first = post.comments.get(0);
        assertTrue(phone.waitFor(() -> first.subcomments.size() == 1));
        assertEquals("谢谢，过了", first.subcomments.get(0).html);
        assertTrue(phone.waitFor(() -> "评论成功".equals(phone.lastToast())));
    }

    @Test
    public void aLockedQuestionShowsNoAnswerBar() throws Exception {
        signIn(veteran);
        BoardApi.Post post = post("星海远征第三关怎么过");
        // Bit 64 is the one 锁帖 sets in the master test. It is set on the server's post before the
        // screen opens, so the question loads already locked.
        post.flag |= 64;
        openPost("求帮忙", "星海远征第三关怎么过", GameboardCommentActivity2.class);
        assertTrue(shows("先打左边的机关"));
        // isShown is false when the input or any of its ancestors is not visible, so hiding the
        // whole answer bar also passes.
        assertFalse(phone.activity().findViewById(R.id.input).isShown());
    }
}
