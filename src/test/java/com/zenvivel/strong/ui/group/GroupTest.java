/*
 * Covers classes and game groups: searching for them, joining, applying to join, renaming,
 * notification settings, member roles, adding a game, the daily boss check-in, and a group picture
 * and invitation. Each test signs in an account, walks the app's screens with taps and waits, and
 * checks both the shown text and the group records in GroupApi, which `groups` reads from the
 * server state. searchGroups is the shared route to the group search; openInfo and openSettings go
 * one step further, to the info screen for groups the user is not in and to the settings screen
 * for groups the user is in. The member-role tests go through openMembers and pickFor, which open
 * the monitor's member list and pick an item of a member's menu.
 */
package com.zenvivel.strong.ui.group;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.strong.Gallery;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.board.game.GameboardSelectActivity;
import com.zenvivel.strong.ui.board.group.BanjiActivity;
import com.zenvivel.strong.ui.board.group.ClassInfoActivity;
import com.zenvivel.strong.ui.board.group.ClassInfoSetActivity;
import com.zenvivel.strong.ui.board.group.ClassMemberActivity;
import com.zenvivel.strong.ui.board.group.SettingClassActivity;
import com.zenvivel.strong.ui.board.group.SettingNameActivity;
import com.zenvivel.strong.ui.friend.AddFriendActivity;
import com.zenvivel.strong.ui.friend.AddGroupActivity;
import com.zenvivel.strong.ui.friend.SelectFriendActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.usercenter.FriendsListActivity;
import com.zenvivel.strong.widget.HDSearchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.GroupApi;
import standin.State;

