package com.zenvivel.strong.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.usercenter.FriendListFragment;
import com.zenvivel.strong.ui.usercenter.FriendsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.FriendApi;
import standin.State;

import static com.zenvivel.strong.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends: the add-friend hub, search and follow, the picked friend, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
public class FriendsTest {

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

    /** Starts a screen from the current one, as its callers do. */
    private void open(Intent intent, Class<? extends Activity> screen) throws InterruptedException {
        phone.activity().startActivity(intent.setClass(phone.activity(), screen));
        assertTrue(phone.waitForScreen(screen));
    }

    @Test
    public void theHubListsOtherPlayersAndFollowsOne() throws Exception {
        open(new Intent(), AddFriendActivity.class);
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海船长")));
        assertTrue(phone.texts().contains("邀请手机联系人"));

        TextView follow = (TextView) Rows.inRow(phone, "星海船长", R.id.firend_action_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(phone.waitFor(() -> "关注成功！".equals(phone.lastToast())));
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void aSearchedPlayerFollowedBecomesAFriendToPick() throws Exception {
        open(new Intent(), SearchFriendActivity.class);
        find(phone.activity().getWindow().getDecorView(), HDSearchBar.class).getSearchEdit().setText("船长");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海船长")));
        TextView follow = (TextView) Rows.inRow(phone, "星海船长", R.id.firend_action_btn);
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        assertTrue(phone.waitFor(() -> "互相关注".equals(follow.getText().toString())));

        // the friend is among the contacts that the store's gift picker lists
        open(new Intent().putExtra("args_multiple", false), SelectFriendActivity.class);
        ((SelectFriendActivity) phone.activity()).onPullDownToRefresh(null);
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海船长")));
        Activity picker = phone.activity();
        Rows.clickRow(phone, "星海船长");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("星海船长", shadowOf(picker).getResultIntent().getStringExtra("result_nicknames"));
    }

    /** The texts of the relations page at index (0 friends, 1 following, 2 followers). */
    private List<String> pageTexts(int index) {
        List<String> texts = new ArrayList<String>();
        for (Fragment page : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            if (page instanceof FriendListFragment && page.getArguments().getInt("page_index") == index && page.getView() != null) {
                collect(page.getView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void myRelationsListFollowersAndMyGroups() throws Exception {
        // as the chat list's header opens them, on the followers page
        open(new Intent().putExtra("accountid", me.id).putExtra("init_page", 2), FriendsListActivity.class);
        assertTrue(phone.waitFor(() -> pageTexts(2).contains("星海船长")));
        assertFalse(pageTexts(1).contains("星海船长"));
        // the groups page lists the class the user leads
        phone.clickText("群组");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
    }

    @Test
    public void aPublicAccountFoundIsSubscribedAndItsPageTellsIt() throws Exception {
        // as the square opens it
        open(new Intent(), AddPublisherActivity.class);
        assertTrue(phone.waitFor(() -> phone.texts().contains("小伙伴周刊")));
        find(phone.activity().getWindow().getDecorView(), HDSearchBar.class).getSearchEdit().setText("龙城");
        assertTrue(phone.waitFor(() -> !phone.texts().contains("小伙伴周刊")));
        assertTrue(phone.texts().contains("龙城守卫情报站"));

        Rows.inRow(phone, "龙城守卫情报站", R.id.pub_add_list_cell_add_btn).performClick();
        assertTrue(phone.waitFor(() -> phone.texts().contains("已订阅")));

        Rows.clickRow(phone, "龙城守卫情报站");
        assertTrue(phone.waitForScreen(PublicDetailsActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("龙城守卫攻略与资讯")));
        assertTrue(phone.texts().contains("取消关注"));
        // and unsubscribes from there
        phone.click(R.id.public_follow_view);
        assertTrue(phone.waitFor(() -> phone.texts().contains("关注")));
    }

    @Test
    public void anAccountsPageSendsNoPreferenceUntilTheSwitchIsTapped() throws Exception {
        FriendApi.Pub pub = FriendApi.of(phone.servers.api).pubs.get(1);
        open(new Intent(), AddPublisherActivity.class);
        assertTrue(phone.waitFor(() -> phone.texts().contains("龙城守卫情报站")));
        Rows.clickRow(phone, "龙城守卫情报站");
        assertTrue(phone.waitForScreen(PublicDetailsActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("龙城守卫攻略与资讯")));

        phone.click(R.id.public_follow_view);
        assertTrue(phone.waitFor(() -> phone.texts().contains("取消关注")));
        phone.click(R.id.newmsg_notice_view);
        assertTrue(phone.waitFor(() -> pub.muted.contains(me.id)));
        // before the subscription, showing its saved switch asked nothing of the server
        assertFalse(ShadowToast.showedToast("请先订阅"));
    }
}
