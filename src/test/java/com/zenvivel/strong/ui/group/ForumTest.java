/*
 * Drives the app under Robolectric through forum screens: reading and commenting on a post,
 * applying for a new forum, answering a poll, liking a post and marking a comment useful. Each
 * test signs a seeded account in, reaches a screen by an explicit intent or by taps, acts, and
 * then waits for screen text or for the matching record in the server state held by
 * `phone.servers.state`. The navigation helpers chain: openTag leads from the followed tab to a
 * game tag's post list, openPost taps a row of that list, and clickRow with find locates the row
 * by its exact text. Each test gets a new Phone, which is shut down afterwards.
 */
package com.zenvivel.strong.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.ui.commentstar.GamePostListActivity;
import com.zenvivel.strong.ui.commentstar.GameViewActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.taxonomy.TaxonomyCommentsActivity;
import com.zenvivel.strong.ui.taxonomy.TaxonomyForumCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.BoardApi;
import standin.GroupApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A forum post with its comments, likes and poll, and the application for a new forum.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTest {

    /**
     * Created in setUp and shut down in tearDown, so no test sees another's screens or server
     * records.
     */
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /**
     * Restores the seeded account's session, so the app starts already signed in, and fails unless
     * the home screen comes up; the returned account's id is what the server records are compared
     * with.
     */
    private State.Account signIn(String name) throws Exception {
        State.Account account = phone.servers.state.accountByName(name);
        phone.restoreSession(account);
        phone.launch();
        assertTrue("on " + phone.activity(), phone.waitForScreen(HomeActivity.class));
        return account;
    }

    /**
     * Sets the target class on the caller's intent, which keeps its extras, and starts it from
     * whatever screen is current.
     */
    private void open(Class<? extends Activity> screen, Intent intent) throws Exception {
        phone.activity().startActivity(intent.setClass(phone.activity(), screen));
        assertTrue(phone.waitForScreen(screen));
    }

    @Test
    public void aPlayerReadsAPostAndAddsAComment() throws Exception {
        signIn("13800000001");
        // as a search hit or a post card's comment count opens it: the first seeded post
        open(TaxonomyCommentsActivity.class, new Intent().putExtra("args_resid", "p1"));
        // Waiting for the seeded comment first means the list has loaded before anything is typed.
        assertTrue(phone.waitFor(() -> phone.texts().contains("好看！")));

        phone.type(R.id.bar_edit_view, "求同款皮肤");
        phone.click(R.id.bar_send_view);
        assertTrue(phone.waitFor(() -> phone.texts().contains("求同款皮肤")));

        // it is on the server: a new look shows it too
        open(TaxonomyCommentsActivity.class, new Intent().putExtra("args_resid", "p1"));
        // This is a new activity instance that loads the comments again, so the comment can only
        // show if the server stored it.
        assertTrue(phone.waitFor(() -> phone.texts().contains("求同款皮肤")));
    }

    @Test
    public void aPlayerAppliesForANewForumOnce() throws Exception {
        State.Account account = signIn("13800000001");
        open(TaxonomyForumCreateActivity.class, new Intent());
        // Kept because phone.activity() moves on to another screen once the form finishes.
        Activity form = phone.activity();
        phone.type(R.id.forum_create_name_view, "攻略交流");
        phone.type(R.id.forum_create_intro_view, "分享各游戏的通关攻略");
        submit();

        assertTrue(phone.waitFor(() -> form.isFinishing()));
        assertEquals("创建申请提交成功，稍后管理员会收到申请，批准后版块创建完成.", phone.lastToast());
        // Index 0 holds only if the suggestion list starts empty, so this application is its first
        // entry.
        GroupApi.ForumSuggestion suggestion = GroupApi.of(phone.servers.state).suggestions.get(0);
        assertEquals("攻略交流", suggestion.name);
        assertEquals(account.id, suggestion.accountid);

        // the same forum again is refused with the server's message and the form stays
        open(TaxonomyForumCreateActivity.class, new Intent());
        phone.type(R.id.forum_create_name_view, "攻略交流");
        // Only the name is typed here; the refusal comes from the duplicate name.
        submit();
        // The toast is awaited because the refusal arrives from the server after the tap.
        assertTrue(phone.waitFor(() -> "该版块已有人申请".equals(phone.lastToast())));
        assertFalse(phone.activity().isFinishing());
    }

    /** The action bar's 提交. */
    private void submit() throws InterruptedException {
        // The submit button is looked up by id and may not exist yet when the screen first shows,
        // so the test waits for it before clicking.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.actionbar_square_setting) != null));
        phone.click(R.id.actionbar_square_setting);
    }

    /** 星海远征 from the followed tab; the header's more-info button slides the details with the tags in; the tag's posts. */
    private void openTag(String tag) throws InterruptedException {
        // Tab index 1 is the followed tab, which lists the game.
        SharedPhone.tab(phone, 1);
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征")));
        phone.clickText("星海远征");
        assertTrue(phone.waitForScreen(GameViewActivity.class));
        // The more-info button is clicked only once it is shown; a click on a hidden view would
        // not open the details.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.game_comments_more_info).isShown()));
        phone.click(R.id.game_comments_more_info);
        assertTrue(phone.waitFor(() -> phone.texts().contains(tag)));
        phone.clickText(tag);
        assertTrue(phone.waitForScreen(GamePostListActivity.class));
    }

    /** The row of the tag's list that shows text: the post with its comments. */
    private void openPost(String text) throws InterruptedException {
        assertTrue(phone.waitFor(() -> phone.texts().contains(text)));
        clickRow(text);
        assertTrue(phone.waitForScreen(TaxonomyCommentsActivity.class));
    }

    /**
     * Returns the live post object from the server state, the first whose title matches exactly,
     * or null; the tests then poll its fields directly to see the app's changes.
     */
    private BoardApi.Post forumPost(String title) {
        for (BoardApi.Post post : BoardApi.of(phone.servers.state).posts) {
            if (post.title.equals(title)) {
                return post;
            }
        }
        return null;
    }

    /** Taps the list row that shows text, as the list hands a tap to its item listener. */
    private void clickRow(String text) {
        // Climbs from the matching text view until its parent is an AdapterView; that view is the
        // row, and the list gets the click rather than the text view, so the item listener runs.
        // The text must sit inside a list row, or the climb fails.
        View view = find(phone.activity().getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        // The list maps the row view to its adapter position, and the adapter gives the id that a
        // real tap would pass.
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /**
     * Depth-first, in child order; it returns the first TextView whose text equals the string char
     * for char, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPollInAForumPostIsAnsweredByAnyReader() throws Exception {
        State.Account account = signIn("13800000001");
        // The poll is taken before any UI work so the later wait can read its voters list as the
        // server changes it.
        GroupApi.Poll poll = forumPost("星海远征最强舰种").poll;
        // the game page's 投票 tag lists the forum's polls
        openTag("投票");
        openPost("大家投一票");

        assertTrue(phone.waitFor(() -> phone.texts().contains("A. 战列舰")));
        phone.clickText("A. 战列舰");
        phone.click(R.id.vote_submit_view);
        // Option index 0 is the first option, the one just tapped.
        assertTrue(phone.waitFor(() -> poll.options.get(0).voters.contains(account.id)));
        assertTrue(phone.waitFor(() -> phone.texts().contains("1票")));
    }

    @Test
    public void aForumPostIsLikedAndTheLikeTakenBack() throws Exception {
        State.Account account = signIn("13800000001");
        BoardApi.Post post = forumPost("星海远征新手攻略");
        openTag("攻略");
        openPost("先升满主舰再开新星系");
        phone.click(R.id.op_zan);
        // Likes are keyed by account id; the second tap on the same button must remove the key
        // again.
        assertTrue(phone.waitFor(() -> post.likes.containsKey(account.id)));
        phone.click(R.id.op_zan);
        assertTrue(phone.waitFor(() -> !post.likes.containsKey(account.id)));
    }

    @Test
    public void aCommentOfAForumPostIsMarkedUseful() throws Exception {
        State.Account account = signIn("13800000001");
        BoardApi.Post post = forumPost("星海远征卡在第五星系");
        openTag("求助");
        openPost("补给总是不够用");
        // The seeded post starts with no comments, so the empty-list text shows.
        assertTrue(phone.waitFor(() -> phone.texts().contains("还没有评论，快来抢沙发吧")));
        phone.type(R.id.bar_edit_view, "多做补给任务");
        phone.click(R.id.bar_send_view);
        assertTrue(phone.waitFor(() -> phone.texts().contains("有用：0")));
        // the first comment takes the empty text's place
        assertFalse(phone.texts().contains("还没有评论，快来抢沙发吧"));
        phone.clickText("有用：0");
        // The comment just sent is the post's only one, hence index 0.
        assertTrue(phone.waitFor(() -> post.comments.get(0).likes.contains(account.id)));

        // a new look from the list shows the count the server kept
        phone.pressBack();
        assertTrue(phone.waitForScreen(GamePostListActivity.class));
        openPost("补给总是不够用");
        assertTrue(phone.waitFor(() -> phone.texts().contains("有用：1")));
    }
}
