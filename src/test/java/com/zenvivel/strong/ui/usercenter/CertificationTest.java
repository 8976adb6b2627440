/*
 * Covers game ID cards and purchase certification under Robolectric, on a screen qualified as 360
 * by 1800 dp. Two accounts from the server state take part: me, who is signed in by setUp, and
 * captain. Several flows sign in as one account, act, then sign in as the other, so invitations
 * and cards pass between sessions through the server. openMyCard chains these steps: the captain
 * invites me from my centre, the phone switches back to me, and the chat link opens my card.
 * openMyCertifications first walks back to home before reaching the certification list. Assertions
 * wait on the visible texts and toasts.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.ui.board.chat.ChatActivity;
import com.zenvivel.strong.ui.board.game.GameboardGameActivity;
import com.zenvivel.strong.ui.certification.CertificateCreateActivity;
import com.zenvivel.strong.ui.certification.GameCertificationListActivity;
import com.zenvivel.strong.ui.certification.UserGameCertificationListActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.util.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.State;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game ID cards and purchase certification: a user's card of a game and its template, certifying
 * a purchase, one user's certifications and a game's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
public class CertificationTest {

    private Phone phone;
    private State.Account me;
    private State.Account captain;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        me = phone.servers.state.accountByName("13800000001");
        captain = phone.servers.state.accountByName("player@example.com");
        phone.restoreSession(me);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /**
     * Returns the result of Phone.waitFor. Tests that expect a text to be absent use waitFor
     * inside assertFalse instead.
     */
    private boolean shows(String text) throws InterruptedException {
        return phone.waitFor(() -> phone.texts().contains(text));
    }

    /** The user's card of a game: the row of the game in the 喜欢 page of the user's centre (not the game's name, which opens the game's page). */
    private void openCardInCentre(State.Account owner, String game) throws InterruptedException {
        // Opens the owner's centre by account id straight from the current screen.
        Navigator.openUserCenter(phone.activity(), owner.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("喜欢"));
        phone.clickText("喜欢");
        assertTrue(shows(game));
        // Only rows on screen are children of the list, so each child's game_name is read and
        // matched against the whole game name.
        ListView list = ((UsercenterActivity) phone.activity()).listFragment.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.game_name);
            if (name != null && game.contentEquals(name.getText())) {
                // Adds the child index to the first visible position to get the adapter position.
                // For example, a first visible position of 3 and child 1 give position 4.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // If no row matches, nothing is clicked and the wait for the card screen below
                // fails.
                break;
            }
        }
        assertTrue(phone.waitForScreen(GameIdCardDetailActivity.class));
    }

    /**
     * My card of a game, as the chat link opens it that the captain's invitation sends me: he asks
     * on my card in my centre, then I sign in again.
     */
    private void openMyCard(String game) throws InterruptedException {
        SharedPhone.signIn(phone, captain);
        openCardInCentre(me, game);
        assertTrue(shows("邀请TA完善信息"));
        phone.clickText("邀请TA完善信息");
        assertTrue(phone.waitFor(() -> ("您已邀请对方完成" + game + "游戏的名片。").equals(phone.lastToast())));
        SharedPhone.signIn(phone, me);
        openInvitation(game);
    }

    /** The invitation's link in the chat with the captain. */
    private void openInvitation(String game) throws InterruptedException {
        SharedPhone.openLink(phone, "星海船长", "邀请你完善" + game + "的游戏名片");
        assertTrue(phone.waitForScreen(GameIdCardDetailActivity.class));
    }

    /** Back home, the square's avatar opens my centre, and its certificate row my certifications. */
    private void openMyCertifications() throws InterruptedException {
        // Each back press must change the top screen, so a press that stays on the same screen
        // fails the test instead of looping.
        while (!(phone.activity() instanceof HomeActivity)) {
            Activity top = phone.activity();
            phone.pressBack();
            assertTrue(phone.waitFor(() -> phone.activity() != top));
        }
        SharedPhone.tab(phone, 3);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_avatar) != null));
        phone.click(R.id.square_avatar);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        // The certificate row must exist and also be shown before it is tapped.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.certificate_view) != null
                && phone.activity().findViewById(R.id.certificate_view).isShown()));
        phone.click(R.id.certificate_view);
        assertTrue(phone.waitForScreen(UserGameCertificationListActivity.class));
    }

    /** Taps the action bar's 提交 once the bar shows it. */
    private void submit() throws InterruptedException {
        assertTrue(shows("提交"));
        phone.clickText("提交");
    }

    @Test
    public void anotherUsersGameCardShowsTheirCertifiedSpendingAndPosts() throws Exception {
        openCardInCentre(captain, "龙城守卫");
        // The captain's card shows his certified spending and his post.
        assertTrue(shows("188元"));
        assertTrue(shows("刚拿到的限定皮肤"));
        // their card's template is empty: the card asks them to complete it
        assertTrue(shows("角色名:  "));
        phone.clickText("邀请TA完善信息");
        assertTrue(phone.waitFor(() -> "您已邀请对方完成龙城守卫游戏的名片。".equals(phone.lastToast())));

        // the one invited signs in on this phone: the invitation's link opens his card to complete it
        SharedPhone.signIn(phone, captain);
        SharedPhone.openLink(phone, "老玩家", "邀请你完善龙城守卫的游戏名片");
        assertTrue(phone.waitForScreen(GameIdCardDetailActivity.class));
        assertTrue(shows("角色名:  "));
        phone.click(R.id.template_area);
        assertTrue(phone.waitForScreen(GameProfileCompleteActivity.class));
        assertTrue(shows("角色名"));

        // back in the chat, the invitation's 来自 line opens the game's board
        while (!(phone.activity() instanceof ChatActivity)) {
            Activity top = phone.activity();
            phone.pressBack();
            assertTrue(phone.waitFor(() -> phone.activity() != top));
        }
        phone.clickText("来自龙城守卫");
        assertTrue(phone.waitForScreen(GameboardGameActivity.class));
    }

    @Test
    public void myCardOfAGameIsCompletedFromItsTemplate() throws Exception {
        openMyCard("星海远征");
        assertTrue(shows("区服:  "));
        phone.click(R.id.template_area);
        assertTrue(phone.waitForScreen(GameProfileCompleteActivity.class));
        assertTrue(shows("角色名"));
        ViewGroup fields = (ViewGroup) phone.activity().findViewById(R.id.template_area);
        // The first field is chosen from a list dialog, where item 1 is the second entry. The
        // second field is typed directly.
        fields.getChildAt(0).findViewById(R.id.field_value_text).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((TextView) fields.getChildAt(1).findViewById(R.id.field_value)).setText("星际舰长");
        phone.click(R.id.profile_save_view);
        assertTrue(phone.waitForScreen(GameIdCardDetailActivity.class));
        assertTrue(shows("星际舰长"));

        // the server keeps the card: opened again, it shows what was filled in
        openInvitation("星海远征");
        assertTrue(shows("星际舰长"));
        assertTrue(shows("网通一区"));
    }

    @Test
    public void aCertifiedPurchaseWaitsForReviewInMyCertifications() throws Exception {
        openMyCard("星海远征");
        assertTrue(shows("报销费，赢骏卡奖励！"));
        phone.click(R.id.goto_certificate);
        assertTrue(phone.waitForScreen(CertificateCreateActivity.class));
        phone.type(R.id.certificate_currency_input, "88");
        submit();
        // The fragment tagged certificate_complete appears only after the submission goes through,
        // so the test waits for it.
        assertTrue(phone.waitFor(() -> ((CertificateCreateActivity) phone.activity()).getSupportFragmentManager()
                .findFragmentByTag("certificate_complete") != null));

        openMyCertifications();
        assertTrue(shows("等待审核消费认证"));
        assertTrue(shows("￥88"));
        // The list heading that the captain's certifications show in
        // aUsersCertificationsOpenFromTheirCentre must be absent here, since the only purchase is
        // still pending.
        assertFalse(phone.texts().contains("认证消费列表"));
    }

    @Test
    public void aPurchaseWithoutAnAmountIsNotSent() throws Exception {
        openMyCard("星海远征");
        assertTrue(shows("报销费，赢骏卡奖励！"));
        phone.click(R.id.goto_certificate);
        assertTrue(phone.waitForScreen(CertificateCreateActivity.class));
        submit();
        assertTrue(phone.waitFor(() -> "请输入消费金额".equals(phone.lastToast())));
        openMyCertifications();
        // Relies on waitFor giving up and returning false when no pending certification ever
        // shows.
        assertFalse(phone.waitFor(() -> phone.texts().contains("等待审核消费认证")));
    }

    @Test
    public void aUsersCertificationsOpenFromTheirCentre() throws Exception {
        Navigator.openUserCenter(phone.activity(), captain.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("188"));
        phone.click(R.id.certificate_view);
        assertTrue(phone.waitForScreen(UserGameCertificationListActivity.class));
        assertTrue(shows("认证消费列表"));
        assertTrue(shows("￥188"));
    }

    @Test
    public void aGamesCertificationsListTheBuyers() throws Exception {
        // Opens the list for game id 2 under its name, straight from the current screen.
        Navigator.openGameCertificationList(phone.activity(), 2, "龙城守卫");
        assertTrue(phone.waitForScreen(GameCertificationListActivity.class));
        assertTrue(shows("星海船长"));
        assertTrue(shows("￥188"));
    }
}