import static com.zenvivel.strong.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class and a game group of the stand-in: finding and joining them, settings, name, profile
 * and members' roles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupTest {

    /**
     * Ids of the two seeded groups in GroupApi. STAR_CLASS is the class and RACERS the game group;
     * assertions read their records by these ids.
     */
    static final int STAR_CLASS = 301;
    static final int RACERS = 302;

    private Phone phone;
    /**
     * Built from the same server state the phone uses, so group records read through it reflect
     * what the app did.
     */
    private GroupApi groups;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        groups = GroupApi.of(phone.servers.state);
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /**
     * Unknown names get a new account, added to the server state before the session is restored,
     * so the app and server agree on who is signed in.
     */
    private State.Account signIn(String name) throws Exception {
        State.Account account = phone.servers.state.accountByName(name);
        if (account == null) {
            account = new State.Account();
            account.name = name;
            account.password = "pw";
            account.nickname = "新同学";
            account.isnew = 0;
            phone.servers.state.addAccount(account);
        }
        phone.restoreSession(account);
        phone.launch();
        assertTrue("on " + phone.activity(), phone.waitForScreen(HomeActivity.class));
        return account;
    }

    /** Home's chat tab, its 我的关系 row. */
    private void openRelations() throws InterruptedException {
        // Tab index 2 is the chat tab, which holds the relations row.
        SharedPhone.tab(phone, 2);
        assertTrue(phone.waitFor(() -> phone.texts().contains("我的关系")));
        phone.clickText("我的关系");
        assertTrue(phone.waitForScreen(FriendsListActivity.class));
    }

    /** The group search that 我的关系's empty friends page leads to, showing what the keyword finds. */
    private void searchGroups(String keyword, String name) throws InterruptedException {
        // no friends yet: the friends page offers to add some
        openRelations();
        // Only the view's presence is checked before clicking it; the empty friends page offers it
        // as the way to add friends.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.empty_full) != null));
        phone.click(R.id.empty_full);
        assertTrue(phone.waitForScreen(AddFriendActivity.class));
        phone.clickText("查找更多班级");
        assertTrue(phone.waitForScreen(AddGroupActivity.class));
        // The keyword goes straight into the search bar's edit field and nothing is submitted, so
        // the results must come from the text change alone.
        find(phone.activity().getWindow().getDecorView(), HDSearchBar.class).getSearchEdit().setText(keyword);
        assertTrue(phone.waitFor(() -> phone.texts().contains(name)));
    }

    /** A group the user has not joined, found in the group search. */
    private void openInfo(String keyword, String name) throws Exception {
        searchGroups(keyword, name);
        phone.clickText(name);
        assertTrue(phone.waitForScreen(ClassInfoActivity.class));
        // The info layout becomes visible once the group has loaded; until then its texts and join
        // button are not there to check.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.main).getVisibility() == View.VISIBLE));
    }

    /** A group the user is in: the group search opens its settings. */
    private void openSettings(String keyword, String name) throws Exception {
        // The same tap on a search hit opens settings rather than the info screen, because the
        // signed-in account is a member.
        searchGroups(keyword, name);
        phone.clickText(name);
        assertTrue(phone.waitForScreen(SettingClassActivity.class));
    }

    /** The action bar's 确认. */
    private void confirm() throws InterruptedException {
        // Waits until the confirm button exists before clicking it by id.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.actionbar_square_setting) != null));
        phone.click(R.id.actionbar_square_setting);
    }

    /** The member list's row that shows the nickname. */
    private View rowOf(String nickname) {
        // Looks only at the rows the list has laid out, not at the whole adapter. Rows without a
        // title view are skipped, and an AssertionError names the nickname when no row matches.
        ViewGroup list = (ViewGroup) phone.activity().findViewById(R.id.class_member_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.friend_title_view);
            if (title != null && nickname.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + nickname);
    }

    @Test
    public void aPlayerFindsAGameGroupAndJoinsItFromItsIntroduction() throws Exception {
        State.Account account = signIn("13800000001");
        searchGroups("飞车", "飞车俱乐部");
        // The search hit shows the member count against the limit: one member out of 50.
        assertTrue(phone.texts().contains("1/50"));
        phone.clickText("飞车俱乐部");

        assertTrue(phone.waitForScreen(ClassInfoActivity.class));
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.main).getVisibility() == View.VISIBLE));
        assertTrue(phone.texts().contains("极速飞车"));
        phone.clickText("加入");
        assertTrue(phone.waitFor(() -> "加入成功".equals(phone.lastToast())));
        // member() gives null for an account that is not in the group, so non-null means the join
        // was stored.
        assertTrue(groups.group(RACERS).member(account.id) != null);
        // a member has nothing left to join
        assertEquals(View.GONE, phone.activity().findViewById(R.id.class_info_join_view).getVisibility());
    }

    @Test
    public void aClassIsJoinedByApplyingOnceToItsMonitor() throws Exception {
        State.Account account = signIn("13900000123");
        openInfo("星海", "星海一班");
        assertTrue(phone.texts().contains("星海一班"));
        // Two members out of 50 before the application.
        assertTrue(phone.texts().contains("成员: 2/50"));

        phone.clickText("申请加入");
        assertTrue(phone.waitFor(() -> "已申请加入，请耐心等待班长的审核".equals(phone.lastToast())));
        assertTrue(groups.group(STAR_CLASS).applicants.contains(account.id));
        // Applying only adds the account to the applicants; it is not a member until the monitor
        // approves.
        assertEquals(null, groups.group(STAR_CLASS).member(account.id));

        phone.clickText("申请加入");
        // A second application is refused on the client side with its own message.
        assertTrue(phone.waitFor(() -> "你已申请过，请等待班长审核".equals(phone.lastToast())));
    }

    @Test
    public void theMonitorRenamesTheClassFromItsSettings() throws Exception {
        signIn("13800000001");
        openSettings("星海", "星海一班");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));

        phone.click(R.id.setting_class_name_layout);
        assertTrue(phone.waitForScreen(SettingNameActivity.class));
        phone.type(R.id.setting_name_edittext, "星海精英班");
        confirm();

        // The server's record of the name changes first; the settings screen then shows it once
        // the name screen has closed.
        assertTrue(phone.waitFor(() -> "星海精英班".equals(groups.group(STAR_CLASS).name)));
        // back in the settings, which show the new name
        assertTrue(phone.waitForScreen(SettingClassActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海精英班")));
    }

    @Test
    public void aPlainMemberMayNotRenameTheClass() throws Exception {
        // A seeded account that is a plain member of the class, not its monitor or committee.
        signIn("player@example.com");
        openSettings("星海", "星海一班");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
        phone.click(R.id.setting_class_name_layout);
        assertTrue(phone.waitForScreen(SettingNameActivity.class));
        phone.type(R.id.setting_name_edittext, "我的班");
        confirm();

        assertTrue(phone.waitFor(() -> "只有班长和班委可以修改".equals(phone.lastToast())));
        // The refusal keeps the name screen open, and the server still has the old name.
        assertFalse(phone.activity().isFinishing());
        assertEquals("星海一班", groups.group(STAR_CLASS).name);
    }

    @Test
    public void aMemberTurnsTheClassNotificationsOff() throws Exception {
        State.Account account = signIn("player@example.com");
        openSettings("星海", "星海一班");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));

        phone.click(R.id.setting_class_notify_view);
        // The member's notify flag on the server turns false after the tap.
        assertTrue(phone.waitFor(() -> !groups.group(STAR_CLASS).member(account.id).notify));
    }

    /** The monitor's member list of the class, as the settings screen left it on the phone. */
    private void openMembers() throws Exception {
        // Signs in the seeded account that leads the class, so the member list offers the
        // monitor's menu on other rows.
        signIn("13800000001");
        openSettings("星海", "星海一班");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
        phone.click(R.id.setting_class_member_layout);
        assertTrue(phone.waitForScreen(ClassMemberActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海船长")));
    }

    /** Picks an item of a member's menu, in the monitor's order: committee, transfer, relation, remove. */
    private void pickFor(String nickname, int item) throws Exception {
        // The role view of the member's row opens a list dialog; the item is picked through
        // Robolectric's shadow once the dialog exists.
        rowOf(nickname).findViewById(R.id.class_role_view).performClick();
        assertTrue(phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void theMonitorMakesAMemberACommitteeMember() throws Exception {
        // The other member's account, looked up before sign-in, so its id can be compared with the
        // group's member records.
        State.Account captain = phone.servers.state.accountByName("player@example.com");
        openMembers();
        pickFor("星海船长", 0);

        // Item 0 of the menu leaves the member with role 5 on the server.
        assertTrue(phone.waitFor(() -> groups.group(STAR_CLASS).member(captain.id).role == 5));
        assertTrue(phone.waitFor(() -> "设置成功".equals(phone.lastToast())));
    }

    @Test
    public void theMonitorHandsTheClassOverAndLosesTheMenu() throws Exception {
        State.Account captain = phone.servers.state.accountByName("player@example.com");
        State.Account veteran = phone.servers.state.accountByName("13800000001");
        openMembers();
        pickFor("星海船长", 1);

        assertTrue(phone.waitFor(() -> groups.group(STAR_CLASS).member(captain.id).role == 9));
        // After the transfer the old monitor's role is 0 and the other member's role is 9.
        assertEquals(0, groups.group(STAR_CLASS).member(veteran.id).role);
        // now a plain member: the other rows offer to follow or chat instead of the monitor's menu
        assertTrue(phone.waitFor(() -> rowOf("星海船长").findViewById(R.id.firend_action_btn).getVisibility() == View.VISIBLE));
        assertEquals("转移成功", phone.lastToast());
    }

    @Test
    public void theMonitorRemovesAMember() throws Exception {
        State.Account captain = phone.servers.state.accountByName("player@example.com");
        openMembers();
        // Item 3 of the menu removes the member; the record goes and the row leaves the list.
        pickFor("星海船长", 3);

        assertTrue(phone.waitFor(() -> groups.group(STAR_CLASS).member(captain.id) == null));
        assertTrue(phone.waitFor(() -> !phone.texts().contains("星海船长")));
    }

    @Test
    public void theMonitorAddsAGameTheClassPlays() throws Exception {
        signIn("13800000001");
        openSettings("星海", "星海一班");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
        Activity settings = phone.activity();
        ViewGroup games = (ViewGroup) settings.findViewById(R.id.setting_class_games_layout);
        // The class starts with one game in its settings.
        assertEquals(1, games.getChildCount());

        phone.click(R.id.setting_class_add_game_view);
        assertTrue(phone.waitForScreen(GameboardSelectActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("龙城守卫")));
        // Goes through the adapter items, not the child views, so the match is found even in a row
        // not laid out; every item named like this is clicked, each with a null view.
        ListView list = (ListView) find(phone.activity().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Common.GameListItem
                    && "龙城守卫".equals(((Common.GameListItem) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }
        // Picking a game returns to the same settings activity, which is why the games layout
        // taken earlier can still be checked.
        assertTrue(phone.waitFor(() -> phone.activity() == settings));

        // Game id 2 is added to the class's list on the server.
        assertTrue(phone.waitFor(() -> groups.group(STAR_CLASS).games.contains(2)));
        // The settings layout grows from one game to two without being reopened.
        assertTrue(phone.waitFor(() -> games.getChildCount() == 2));
    }

    @Test
    public void aMemberChecksInByFightingTheBossOncePerDay() throws Exception {
        State.Account account = signIn("player@example.com");
        // the class among the groups of 我的关系
        openRelations();
        // The groups page of the relations screen lists the classes the account is in.
        phone.clickText("群组");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
        phone.clickText("星海一班");
        assertTrue(phone.waitForScreen(BanjiActivity.class));
        Activity banji = phone.activity();
        // The boss button shows only after the class chat has loaded.
        assertTrue(phone.waitFor(() -> banji.findViewById(R.id.damowang).getVisibility() == View.VISIBLE));

        phone.click(R.id.damowang);
        // Tapping the boss adds the check-in choice to the chat screen.
        assertTrue(phone.waitFor(() -> banji.findViewById(R.id.sign_morra2_view) != null));
        phone.click(R.id.sign_morra2_view);

        GroupApi.Group group = groups.group(STAR_CLASS);
        // Check-ins are keyed by account id, so one entry means this member checked in.
        assertTrue(phone.waitFor(() -> group.checkins.containsKey(account.id)));
        // won, drawn or lost, the boss is not fought again today
        assertTrue(phone.waitFor(() -> Integer.valueOf(1).equals(banji.findViewById(R.id.damowang).getTag())));
    }

    @Test
    public void theMonitorGivesTheGroupAPictureAndInvitesAFriend() throws Exception {
        // Creates a 64 by 64 picture on the phone that the album picker can return.
        File pictures = Gallery.pictures(64, 64, "team.png");
        // the captain leads the racers and follows the old player, who is not one of them
        State.Account friend = phone.servers.state.accountByName("13800000001");
        signIn("player@example.com");
        openSettings("飞车", "飞车俱乐部");
        assertTrue(phone.waitFor(() -> phone.texts().contains("飞车俱乐部")));
        phone.click(R.id.setting_class_info_layout);
        assertTrue(phone.waitForScreen(ClassInfoSetActivity.class));
        Activity profile = phone.activity();

        phone.click(R.id.class_avatar_layout);
        // The profile screen has to be current again before the avatar is checked, since the pick
        // returns there.
        Gallery.pickFromAlbum(phone, pictures);
        assertTrue(phone.waitFor(() -> phone.activity() == profile));
        // The group's avatarV field on the server becomes "1" after the upload.
        assertTrue(phone.waitFor(() -> "1".equals(groups.group(RACERS).avatarV)));

        phone.click(R.id.class_invite_layout);
        assertTrue(phone.waitForScreen(SelectFriendActivity.class));
        // The friend picker lists the followed account by nickname.
        assertTrue(phone.waitFor(() -> phone.texts().contains(friend.nickname)));
        phone.clickText(friend.nickname);
        assertTrue(phone.waitFor(() -> phone.activity() == profile));
        // Picking the friend adds them to the group at once, with no application step.
        assertTrue(phone.waitFor(() -> groups.group(RACERS).member(friend.id) != null));
    }
}
