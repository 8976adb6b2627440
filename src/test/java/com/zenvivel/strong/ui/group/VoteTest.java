/*
 * Exercises the polls and complaints of the seeded class: voting from the activity centre, viewing
 * results, creating a poll in the class chat, refusals from client and server, supporting a
 * complaint and posting one with a picture. Each test signs in a seeded account (or one it adds),
 * reaches the activity centre or the class chat's tool panel, acts, and checks both screen text
 * and the GroupApi records `groups` reads from the server state. openFromCentre, clickRow and
 * shows find and tap list rows by text. classChatTool opens the class chat and taps one tool of
 * its panel.
 */
package com.zenvivel.strong.ui.group;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.strong.Gallery;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.ui.board.group.BanjiActivity;
import com.zenvivel.strong.ui.board.vote.ActiveCenterActivity;
import com.zenvivel.strong.ui.board.vote.CreateVoteActivity;
import com.zenvivel.strong.ui.board.vote.SpitDetailsActivity;
import com.zenvivel.strong.ui.board.vote.SpitGrooveActivity;
import com.zenvivel.strong.ui.board.vote.VoteDetailsActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.usercenter.FriendsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.GroupApi;
import standin.State;

import static com.zenvivel.strong.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Polls and complaints (吐槽) of the seeded class 星海一班, and the activity centre that lists them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTest {

    /**
     * Id of the seeded class whose polls and complaints these tests use.
     */
    static final int STAR_CLASS = 301;

    private Phone phone;
    /**
     * Built from the phone's server state, so the poll and complaint lists it shows are the ones
     * the app changes.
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
     * Expects the name to be seeded, or added to the server state before the call, as in the test
     * without classes.
     */
    private State.Account signIn(String name) throws Exception {
        State.Account account = phone.servers.state.accountByName(name);
        phone.restoreSession(account);
        phone.launch();
        assertTrue("on " + phone.activity(), phone.waitForScreen(HomeActivity.class));
        return account;
    }

    /** The home page's activity centre. */
    private void openCentre() throws InterruptedException {
        phone.click(R.id.activity_center);
        assertTrue(phone.waitForScreen(ActiveCenterActivity.class));
    }

    /** The centre's row that shows title: the poll or complaint. */
    private void openFromCentre(String title, Class<? extends Activity> screen) throws InterruptedException {
        // Opens the centre afresh each time, then waits for the row before tapping it.
        openCentre();
        assertTrue(phone.waitFor(() -> phone.texts().contains(title)));
        clickRow(title);
        assertTrue(phone.waitForScreen(screen));
    }

    /** The action bar's 发布. */
    private void publish() throws InterruptedException {
        // Waits until the publish button exists, since it is found by id.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.actionbar_right_view) != null));
        phone.click(R.id.actionbar_right_view);
    }

    /** Taps the row of the screen's list that shows text. */
    private void clickRow(String text) {
        // Matches by substring and only among the rows laid out. The child index is turned into an
        // adapter position by adding the first visible position; for example, child 1 with first
        // visible position 3 taps position 4. Throws when no row shows the text.
        ListView list = find(phone.activity().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first; true as soon as any TextView in the tree contains the text as a substring.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the class chat of 星海一班 from the chat tab's 我的关系, page 群组, and taps a tool of its panel; returns the chat. */
    private Activity classChatTool(int position, String tool) throws Exception {
        // Tab index 2 is the chat tab; the class is reached through the relations screen's groups
        // page.
        SharedPhone.tab(phone, 2);
        assertTrue(phone.waitFor(() -> phone.texts().contains("我的关系")));
        phone.clickText("我的关系");
        assertTrue(phone.waitForScreen(FriendsListActivity.class));
        phone.clickText("群组");
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海一班")));
        phone.clickText("星海一班");
        assertTrue(phone.waitForScreen(BanjiActivity.class));
        Activity chat = phone.activity();
        // The pop-up button opens the tool panel grid.
        phone.click(R.id.ivPopUp);
        GridView grid = (GridView) chat.findViewById(R.id.panel);
        // a class chat shows all five tools: 表情, 图片, 拍照, 投票, 吐槽
        assertEquals(5, grid.getCount());
        assertTrue(phone.waitFor(() -> grid.getChildCount() == 5));
        // The label at the position must match the expected tool, so a change in the tools' order
        // makes the test fail instead of tapping the wrong tool.
        assertEquals(tool, ((TextView) grid.getChildAt(position).findViewById(R.id.chat_tool_tv)).getText().toString());
        // The position is also passed as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return chat;
    }

    /** A picture on the phone, picked in the gallery that the add-photo button opens. */
    private void pickPicture() throws Exception {
        // An 8 by 8 picture placed where the album picker finds it.
        File pictures = Gallery.pictures(8, 8, "spit.png");
        phone.click(R.id.vote_add_photo);
        Gallery.pickFromAlbum(phone, pictures);
    }

    @Test
    public void aMemberVotesFromTheActivityCentreAndSeesTheResults() throws Exception {
        State.Account account = signIn("13800000001");
        openCentre();
        assertTrue(phone.waitFor(() -> phone.texts().contains("周末活动去哪个副本")));
        assertTrue(phone.texts().contains("匹配总是卡住"));
        // One vote was cast before the test.
        assertTrue(phone.texts().contains("已有1人投票"));

        // Kept so the test can later check that going back lands on this same centre instance.
        Activity centre = phone.activity();
        clickRow("周末活动去哪个副本");
        assertTrue(phone.waitForScreen(VoteDetailsActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("2. 冰封王座")));
        assertTrue(phone.texts().contains("1人参与"));
        phone.clickText("2. 冰封王座");
        phone.click(R.id.vote_submit_view);

        // Poll 0 is the seeded poll and option index 1 its second option, the one tapped.
        assertTrue(phone.waitFor(() -> groups.polls.get(0).options.get(1).voters.contains(account.id)));
        assertTrue(phone.waitFor(() -> phone.texts().contains("2. 冰封王座") && phone.texts().contains("1票")));

        // back in the centre the row counts the vote in
        phone.pressBack();
        // The centre updates the row's vote count when the user returns to it, from one vote to
        // two.
        assertTrue(phone.waitFor(() -> phone.activity() == centre && shows(centre.getWindow().getDecorView(), "已有2人投票")));
    }

    @Test
    public void aPlayerWithoutClassesHasNoActivitiesAndClosesTheTipForGood() throws Exception {
        // An account added with no class membership, so the centre has nothing to list.
        State.Account loner = new State.Account();
        loner.name = "13900000789";
        loner.nickname = "独行侠";
        phone.servers.state.addAccount(loner);
        signIn(loner.name);
        openCentre();
        ActiveCenterActivity centre = (ActiveCenterActivity) phone.activity();
        // Waits for the loading text to go, so the empty list is the final result and not a list
        // still loading.
        assertTrue(phone.waitFor(() -> !phone.texts().contains("加载中...")));
        assertTrue(phone.waitFor(() -> centre.findViewById(R.id.active_center_tip_layout).isShown()));
        ListView list = find(centre.getWindow().getDecorView(), ListView.class);
        // Header and footer rows are subtracted, so zero means no poll or complaint rows.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        phone.click(R.id.active_center_tip_layout);
        // The tip hides at once on tap, without waiting.
        assertEquals(View.GONE, centre.findViewById(R.id.active_center_tip_layout).getVisibility());
        phone.pressBack();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        openCentre();
        // A new centre instance still hides the tip, so closing it is kept beyond that activity.
        assertTrue(phone.activity() != centre);
        assertEquals(View.GONE, phone.activity().findViewById(R.id.active_center_tip_layout).getVisibility());
    }

    @Test
    public void aVoteAfterThePollHasEndedIsRefusedWithTheServersMessage() throws Exception {
        State.Account account = signIn("13800000001");
        openFromCentre("周末活动去哪个副本", VoteDetailsActivity.class);
        assertTrue(phone.waitFor(() -> phone.texts().contains("1. 深渊神殿")));
        phone.click(R.id.vote_submit_view);
        // No option chosen: the client refuses before any request, so the toast is checked without
        // waiting.
        assertEquals("至少选择一项", phone.lastToast());

        // The end time is moved into the past on the server only; the screen still lets the vote
        // be sent, and the server refuses it.
        groups.polls.get(0).endtime = "2000-01-01 00:00:00";
        phone.clickText("1. 深渊神殿");
        phone.click(R.id.vote_submit_view);
        assertTrue(phone.waitFor(() -> "投票已结束".equals(phone.lastToast())));
        // The refused vote is not recorded.
        assertFalse(groups.polls.get(0).options.get(0).voters.contains(account.id));
    }

    @Test
    public void aPollIsShownAsResultsToWhoeverHasVoted() throws Exception {
        signIn("player@example.com");
        openFromCentre("周末活动去哪个副本", VoteDetailsActivity.class);
        assertTrue(phone.waitFor(() -> phone.texts().contains("已投票")));
        assertTrue(phone.texts().contains("1. 深渊神殿"));
        // findViewById returns the first option's checkbox, which is checked because this account
        // voted for it.
        assertTrue(((CheckBox) phone.activity().findViewById(R.id.vote_option_checkbox_view)).isChecked());
    }

    @Test
    public void aMonitorCreatesAPollInTheClassChat() throws Exception {
        signIn("13800000001");
        Activity chat = classChatTool(3, "投票");
        assertTrue(phone.waitForScreen(CreateVoteActivity.class));
        phone.type(R.id.create_vote_title_view, "下次聚会时间");
        // The option fields share one id, so they are filled through the views collected from each
        // option row rather than with phone.type.
        List<View> options = optionEdits();
        ((TextView) options.get(0)).setText("周六");
        ((TextView) options.get(1)).setText("周日");

        // a time that has not come yet
        phone.click(R.id.create_vote_date_view);
        // Three days from now is a date still to come; the time picker that follows is accepted as
        // it opens.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date field leaves its placeholder text once a date and time are set.
        assertTrue(phone.waitFor(() -> !"投票结束时间".contentEquals(
                ((TextView) phone.activity().findViewById(R.id.create_vote_date_view)).getText())));

        phone.click(R.id.create_vote_submit_view);
        // The seeded poll plus the new one.
        assertTrue(phone.waitFor(() -> groups.polls.size() == 2));
        GroupApi.Poll poll = groups.polls.get(1);
        assertEquals("下次聚会时间", poll.title);
        assertEquals("周日", poll.options.get(1).text);
        assertTrue(phone.waitFor(() -> "创建成功".equals(phone.lastToast())));
        // the poll's link shows in the class chat
        assertTrue(phone.waitFor(() -> shows(chat.getWindow().getDecorView(), "下次聚会时间")));
    }

    /**
     * One edit view per child of the option layout, in layout order.
     */
    private List<View> optionEdits() {
        List<View> edits = new ArrayList<View>();
        ViewGroup layout = (ViewGroup) phone.activity().findViewById(R.id.create_vote_option_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            edits.add(layout.getChildAt(i).findViewById(R.id.create_vote_edit_view));
        }
        return edits;
    }

    @Test
    public void aPollNeedsAnEndTimeStillToCome() throws Exception {
        signIn("13800000001");
        classChatTool(3, "投票");
        assertTrue(phone.waitForScreen(CreateVoteActivity.class));
        phone.type(R.id.create_vote_title_view, "下次聚会时间");
        ((TextView) optionEdits().get(0)).setText("周六");
        ((TextView) optionEdits().get(1)).setText("周日");
        // No end time was picked, so the client refuses and no poll reaches the server.
        phone.click(R.id.create_vote_submit_view);

        assertEquals("请选择投票结束时间", phone.lastToast());
        assertEquals(1, groups.polls.size());
    }

    @Test
    public void aMemberSupportsAComplaintWithAComment() throws Exception {
        State.Account account = signIn("13800000001");
        openFromCentre("匹配总是卡住", SpitDetailsActivity.class);
        assertTrue(phone.waitFor(() -> phone.texts().contains("匹配总是卡住")));
        // The seeded complaint starts with no supporters and unresolved.
        assertTrue(phone.texts().contains("0人声援"));
        assertTrue(phone.texts().contains("状态:未解决"));

        phone.type(R.id.spit_details_comment_view, "我也遇到了");
        phone.click(R.id.spit_submit_view);
        assertTrue(phone.waitFor(() -> "声援成功".equals(phone.lastToast())));
        assertTrue(phone.texts().contains("1人声援"));
        // The first signer, the only one after this support, holds the account id and the comment.
        GroupApi.Signer signer = groups.complaints.get(0).signers.get(0);
        assertEquals(account.id, signer.accountid);
        assertEquals("我也遇到了", signer.comment);

        // a second look from the centre shows it signed
        phone.pressBack();
        // Back in the centre, the row is awaited before it is tapped again.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof ActiveCenterActivity && phone.texts().contains("匹配总是卡住")));
        clickRow("匹配总是卡住");
        assertTrue(phone.waitForScreen(SpitDetailsActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("已声援")));
    }

    @Test
    public void aMemberPostsAComplaintWithAPictureAboutTheClassGame() throws Exception {
        State.Account account = signIn("player@example.com");
        classChatTool(4, "吐槽");
        assertTrue(phone.waitForScreen(SpitGrooveActivity.class));
        // the game the class follows is chosen already
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征   修改")));
        phone.type(R.id.spit_what_view, "新版本掉帧");
        phone.type(R.id.spit_explain_view, "团战时只有十帧");

        publish();
        // Publishing without a picture is refused on the client side.
        assertEquals("请至少上传一张图片", phone.lastToast());

        Activity screen = phone.activity();
        pickPicture();
        // the picture shows before the add button
        assertTrue(phone.waitFor(() -> phone.activity() == screen
                && ((ViewGroup) screen.findViewById(R.id.photo_layout)).getChildCount() == 2));
        publish();

        assertTrue(phone.waitFor(() -> groups.complaints.size() == 2));
        GroupApi.Complaint complaint = groups.complaints.get(1);
        assertEquals("新版本掉帧", complaint.title);
        assertEquals(account.id, complaint.creator);
        // The complaint is stored with game id 1, the class's game, and one image.
        assertEquals(1, complaint.gameid);
        assertEquals(1, complaint.imgs.size());
    }
}
