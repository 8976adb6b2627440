/*
 * Exercises the user centre in Robolectric, either the signed-in account's own centre or another
 * account's. Each test restores one session and waits for HomeActivity. It then opens a centre
 * through Navigator and follows taps into dialogs, lists, settings and the photo album. State
 * lives on the phone's servers, so tests reopen a screen to prove a change was stored and not just
 * drawn. captainCalls posts requests in the second account's own session, bypassing the UI, to
 * build data such as a long timeline.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.strong.Gallery;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.setting.UserSettingActivity;
import com.zenvivel.strong.ui.square.PhotoListActivity;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDHorizontalScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import standin.ApiServer;
import standin.State;
import standin.UserCenterApi;

import static com.zenvivel.strong.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre: one's own and another user's, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
public class UserCenterTest {

    private Phone phone;
    private State.Account me;
    /**
     * The second account, which already follows the signed-in one, so its centre offers a follow
     * back.
     */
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

    private boolean shows(String text) throws InterruptedException {
        return phone.waitFor(() -> phone.texts().contains(text));
    }

    /** Taps the action bar's icon that bears the label. */
    private void tapIcon(String label) {
        ArrayList<View> found = new ArrayList<View>();
        // Matches by content description rather than visible text, since action-bar icons carry
        // their label only there; get(0) throws if no view bears the label.
        phone.activity().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /** Opens the spinner's list and chooses the row. */
    private void pick(int spinner, String row) throws InterruptedException {
        phone.click(spinner);
        // The spinner's rows live in a popup window, so the wait reads windowTexts instead of the
        // activity's texts before choosing.
        assertTrue(phone.waitFor(() -> phone.windowTexts().contains(row)));
        phone.choose(row);
    }

    @Test
    public void myCentreShowsProfileCountsAndVisitorsWhoseCardsOpen() throws Exception {
        Navigator.openUserCenter(phone.activity(), me.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("老玩家"));
        assertTrue(shows("粉丝：1"));
        assertTrue(shows("关注：0"));
        assertTrue(shows("访客 (1)"));
        // a visitor's avatar opens the visitor's name card
        HDHorizontalScrollView visitors = find(phone.activity().getWindow().getDecorView(), HDHorizontalScrollView.class);
        visitors.performItemClick(visitors.getChildAt(0), 0, 0);
        // The name card is a dialog, so its name is read from the latest shown dialog rather than
        // from the activity.
        assertTrue(phone.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "星海船长".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString())));
    }

    @Test
    public void anotherUsersCentreShowsTheirTimelineAndAFollowBackMakesFriends() throws Exception {
        Navigator.openUserCenter(phone.activity(), captain.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("星海船长"));
        assertTrue(shows("认证了龙城守卫的消费"));
        // the captain follows me: the bar offers to follow back
        assertTrue(shows("关注小伙伴"));
        phone.click(R.id.user_add_text_view);
        assertTrue(shows("开始聊天"));
        // the server keeps the follow: reopened, the centre offers the chat
        android.app.Activity left = phone.activity();
        phone.pressBack();
        assertTrue(phone.waitFor(() -> phone.activity() != left));
        Navigator.openUserCenter(phone.activity(), captain.id);
        assertTrue(phone.waitFor(() -> phone.activity() instanceof UsercenterActivity && !phone.activity().isFinishing()
                && phone.texts().contains("开始聊天")));
    }

    /** The captain's phone calls the API in his own session; the answer must be a success. */
    private void captainCalls(String path, String query) throws Exception {
        // The request goes straight to the API server, with the session cookie of a session newly
        // made for the captain, so it acts as him while the phone stays signed in as me.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + phone.servers.api.address() + "/" + path + "?" + query).openConnection();
        c.setRequestProperty("Cookie", ApiServer.SESSION_COOKIE + "=" + phone.servers.state.newSession(captain));
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A body containing "code":0 counts as success; the body is the failure message. An HTTP
        // error status makes getInputStream throw, which also fails the test.
        assertTrue(answer, answer.contains("\"code\":0"));
    }

    @Test
    public void aTimelineLongerThanAPageLoadsItsNextPageAtItsEnd() throws Exception {
        // the captain certifies 30 purchases, 1元 the oldest, and the reviewers approve them: two pages of his timeline
        for (int yuan = 1; yuan <= 30; yuan++) {
            // Amounts 1 to 30 are posted in order, so the 1元 purchase is oldest and 30元 newest,
            // the first row of the timeline.
            captainCalls("consumption/create", "gameid=1&currency=" + yuan);
        }
        // Only approved purchases appear on the timeline, so the pending ones are approved before
        // the centre opens.
        UserCenterApi.of(phone.servers.state).approvePending(captain);
        Navigator.openUserCenter(phone.activity(), captain.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("30元"));
        // the first visit's guide lies over the centre till a tap
        FragmentManager fragments = ((FragmentActivity) phone.activity()).getSupportFragmentManager();
        // The guide is a fragment tagged "mask"; its view must exist before it can take the
        // dismissing tap.
        assertTrue(phone.waitFor(() -> fragments.findFragmentByTag("mask") != null && fragments.findFragmentByTag("mask").getView() != null));
        fragments.findFragmentByTag("mask").getView().performClick();
        assertTrue(phone.waitFor(() -> fragments.findFragmentByTag("mask") == null));
        // With the first page loaded and the guide gone, the oldest purchase must not show yet,
        // proving the timeline is paged.
        assertFalse(phone.texts().contains("1元"));
        // a finger drags the list to the end of its first page: the next page comes below it
        ListView list = ((UsercenterActivity) phone.activity()).listFragment.getListView();
        // The row count before the pull is the baseline that the next page must raise.
        int rows = list.getCount();
        phone.pullUp(list);
        assertTrue(phone.waitFor(() -> list.getCount() > rows));
        // After the count grows, a second pull is made before the oldest purchase is expected on
        // screen.
        phone.pullUp(list);
        assertTrue(shows("1元"));
    }

    @Test
    public void unfollowingAFriendFromTheMenuOffersTheFollowAgain() throws Exception {
        Navigator.openUserCenter(phone.activity(), captain.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("关注小伙伴"));
        phone.click(R.id.user_add_text_view);
        assertTrue(shows("开始聊天"));
        // Unfollowing is offered from the menu by its text once the two accounts are friends.
        phone.clickText("解除关注");
        assertTrue(shows("关注小伙伴"));
        // the server dropped the follow: reopened, the centre offers the follow again
        android.app.Activity left = phone.activity();
        phone.pressBack();
        assertTrue(phone.waitFor(() -> phone.activity() != left));
        Navigator.openUserCenter(phone.activity(), captain.id);
        assertTrue(phone.waitFor(() -> phone.activity() instanceof UsercenterActivity && !phone.activity().isFinishing()
                && phone.texts().contains("关注小伙伴")));
    }

    @Test
    public void theFansCountOpensMyFollowers() throws Exception {
        Navigator.openUserCenter(phone.activity(), me.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("粉丝：1"));
        // Tapping the follower count, 1 here, opens FriendsListActivity listing that follower.
        phone.click(R.id.fans);
        assertTrue(phone.waitForScreen(FriendsListActivity.class));
        assertTrue(shows("星海船长"));
    }

    @Test
    public void theNameCardOfAnotherUserVisitsTheirCentre() throws Exception {
        Navigator.openUserProfile(phone.activity(), captain.id, -1);
        assertTrue(phone.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "星海船长".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString())));
        // The dialog's visit button leads from the name card to the full centre.
        ShadowDialog.getLatestDialog().findViewById(R.id.visit).performClick();
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("星海船长"));
    }

    @Test
    public void aPhotoInMyGalleryShowsInMyCentreToAVisitor() throws Exception {
        // A 64×48 picture, 4:3, placed where the album picker finds it; its shape is checked on
        // the tile at the end.
        File pictures = Gallery.pictures(64, 48, "wall.png");
        Navigator.openUserCenter(phone.activity(), me.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("老玩家"));
        phone.click(R.id.my_game_pics);
        assertTrue(phone.waitForScreen(PhotoListActivity.class));
        // The prompt text ends in a space, and both the wait and the click match it exactly.
        assertTrue(shows("赶紧上传你的照片吧 "));
        phone.clickText("赶紧上传你的照片吧 ");
        Gallery.pickFromAlbum(phone, pictures);
        // The list is done once a photo tile exists, meaning the upload came back.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof PhotoListActivity
                && phone.activity().findViewById(R.id.photo_list_item_icon_view) != null));

        // another user of the phone visits my centre: its album counts the photo and opens on it
        SharedPhone.signIn(phone, captain);
        Navigator.openUserCenter(phone.activity(), me.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("相册：1"));
        phone.click(R.id.photo);
        assertTrue(phone.waitFor(() -> phone.activity() instanceof PhotoListActivity
                && phone.activity().findViewById(R.id.photo_list_item_icon_view) != null));
        // its tile holds the photo's small copy, the 4:3 picture itself, not the placeholder
        ImageView tile = (ImageView) phone.activity().findViewById(R.id.photo_list_item_icon_view);
        // A scaled copy keeps the ratio: 64×48 gives 64·3 = 192 = 48·4, and a 32×24 copy gives 96
        // = 96, so any bitmap of a different shape fails the check.
        assertTrue(phone.waitFor(() -> tile.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth() * 3 == ((BitmapDrawable) tile.getDrawable()).getBitmap().getHeight() * 4));
    }

    @Test
    public void theAddressPickerFromMySettingsGivesProvinceAndCity() throws Exception {
        Navigator.openUserCenter(phone.activity(), me.id);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        assertTrue(shows("老玩家"));
        tapIcon("设置");
        assertTrue(phone.waitForScreen(UserSettingActivity.class));
        phone.click(R.id.user_setting_address_layout);
        assertTrue(phone.waitForScreen(UserAddressActivity.class));
        pick(R.id.province_spinner, "广东");
        // the cities follow the province
        assertTrue(shows("广州"));
        pick(R.id.city_spinner, "深圳");
        assertTrue(shows("深圳"));
        phone.clickText("保存");
        // Saving finishes the picker with a result intent, read through the shadow because no
        // caller activity receives it here.
        Intent result = shadowOf(phone.activity()).getResultIntent();
        assertEquals("广东", result.getStringExtra("extra_province"));
        assertEquals("深圳", result.getStringExtra("extra_city"));
        assertTrue(phone.activity().isFinishing());
    }
}
