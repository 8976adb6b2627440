package com.zenvivel.strong.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.share.ShareDialogFragment;
import com.zenvivel.strong.ui.share.ShareToFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.Predicate;

import standin.FriendApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet of a post: to the feed, WeChat and QQ through their stand-ins, a friend and a
 * group, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        // the captain follows the old player from the seed: he is among the captain's contacts
        phone.restoreSession(phone.servers.state.accountByName("player@example.com"));
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /** Opens the sheet over the current screen, as a prize message's share button does. */
    private void openSheet() throws InterruptedException {
        Bundle args = new Bundle();
        args.putInt("args_type", 2);
        args.putString("args_show_title", "来自 <font color=\"#3D5689\">星海一班</font>");
        args.putString("args_title", "周末副本大奖");
        args.putString("args_resid", "prize-7");
        args.putString("args_content", "一起来领奖");
        BaseActivity host = (BaseActivity) phone.activity();
        host.addFragment(host, ShareDialogFragment.class.getName(), args, "tag_share_fragment", android.R.id.content, true);
        assertTrue(phone.waitFor(() -> host.findViewById(R.id.share_item_feed) != null));
    }

    private List<FriendApi.Share> shares() {
        return FriendApi.of(phone.servers.api).shares;
    }

    private boolean shared(Predicate<FriendApi.Share> which) {
        synchronized (phone.servers.state) {
            return shares().stream().anyMatch(which);
        }
    }

    @Test
    public void aPostGoesToTheFeedWithTheWordsLeft() throws Exception {
        openSheet();
        phone.click(R.id.share_item_feed);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.leave_message) != null));
        phone.type(R.id.leave_message, "一起来投票");
        phone.click(R.id.share_pop_ok_btn);

        assertTrue(phone.waitFor(() -> "分享成功".equals(phone.lastToast())));
        assertTrue(phone.waitFor(() -> shared(s -> "SEED".equals(s.platforms) && "prize-7".equals(s.resid))));
        assertTrue(shared(s -> s.path.equals("forward/feedshare") && "一起来投票".equals(s.message)));
    }

    @Test
    public void weChatNeedsItsAppAndQqSharesThroughItsSdk() throws Exception {
        openSheet();
        phone.click(R.id.share_item_weixin);
        assertTrue(phone.waitFor(() -> "请安装微信！".equals(phone.lastToast())));
        assertTrue(shares().isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        phone.click(R.id.share_item_weixin);
        assertTrue(phone.waitFor(() -> shared(s -> "WEIXIN".equals(s.platforms) && "prize-7".equals(s.resid))));

        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.share_item_qq) == null));
        openSheet();
        phone.click(R.id.share_item_qq);
        assertTrue(phone.waitFor(() -> shared(s -> "QQ".equals(s.platforms) && "prize-7".equals(s.resid))));
    }

    @Test
    public void aPostGoesToAFriendsChat() throws Exception {
        State.Account old = phone.servers.state.accountByName("13800000001");
        openSheet();
        phone.click(R.id.share_item_self);
        assertTrue(phone.waitForScreen(ShareToFriendActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("老玩家")));
        Rows.clickRow(phone, "老玩家");
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.share_pop_ok_btn) != null));
        phone.type(R.id.leave_message, "看看这个");
        phone.click(R.id.share_pop_ok_btn);

        assertTrue(phone.waitFor(() -> "分享成功".equals(phone.lastToast())));
        assertTrue(phone.waitFor(() -> shared(s -> "FRIEND".equals(s.platforms))));
        assertTrue(shared(s -> s.path.equals("forward/transferM") && s.thread.contains(String.valueOf(old.id))
                && "看看这个".equals(s.message)));
    }

    @Test
    public void aPostGoesToOneOfMyGroups() throws Exception {
        openSheet();
        phone.click(R.id.share_item_self);
        assertTrue(phone.waitForScreen(ShareToFriendActivity.class));
        Activity sharing = phone.activity();
        phone.click(R.id.createchat_header_item_group);
        assertTrue(phone.waitForScreen(MyGroupActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
        Activity picker = phone.activity();
        Rows.clickRow(phone, "星海一班");
        assertTrue(picker.isFinishing());
        // the picked group comes back to the share screen
        shadowOf(sharing).receiveResult(new Intent(sharing, MyGroupActivity.class), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        phone.waitFor(() -> sharing.findViewById(R.id.share_pop_ok_btn) != null);
        ((TextView) sharing.findViewById(R.id.leave_message)).setText("班里看看");
        sharing.findViewById(R.id.share_pop_ok_btn).performClick();

        assertTrue(phone.waitFor(() -> shared(s -> s.path.equals("forward/transferM") && "group_301".equals(s.thread))));
        assertTrue(phone.waitFor(() -> shared(s -> "FRIEND".equals(s.platforms))));
        assertEquals("分享成功", phone.lastToast());
    }

    @Test
    public void aGroupChatIsCreatedWithPickedFriends() throws Exception {
        // as the chat list's menu opens it
        phone.activity().startActivity(new Intent(phone.activity(), CreateChatActivity.class));
        assertTrue(phone.waitForScreen(CreateChatActivity.class));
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
        phone.activity().startActivity(new Intent(phone.activity(), CreateChatActivity.class));
        assertTrue(phone.waitForScreen(CreateChatActivity.class));
        phone.click(R.id.createchat_footer_ok_btn);

        assertTrue(phone.waitFor(() -> "缺少参数 name".equals(phone.lastToast())));
        assertTrue(phone.activity() instanceof CreateChatActivity);
        assertTrue(!phone.activity().isFinishing());
    }
}
