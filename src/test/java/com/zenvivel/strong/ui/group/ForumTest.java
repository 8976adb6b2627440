package com.zenvivel.strong.ui.group;

import android.app.Activity;
import android.content.Intent;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.taxonomy.TaxonomyCommentsActivity;
import com.zenvivel.strong.ui.taxonomy.TaxonomyForumCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.GroupApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forum post with its comments, and the application for a new forum.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    private State.Account signIn(String name) throws Exception {
        State.Account account = phone.servers.state.accountByName(name);
        phone.restoreSession(account);
        phone.launch();
        assertTrue("on " + phone.activity(), phone.waitForScreen(HomeActivity.class));
        return account;
    }

    private void open(Class<? extends Activity> screen, Intent intent) throws Exception {
        phone.activity().startActivity(intent.setClass(phone.activity(), screen));
        assertTrue(phone.waitForScreen(screen));
    }

    @Test
    public void aPlayerReadsAPostAndAddsAComment() throws Exception {
        signIn("13800000001");
        // as a search hit or a post card's comment count opens it: the first seeded post
        open(TaxonomyCommentsActivity.class, new Intent().putExtra("args_resid", "p1"));
        assertTrue(phone.waitFor(() -> phone.texts().contains("好看！")));

        phone.type(R.id.bar_edit_view, "求同款皮肤");
        phone.click(R.id.bar_send_view);
        assertTrue(phone.waitFor(() -> phone.texts().contains("求同款皮肤")));

        // it is on the server: a new look shows it too
        open(TaxonomyCommentsActivity.class, new Intent().putExtra("args_resid", "p1"));
        assertTrue(phone.waitFor(() -> phone.texts().contains("求同款皮肤")));
    }

    @Test
    public void aPlayerAppliesForANewForumOnce() throws Exception {
        State.Account account = signIn("13800000001");
        open(TaxonomyForumCreateActivity.class, new Intent());
        phone.type(R.id.forum_create_name_view, "攻略交流");
        phone.type(R.id.forum_create_intro_view, "分享各游戏的通关攻略");
        shadowOf(phone.activity()).clickMenuItem(R.id.actionbar_square_setting);

        assertTrue(phone.waitFor(() -> phone.activity().isFinishing()));
        assertEquals("创建申请提交成功，稍后管理员会收到申请，批准后版块创建完成.", phone.lastToast());
        GroupApi.ForumSuggestion suggestion = GroupApi.of(phone.servers.state).suggestions.get(0);
        assertEquals("攻略交流", suggestion.name);
        assertEquals(account.id, suggestion.accountid);

        // the same forum again is refused with the server's message and the form stays
        open(TaxonomyForumCreateActivity.class, new Intent());
        phone.type(R.id.forum_create_name_view, "攻略交流");
        shadowOf(phone.activity()).clickMenuItem(R.id.actionbar_square_setting);
        assertTrue(phone.waitFor(() -> "该版块已有人申请".equals(phone.lastToast())));
        assertFalse(phone.activity().isFinishing());
    }
}
