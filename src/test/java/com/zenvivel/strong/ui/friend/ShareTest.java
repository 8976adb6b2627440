/*
 * Robolectric tests of the share sheet, signed in as the captain, opened from a post's menu, a
 * poll, a complaint and a gift pack. sharePost, openFromActivityCentre and openSheet navigate to
 * the sheet; popupTitle reads the confirmation popup; shared scans the share records the servers
 * keep, holding the lock on their state. Several tests then follow the shared card back: from the
 * sharer's conversation, and after signing in as the friend on the same phone.
 */
package com.zenvivel.strong.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.ui.board.chat.ChatActivity;
import com.zenvivel.strong.ui.board.chat.ChatListActivity;
import com.zenvivel.strong.ui.board.game.GameboardGameActivity;
import com.zenvivel.strong.ui.board.game.GameboardShowContentActivity;
import com.zenvivel.strong.ui.board.vote.ActiveCenterActivity;
import com.zenvivel.strong.ui.board.vote.SpitDetailsActivity;
import com.zenvivel.strong.ui.board.vote.VoteDetailsActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.share.ShareToFriendActivity;
import com.zenvivel.strong.ui.store.StoreGameGiftItemActivity;
import com.zenvivel.strong.ui.store.StoreItemListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.Predicate;

import standin.BoardApi;
import standin.FriendApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet, opened from the app's share entries (a post's menu, a poll, a complaint): to the
 * feed, WeChat and QQ through their stand-ins, a friend and a group, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * Built in setUp for each test and shut down in tearDown.
     */
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        // the captain follows the old player from the seed: he is among the captain's contacts
        phone.restoreSession(phone.servers.state.accountByName("player@example.com"));
        // Launches only after the session is restored, so HomeActivity is the first screen.
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /** A post of game 1's board, opened from its list; its menu's 分享 opens the sheet. */
    private BoardApi.Post sharePost() throws InterruptedException {
        Activity from = phone.activity();
        // Starts the board screen straight from the current activity, game 1 passed as
        // args_gameid.
        from.startActivity(new Intent(from, GameboardGameActivity.class).putExtra("args_gameid", 1));
        assertTrue(phone.waitForScreen(GameboardGameActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("游戏秀")));
        phone.clickText("游戏秀");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征通关截图")));
        Rows.clickRow(phone, "星海远征通关截图");
        assertTrue(phone.waitForScreen(GameboardShowContentActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("终于通关了")));
        // the action bar's 更多, its 分享
        phone.click(R.id.actionbar_mygame_more);
        // The menu's items are in a popup window, so its texts come from windowTexts, not the
        // activity's views.
        assertTrue(phone.waitFor(() -> phone.windowTexts().contains("分享")));
        phone.choose("分享");
        // The feed item's presence marks the sheet as shown.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.share_item_feed) != null));
        // The returned post carries its resid for matching share records; get() throws if the
        // server has no post by that title.
        return BoardApi.of(phone.servers.state).posts.stream().filter(p -> p.title.equals("星海远征通关截图")).findFirst().get();
    }

    /** A poll or complaint of the class, opened from the home page's activity centre. */
    private void openFromActivityCentre(String title, Class<? extends Activity> screen) throws InterruptedException {
        phone.click(R.id.activity_center);
        assertTrue(phone.waitForScreen(ActiveCenterActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains(title)));
        // The poll or complaint is picked by its title in the activity centre's list, and the
        // detail screen waits for the same title.
        Rows.clickRow(phone, title);
        assertTrue(phone.waitForScreen(screen));
        assertTrue(phone.waitFor(() -> phone.texts().contains(title)));
    }

    /** The action bar's 分享. */
    private void openSheet() throws InterruptedException {
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.actionbar_square_setting) != null));
        // On these detail screens the share entry sits on the square-setting action bar item.
        phone.click(R.id.actionbar_square_setting);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.share_item_feed) != null));
    }

    /** The title the share popup shows. */
    private String popupTitle() {
        // Throws if the popup's title view is absent, so callers first wait for the popup's
        // message field or OK button.
        return ((TextView) phone.activity().findViewById(R.id.share_artical_title_view)).getText().toString();
    }

    private List<FriendApi.Share> shares() {
        // The share records kept by the servers' FriendApi.
        return FriendApi.of(phone.servers.api).shares;
    }

    private boolean shared(Predicate<FriendApi.Share> which) {
        // Every read of the shares list holds the lock on the servers' state.
        synchronized (phone.servers.state) {
            return shares().stream().anyMatch(which);
        }
    }

    @Test
    public void aPostGoesFromItsMenuToTheFeedWithTheWordsLeft() throws Exception {
        BoardApi.Post post = sharePost();
        phone.click(R.id.share_item_feed);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.leave_message) != null));
        assertEquals("星海远征通关截图", popupTitle());
        phone.type(R.id.leave_message, "一起来看");
        phone.click(R.id.share_pop_ok_btn);

        assertTrue(phone.waitFor(() -> "分享成功".equals(phone.lastToast())));
        // A feed share is recorded with the SEED platform and the post's resid, and a second
        // record checks the feed path and the typed message.
        assertTrue(phone.waitFor(() -> shared(s -> "SEED".equals(s.platforms) && post.resid.equals(s.resid))));
        assertTrue(shared(s -> s.path.equals("forward/feedshare") && "一起来看".equals(s.message)));
    }

    @Test
    public void aPollGoesToQqThroughItsSdkAndToWeChatOnlyWithItsApp() throws Exception {
        openFromActivityCentre("周末活动去哪个副本", VoteDetailsActivity.class);
        openSheet();
        phone.click(R.id.share_item_qq);
        // A QQ share is recorded under QQ with the poll's resid, and afterwards the sheet closes.
        assertTrue(phone.waitFor(() -> shared(s -> "QQ".equals(s.platforms) && "poll1".equals(s.resid))));
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.share_item_qq) == null));

        openSheet();
        phone.click(R.id.share_item_weixin);
        assertTrue(phone.waitFor(() -> "请安装微信！".equals(phone.lastToast())));
        // The refusal records nothing: the QQ share is still the only record.
        assertTrue(shares().size() == 1);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Tapped again without reopening the sheet, because the refusal left it open.
        phone.click(R.id.share_item_weixin);
        assertTrue(phone.waitFor(() -> shared(s -> "WEIXIN".equals(s.platforms) && "poll1".equals(s.resid))));
    }

    @Test
    public void aComplaintGoesToAFriendsChat() throws Exception {
        // The old player, the captain's contact who receives the complaint.
        State.Account old = phone.servers.state.accountByName("13800000001");
        openFromActivityCentre("匹配总是卡住", SpitDetailsActivity.class);
        openSheet();
        phone.click(R.id.share_item_self);
        assertTrue(phone.waitForScreen(ShareToFriendActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("老玩家")));
        Rows.clickRow(phone, "老玩家");
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.share_pop_ok_btn) != null));
        // The popup shows the complaint's title before the message is typed.
        assertEquals("匹配总是卡住", popupTitle());
        phone.type(R.id.leave_message, "看看这个");
        phone.click(R.id.share_pop_ok_btn);

        assertTrue(phone.waitFor(() -> "分享成功".equals(phone.lastToast())));
        assertTrue(phone.waitFor(() -> shared(s -> "FRIEND".equals(s.platforms))));
        // The transfer's thread includes the friend's id, and the record carries the typed message
        // and the complaint title.
        assertTrue(shared(s -> s.path.equals("forward/transferM") && s.thread.contains(String.valueOf(old.id))
                && "看看这个".equals(s.message) && "匹配总是卡住".equals(s.title)));
        // back on the complaint, its sheet slides out (its screen, stopped under the friends, was hidden)
        assertTrue(phone.waitFor(() -> phone.activity() instanceof SpitDetailsActivity && phone.activity().findViewById(R.id.share_item_self) == null));
        // the sharer's own copy: the friend's conversation opens, its card the complaint
        SharedPhone.openLink(phone, "老玩家", "匹配总是卡住");
        // The sharer's own copy of the card opens the complaint screen.
        assertTrue(phone.waitForScreen(SpitDetailsActivity.class));

        // the friend, away while it was shared, signs in on this phone: the card opens the complaint
        SharedPhone.signIn(phone, old);
        // Signed in as the friend, the conversation is found under the captain's name.
        SharedPhone.openLink(phone, "星海船长", "匹配总是卡住");
        assertTrue(phone.waitForScreen(SpitDetailsActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("匹配总是卡住")));
        // its 来自 line: the complaint's class, whose complaints the activity centre lists
        phone.pressBack();
        assertTrue(phone.waitForScreen(ChatActivity.class));
        phone.clickText("来自星海一班");
        // The card's 来自 line opens the activity centre of the complaint's class.
        assertTrue(phone.waitForScreen(ActiveCenterActivity.class));
    }

    @Test
    public void aGiftPackGoesToAFriendAndItsCardOpensItAndItsGame() throws Exception {
        // the square tab's 礼包中心, the gift, its 告诉小伙伴, 小伙伴
        SharedPhone.tab(phone, 3);
        // The square tab's gift centre entry appears once the tab is built.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_game_gift) != null));
        phone.click(R.id.square_game_gift);
        assertTrue(phone.waitForScreen(StoreItemListActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征新手礼包")));
        Rows.clickRow(phone, "星海远征新手礼包");
        assertTrue(phone.waitForScreen(StoreGameGiftItemActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征新手礼包")));
        // The gift page has its own share item on the action bar, leading to the same sheet.
        phone.click(R.id.actionbar_mygame_share);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.share_item_self) != null));
        phone.click(R.id.share_item_self);
        assertTrue(phone.waitForScreen(ShareToFriendActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("老玩家")));
        Rows.clickRow(phone, "老玩家");
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.share_pop_ok_btn) != null));
        phone.click(R.id.share_pop_ok_btn);
        assertTrue(phone.waitFor(() -> "分享成功".equals(phone.lastToast())));

        // the card in the friend's conversation opens the gift; its 来自 line, the gift's game, the game's board
        SharedPhone.openLink(phone, "老玩家", "星海远征新手礼包");
        // The card in the conversation opens the gift page again.
        assertTrue(phone.waitForScreen(StoreGameGiftItemActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征新手礼包")));
        phone.pressBack();
        assertTrue(phone.waitForScreen(ChatActivity.class));
        phone.clickText("来自星海远征");
        // Its 来自 line names the gift's game and opens that game's board.
        assertTrue(phone.waitForScreen(GameboardGameActivity.class));
    }

    @Test
    public void aPostGoesToOneOfMyGroups() throws Exception {
        sharePost();
        phone.click(R.id.share_item_self);
        assertTrue(phone.waitForScreen(ShareToFriendActivity.class));
        // Held to check that picking a group comes back to this same screen.
        Activity sharing = phone.activity();
        // The header's group item opens the list of the account's groups.
        phone.click(R.id.createchat_header_item_group);
        assertTrue(phone.waitForScreen(MyGroupActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
        Rows.clickRow(phone, "星海一班");
        // the picked group comes back to the share screen
        assertTrue(phone.waitFor(() -> phone.activity() == sharing && sharing.findViewById(R.id.share_pop_ok_btn) != null));
        phone.type(R.id.leave_message, "班里看看");
        phone.click(R.id.share_pop_ok_btn);

        // The group share goes through the same transfer path as a friend share, with the thread
        // group_301.
        assertTrue(phone.waitFor(() -> shared(s -> s.path.equals("forward/transferM") && "group_301".equals(s.thread))));
        assertTrue(phone.waitFor(() -> shared(s -> "FRIEND".equals(s.platforms))));
        assertEquals("分享成功", phone.lastToast());
    }

    /**
     * The stand-alone conversation list, which nothing opens (the home chat tab's list has no new-chat
     * item), its action bar's new-chat item.
     */
    private void openCreateChat() throws InterruptedException {
        // Starts the conversation list directly from the current activity.
        phone.activity().startActivity(new Intent(phone.activity(), ChatListActivity.class));
        assertTrue(phone.waitForScreen(ChatListActivity.class));
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.actionbar_home_chat) != null));
        phone.click(R.id.actionbar_home_chat);
        assertTrue(phone.waitForScreen(CreateChatActivity.class));
    }

    @Test
    public void aGroupChatIsCreatedWithPickedFriends() throws Exception {
        openCreateChat();
        assertTrue(phone.waitFor(() -> phone.texts().contains("老玩家")));
        Activity creating = phone.activity();
        Rows.clickRow(phone, "老玩家");
        phone.click(R.id.createchat_footer_ok_btn);

        // the new discussion group's chat opens in its place, named after its members
        assertTrue(phone.waitFor(() -> creating.isFinishing() && phone.activity() != creating));
        assertTrue(phone.waitFor(() -> phone.texts().contains("老玩家")));
    }

    @Test
    public void aGroupChatWithNobodyPickedIsRefusedWithTheServersMessage() throws Exception {
        openCreateChat();
        // Pressing OK with nobody picked still sends the request.
        phone.click(R.id.createchat_footer_ok_btn);

        // The server's error message is shown as the toast, and the picker stays open, not
        // finishing.
        assertTrue(phone.waitFor(() -> "缺少参数 name".equals(phone.lastToast())));
        assertTrue(phone.activity() instanceof CreateChatActivity);
        assertTrue(!phone.activity().isFinishing());
    }
}
