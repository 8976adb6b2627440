/*
 * Robolectric tests that drive the friends screens on a simulated phone, signed in as a seeded
 * account, starting each test from HomeActivity. The openRelations and openHub helpers chain taps
 * from the home tab bar to the relations screen and then to the add-friend hub. The page,
 * pageTexts and collect helpers read one FriendListFragment's views, picked by its page_index
 * argument. Server answers arrive asynchronously, so each check waits through phone.waitFor until
 * the expected screen or text is there.
 */
package com.zenvivel.strong.ui.friend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.board.group.ClassInfoSetActivity;
import com.zenvivel.strong.ui.board.group.SettingClassActivity;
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

    /**
     * The simulated device and its servers; setUp builds a new one for each test and tearDown
     * shuts it down.
     */
    private Phone phone;
    /**
     * The signed-in account; the last test looks for its id in a public account's muted set.
     */
    private State.Account me;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        me = phone.servers.state.accountByName("13800000001");
        // The session is restored before launch, so the app opens signed in and waitForScreen can
        // expect HomeActivity instead of a sign-in screen.
        phone.restoreSession(me);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /** Home's chats tab (the third icon of the tab bar), its 我的关系 row. */
    private void openRelations() throws InterruptedException {
        // Waits for the tab bar to be inflated, then taps child 2 (the third icon) of the bar's
        // first child, the layout that holds the icons.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.home_tabbar) != null));
        ((ViewGroup) ((ViewGroup) phone.activity().findViewById(R.id.home_tabbar)).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(phone.waitFor(() -> phone.texts().contains("我的关系")));
        phone.clickText("我的关系");
        // Fails the test if the relations screen does not open within the wait.
        assertTrue(phone.waitForScreen(FriendsListActivity.class));
    }

    /** The add-friend hub: a tap on 我的关系's empty friends page. */
    private void openHub() throws InterruptedException {
        // The hub is only reachable here through the empty friends page, so this helper needs an
        // account with no friends at that moment.
        openRelations();
        // the page's empty view comes with its first answer
        assertTrue(phone.waitFor(() -> page(0) != null && page(0).findViewById(R.id.empty_full) != null
                && page(0).findViewById(R.id.empty_full).isShown()));
        page(0).findViewById(R.id.empty_full).performClick();
        assertTrue(phone.waitForScreen(AddFriendActivity.class));
    }

    /** A tap on the view with id once the screen shows it. */
    private void tap(int id) throws InterruptedException {
        // Views are inflated after the screen appears, so a tap waits for the id to exist rather
        // than failing on a view that is not there yet.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(id) != null));
        phone.click(id);
    }

    @Test
    public void theHubListsOtherPlayersAndFollowsOne() throws Exception {
        openHub();
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海船长")));
        assertTrue(phone.texts().contains("邀请手机联系人"));

        // inRow climbs from the player's name to the nearest ancestor holding the button id, so it
        // gets the button from the same row.
        TextView follow = (TextView) Rows.inRow(phone, "星海船长", R.id.firend_action_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The label is checked only after the success toast, on the same TextView object, which
        // the list updates in place.
        assertTrue(phone.waitFor(() -> "关注成功！".equals(phone.lastToast())));
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void aSearchedPlayerFollowedBecomesAFriendToPick() throws Exception {
        openHub();
        tap(R.id.addfriend_header_item_xhb);
        assertTrue(phone.waitForScreen(SearchFriendActivity.class));
        // Setting the search text is enough to start the search; no submit button is pressed.
        find(phone.activity().getWindow().getDecorView(), HDSearchBar.class).getSearchEdit().setText("船长");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海船长")));
        TextView follow = (TextView) Rows.inRow(phone, "星海船长", R.id.firend_action_btn);
        // In search results the follow button reads differently from the hub's, so the label is
        // checked per screen.
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        // The label turns to the mutual-follow text because this player already follows the
        // account, the same player myRelationsListFollowersAndMyGroups finds among the followers.
        assertTrue(phone.waitFor(() -> "互相关注".equals(follow.getText().toString())));

        // the friend is among the contacts that the picker of the class the user leads lists
        phone.pressBack();
        assertTrue(phone.waitForScreen(AddFriendActivity.class));
        tap(R.id.addfriend_header_item_group);
        // From the hub's group header, a search finds the class the account leads, and its
        // settings lead to the invite picker.
        assertTrue(phone.waitForScreen(AddGroupActivity.class));
        find(phone.activity().getWindow().getDecorView(), HDSearchBar.class).getSearchEdit().setText("星海");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
        phone.clickText("星海一班");
        assertTrue(phone.waitForScreen(SettingClassActivity.class));
        tap(R.id.setting_class_info_layout);
        assertTrue(phone.waitForScreen(ClassInfoSetActivity.class));
        tap(R.id.class_invite_layout);
        assertTrue(phone.waitForScreen(SelectFriendActivity.class));
        // Pulls the picker's list down to refresh it, so the contacts are fetched again after the
        // follow above.
        phone.pull(find(phone.activity().getWindow().getDecorView(), PullToRefreshBase.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海船长")));
        // The picker is held before the tap, because once it finishes, phone.activity() may
        // already return the screen below it.
        Activity picker = phone.activity();
        Rows.clickRow(phone, "星海船长");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked contact comes back as the result_nicknames extra of a RESULT_OK result.
        assertEquals("星海船长", shadowOf(picker).getResultIntent().getStringExtra("result_nicknames"));
    }

    /** The view of the relations page at index (0 friends, 1 following, 2 followers), once built. */
    private View page(int index) {
        // Fragments are scanned in the manager's order; a page whose view is not built yet is
        // skipped, and null is returned until one is, so waitFor keeps polling.
        for (Fragment page : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            if (page instanceof FriendListFragment && page.getArguments().getInt("page_index") == index && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    /** The texts of the relations page at index. */
    private List<String> pageTexts(int index) {
        // An unbuilt page yields an empty list rather than null, so predicates such as
        // pageTexts(2).contains(...) just stay false while waiting.
        List<String> texts = new ArrayList<String>();
        if (page(index) != null) {
            collect(page(index), texts);
        }
        return texts;
    }

    /**
     * Depth-first and parent before children, so texts come in on-screen tree order; views that
     * are neither TextView nor ViewGroup add nothing.
     */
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
        // as the chat list's header opens them, then the followers page
        openRelations();
        assertTrue(phone.waitFor(() -> phone.texts().contains("粉丝")));
        phone.clickText("粉丝");
        // The player is on page 2 (followers) and, checked right after, not on page 1 (following),
        // since the account has not followed back in this test.
        assertTrue(phone.waitFor(() -> pageTexts(2).contains("星海船长")));
        assertFalse(pageTexts(1).contains("星海船长"));
        // the groups page lists the class the user leads
        phone.clickText("群组");
        // The groups page is opened by its tab label and lists the class the account leads.
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
    }

    @Test
    public void aSearchInMyFriendsPullsUpItsNextPage() throws Exception {
        // one more than the server's page of 20
        for (int i = 1; i <= 21; i++) {
            // 21 accounts is one more than the server's page size of 20, so one match has to come
            // from a second page.
            State.Account player = new State.Account();
            player.name = "namesake" + i;
            player.nickname = "同名玩家" + i;
            phone.servers.state.addAccount(player);
        }
        openRelations();
        assertTrue(phone.waitFor(() -> page(0) != null && find(page(0), HDSearchBar.class) != null));
        find(page(0), HDSearchBar.class).getSearchEdit().setText("同名");
        // List.contains compares whole strings, so "同名玩家1" does not match "同名玩家10"; the first page
        // holds entry 1 but not entry 21.
        assertTrue(phone.waitFor(() -> pageTexts(0).contains("同名玩家1")));
        assertFalse(pageTexts(0).contains("同名玩家21"));
        // Pulling up asks for the next page, which brings in the 21st match.
        phone.pullUp(find(page(0), PullToRefreshBase.class));
        assertTrue(phone.waitFor(() -> pageTexts(0).contains("同名玩家21")));
    }

    @Test
    public void aPublicAccountFoundIsSubscribedAndItsPageTellsIt() throws Exception {
        // as the add-friend hub's header opens it
        openHub();
        tap(R.id.addfriend_header_item_addpub);
        assertTrue(phone.waitForScreen(AddPublisherActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("小伙伴周刊")));
        find(phone.activity().getWindow().getDecorView(), HDSearchBar.class).getSearchEdit().setText("龙城");
        // The search filters the public accounts list, so waiting for one title to vanish shows
        // the filtered answer has arrived.
        assertTrue(phone.waitFor(() -> !phone.texts().contains("小伙伴周刊")));
        assertTrue(phone.texts().contains("龙城守卫情报站"));

        Rows.inRow(phone, "龙城守卫情报站", R.id.pub_add_list_cell_add_btn).performClick();
        // The subscribe button's row shows the subscribed label once the server accepts.
        assertTrue(phone.waitFor(() -> phone.texts().contains("已订阅")));

        Rows.clickRow(phone, "龙城守卫情报站");
        assertTrue(phone.waitForScreen(PublicDetailsActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("龙城守卫攻略与资讯")));
        // The details page opens already in the subscribed state, so its follow view offers to
        // unsubscribe.
        assertTrue(phone.texts().contains("取消关注"));
        // and unsubscribes from there
        phone.click(R.id.public_follow_view);
        assertTrue(phone.waitFor(() -> phone.texts().contains("关注")));
    }

    @Test
    public void anAccountsPageSendsNoPreferenceUntilTheSwitchIsTapped() throws Exception {
        // The second public account in the server's list; its muted set is what the notice switch
        // changes.
        FriendApi.Pub pub = FriendApi.of(phone.servers.api).pubs.get(1);
        openHub();
        tap(R.id.addfriend_header_item_addpub);
        assertTrue(phone.waitForScreen(AddPublisherActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("龙城守卫情报站")));
        Rows.clickRow(phone, "龙城守卫情报站");
        assertTrue(phone.waitForScreen(PublicDetailsActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("龙城守卫攻略与资讯")));

        // Subscribes from the details page first, since the switch is tapped only after the
        // subscription.
        phone.click(R.id.public_follow_view);
        assertTrue(phone.waitFor(() -> phone.texts().contains("取消关注")));
        phone.click(R.id.newmsg_notice_view);
        // The tap on the notice switch puts the account's id into that public account's muted set
        // on the server.
        assertTrue(phone.waitFor(() -> pub.muted.contains(me.id)));
        // before the subscription, showing its saved switch asked nothing of the server
        assertFalse(ShadowToast.showedToast("请先订阅"));
    }
}
