/*
 * Drives the square tab and the screens it leads to under Robolectric. setUp restores a session
 * for one account and launches to the home screen. The tests then cover the recommended games and
 * their download dialog, the QR code screen's save, privilege gifts reached from a chat link, and
 * the account's photo wall with its comments, likes, notes and uploads. Each test checks both what
 * the screens show, through phone.texts(), toasts and dialog views, and the server records read
 * through SquareApi and HomeApi over phone.servers.state. That ties every UI step to the data it
 * leaves behind. Waits go through Phone.waitFor, bounded by soon or within where a time limit
 * matters.
 */
package com.zenvivel.strong.ui.square;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvivel.strong.Gallery;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.Views;
import com.zenvivel.strong.ui.download.DownloadListActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.usercenter.UsercenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.HomeApi;
import standin.SquareApi;
import standin.State;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The square tab and the screens of the photo wall and the privilege gifts, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareTest {

    private Phone phone;
    /**
     * The signed-in account, whose id keys the gift codes, photo ownership and likes that the
     * assertions read.
     */
    private State.Account account;
    /**
     * Reads the gift and photo records straight from the server state, with no UI in between.
     */
    private SquareApi square;
    /**
     * Captured once in setUp and later used as a Context for intents and the downloads folder,
     * even while other screens are on top.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        account = phone.servers.state.accountByName("13800000001");
        square = SquareApi.of(phone.servers.state);
        // The session is restored before launch, so the launch is expected to land on
        // HomeActivity, and the assertion checks this.
        phone.restoreSession(account);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        home = phone.activity();
    }

    /** Waits as Phone.waitFor does, for at most five seconds of the looper's clock. */
    private boolean soon(BooleanSupplier done) throws InterruptedException {
        return within(5000, done);
    }

    /** Waits as Phone.waitFor does, for at most the milliseconds of the looper's clock. */
    private boolean within(long millis, BooleanSupplier done) throws InterruptedException {
        // The deadline is fixed once before waiting. For example, at uptime 1000 with millis 5000,
        // the wait ends once uptime passes 6000.
        long end = SystemClock.uptimeMillis() + millis;
        // The deadline is part of the condition, so the result of waitFor cannot tell success from
        // timeout. That is why done is checked once more on return.
        phone.waitFor(() -> done.getAsBoolean() || SystemClock.uptimeMillis() > end);
        return done.getAsBoolean();
    }

    /** Taps the list row that shows text, as the list hands a tap to its item listener. */
    private void clickRow(String text) {
        // Finds the first TextView with exactly this text, then climbs to the ancestor whose
        // parent is the AdapterView. getPositionForView and performItemClick need that row view,
        // not a nested child.
        View view = find(phone.activity().getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // Fails here, naming the text, when no TextView in the window matches.
        assertTrue("no row shows " + text, view != null);
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        // The position and the id are read from the list itself, so the item listener gets the
        // same arguments as on a real tap.
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /**
     * A depth-first, pre-order search that returns the first TextView whose characters equal text,
     * or null. contentEquals compares only characters, so styled text still matches.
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

    /**
     * Collects the text of every TextView in pre-order with no visibility check, so hidden views
     * count too. It is used to read a dialog's whole content.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /** The square tab: the fourth icon of the tab bar. */
    private void openSquareTab() throws InterruptedException {
        // The tab bar must exist before SharedPhone.tab taps index 3, which counts from zero. The
        // recommendation row's text then confirms that the square page is showing.
        assertTrue(soon(() -> home.findViewById(R.id.home_tabbar) != null));
        SharedPhone.tab(phone, 3);
        assertTrue(soon(() -> phone.texts().contains("精品推荐")));
    }

    /** The user's photo wall: the square tab's portrait, then the user centre's 我的图片. */
    private void openMyPhotos() throws InterruptedException {
        openSquareTab();
        phone.click(R.id.portrait_layout);
        // The user centre loads its content after it opens, so the test waits for the centre's
        // text and then for the my_game_pics row before tapping.
        assertTrue(phone.waitFor(() -> UsercenterActivity.class.isInstance(phone.activity()) && phone.texts().contains("老玩家")));
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.my_game_pics) != null));
        phone.click(R.id.my_game_pics);
        assertTrue(phone.waitForScreen(PhotoListActivity.class));
    }

    /** The privilege centre, from the tap on the card of its link that the captain sent in a chat. */
    private void openPrivilegeCenter() throws InterruptedException {
        State.Account captain = phone.servers.state.accountByName("player@example.com");
        // Builds the thread key from the smaller account id, then the larger, so both sides of the
        // chat get the same key. For example, ids 7 and 3 give "u:3_7".
        String thread = "u:" + Math.min(account.id, captain.id) + "_" + Math.max(account.id, captain.id);
        Map<String, Object> link = Map.of("linkurl", "app://goto.privilege?title=老玩家福利", "avatar", "", "img", "",
                "title", "老玩家福利", "summary", "礼包领取", "fromurl", "");
        Map<String, Object> payload = Map.of(
                "ta", Map.of("thread", thread, "type", 0, "atype", 1, "targetid", captain.id, "nickname", captain.nickname, "v", "0"),
                "sd", Map.of("accountid", captain.id, "atype", 1, "nickname", captain.nickname, "v", "0"),
                "at", Map.of("accountid", 0), "ctt", 2, "m", "app://link &data=" + new Gson().toJson(link), "txt", "老玩家福利", "smst", "");
        // "u" uses nanoTime so each delivered message gets its own id, and "ct" is in epoch
        // seconds. deliver must return true, which means the message was handed to the account.
        assertTrue(phone.servers.socket.deliver(account.id, List.of(Map.of("u", "c" + System.nanoTime(), "s", captain.id, "r", account.id,
                "t", thread, "p", new Gson().toJson(payload), "ct", String.valueOf(System.currentTimeMillis() / 1000)))));
        // Opens the chat with the captain and taps the card, whose link leads to the privilege
        // centre.
        SharedPhone.openLink(phone, captain.nickname, "老玩家福利");
        assertTrue(phone.waitForScreen(PrivilegeCenterActivity.class));
    }

    private void start(Intent intent, Class<? extends Activity> screen) throws InterruptedException {
        phone.activity().startActivity(intent);
        assertTrue(phone.waitForScreen(screen));
    }

    /** Taps the first photo of the wall. */
    private void tapTile() {
        // Climbs from the first icon to the nearest ancestor with a click listener, because the
        // icon itself may not carry one.
        View tile = phone.activity().findViewById(R.id.photo_list_item_icon_view);
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
    }

    /**
     * Returns null while no dialog has shown or once the latest one is dismissed. Tests can
     * therefore wait for the dialog to open and later to close.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theSquareTabRecommendsTheGamesNotFollowed() throws Exception {
        openSquareTab();
        phone.clickText("精品推荐");
        // Only games the account does not follow are listed, so the followed 星海远征 must be absent.
        assertTrue(soon(() -> SeqRecommendActivity.class.isInstance(phone.activity())));
        assertTrue(soon(() -> phone.texts().contains("龙城守卫")));
        assertTrue(phone.texts().contains("方块王国"));
        assertFalse(phone.texts().contains("星海远征"));

        clickRow("龙城守卫");
        assertTrue(soon(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must show the exact size and confirmation text.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("大小：0.06MB，是否确认下载?\n(推荐在Wi-Fi环境下下载)"));

        // 确认 downloads the app's file into the downloads folder and closes the dialog
        find(dialog.getWindow().getDecorView(), "确认").performClick();
        assertFalse(dialog.isShowing());
        // The download is named after the game's id, here 2.apk. It is compared byte for byte with
        // the file the server serves for game 2.
        File file = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "2.apk");
        byte[] expected = HomeApi.gameFile(phone.servers.state.game(2));
        assertTrue(soon(() -> {
            try {
                return file.exists() && java.util.Arrays.equals(expected, Files.readAllBytes(file.toPath()));
            } catch (java.io.IOException e) {
                return false;
            }
        }));

        // a second app keeps its own record beside the first one's
        clickRow("方块王国");
        // Waits for a new dialog, not the first one, which is already closed, before confirming
        // the second download.
        assertTrue(soon(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        start(new Intent(home, DownloadListActivity.class), DownloadListActivity.class);
        // The download list must show both records at once: 2.apk from the first game and 4.apk
        // from the second.
        assertTrue(soon(() -> phone.texts().contains("2.apk") && phone.texts().contains("4.apk")));
    }

    @Test
    public void theQrCodeScreenSavesTheCodeToThePhotos() throws Exception {
        openSquareTab();
        // the last row, scrolled into view
        View row = phone.activity().findViewById(R.id.weixin_public);
        // Passing true asks for an immediate scroll, so the last row is laid out on screen before
        // its text is looked for.
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        assertTrue(soon(() -> phone.texts().contains("微信公共帐号")));
        phone.clickText("微信公共帐号");
        assertTrue(soon(() -> QRCodeActivity.class.isInstance(phone.activity())));
        // Storage is reported as mounted before the first save, so the save has somewhere to
        // write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the action bar's 保存
        assertTrue(soon(() -> phone.texts().contains("保存")));
        phone.clickText("保存");
        assertEquals("保存在相册中", phone.lastToast());
        // A second save of the same code is told apart from the first and gets its own toast.
        phone.clickText("保存");
        assertEquals("已存在相册中", phone.lastToast());
    }

    @Test
    public void aGiftIsClaimedWithACodeThatTheRecordsKeep() throws Exception {
        openPrivilegeCenter();
        assertTrue(soon(() -> phone.texts().contains("新手礼包")));
        assertTrue(phone.texts().contains("至尊礼包"));

        clickRow("新手礼包");
        assertTrue(soon(() -> PrivilegeDetailsActivity.class.isInstance(phone.activity())));
        assertTrue(soon(() -> phone.texts().contains("金币x1000")));
        phone.click(R.id.privilege_details_submit_view);
        assertTrue(soon(() -> dialogText(R.id.privilege_code_view) != null));
        // The dialog must show exactly the code that the server stored under this account for the
        // first gift.
        String code = square.gifts.get(0).codes.get(account.id);
        assertEquals(code, dialogText(R.id.privilege_code_view));
        // One gift is taken from the server's count by the claim.
        assertEquals(2, square.gifts.get(0).remains);

        // the code dialog closed once its window is up, then the centre's 领取记录
        assertTrue(phone.waitFor(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow()));
        phone.pressBack();
        assertTrue(soon(() -> dialogText(R.id.privilege_code_view) == null));
        phone.pressBack();
        assertTrue(phone.waitForScreen(PrivilegeCenterActivity.class));
        assertTrue(soon(() -> phone.activity().findViewById(R.id.actionbar_right_view) != null));
        // The action bar's right view opens the claim records, which must list the same code.
        phone.click(R.id.actionbar_right_view);
        assertTrue(phone.waitForScreen(ReceiveGiftsActivity.class));
        assertTrue(soon(() -> phone.texts().contains("激活码: " + code)));
    }

    @Test
    public void aGiftWithNoneLeftIsRefusedWithTheServersMessage() throws Exception {
        openPrivilegeCenter();
        assertTrue(soon(() -> phone.texts().contains("至尊礼包")));
        clickRow("至尊礼包");
        assertTrue(soon(() -> PrivilegeDetailsActivity.class.isInstance(phone.activity())));
        assertTrue(soon(() -> phone.texts().contains("钻石x100")));
        phone.click(R.id.privilege_details_submit_view);
        // The refusal text comes from the server as a toast.
        assertTrue(soon(() -> "礼包已领完".equals(phone.lastToast())));
        // No code is recorded for the second gift, so the refused claim left nothing on the
        // server.
        assertTrue(square.gifts.get(1).codes.isEmpty());
    }

    @Test
    public void aPhotoShowsItsCommentsAndIsLiked() throws Exception {
        State.Account other = phone.servers.state.accountByName("player@example.com");
        // The photo and a comment by the other account are put on the server before the wall
        // opens. The wall therefore shows a tile and the comment counts as unread.
        SquareApi.Photo photo = square.addPhoto(account.id, "http://127.0.0.1/none.png");
        square.addComment(photo, other.id, "好看的截图", "");
        openMyPhotos();
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.photo_list_item_icon_view) != null));
        tapTile();
        assertTrue(phone.waitForScreen(PhotoDetailsActivity.class));
        assertTrue(soon(() -> phone.texts().contains("好看的截图")));
        // Opening the details page clears the photo's unread count on the server.
        assertEquals(0, photo.unread);
        // the list fades in as the screen is drawn, in its half second: then the row is drawn in full
        View row = find(phone.activity().getWindow().getDecorView(), "好看的截图");
        assertTrue(within(1000, () -> Views.drawnInFull(row)));

        phone.click(R.id.photo_head_like_view);
        // The like is checked on the server: the account's id must join the photo's likes.
        assertTrue(soon(() -> photo.likes.contains(account.id)));
    }

    @Test
    public void notesShowWhatOthersSaidAboutTheUsersPhotos() throws Exception {
        State.Account other = phone.servers.state.accountByName("player@example.com");
        SquareApi.Photo photo = square.addPhoto(account.id, "http://127.0.0.1/none.png");
        square.addComment(photo, other.id, "这张图真酷", "");
        openMyPhotos();
        // the bar of the unread notes
        assertTrue(soon(() -> phone.activity().findViewById(R.id.photo_paper_layout).isShown()));
        phone.click(R.id.photo_paper_layout);
        assertTrue(phone.waitForScreen(PhotoPaperActivity.class));
        assertTrue(soon(() -> phone.texts().contains("这张图真酷")));
        // Each note shows the comment together with the nickname of the account that wrote it.
        assertTrue(phone.texts().contains("星海船长"));
    }

    @Test
    public void myGalleryTakesAPictureOfThePhoneAndAPhotoThereTakesAComment() throws Exception {
        // Prepares a 64 by 48 image named wall.png for the album picker to hand back.
        File pictures = Gallery.pictures(64, 48, "wall.png");
        openMyPhotos();
        // The empty wall's prompt ends with a space, and texts() needs an exact match.
        assertTrue(phone.waitFor(() -> phone.texts().contains("赶紧上传你的照片吧 ")));

        phone.clickText("赶紧上传你的照片吧 ");
        Gallery.pickFromAlbum(phone, pictures);
        // back on the wall, which now holds the photo
        assertTrue(phone.waitFor(() -> square.photos.size() == 1 && PhotoListActivity.class.isInstance(phone.activity())
                && phone.activity().findViewById(R.id.photo_list_item_icon_view) != null));
        SquareApi.Photo photo = square.photos.get(0);
        assertEquals(account.id, photo.accountid);

        tapTile();
        assertTrue(phone.waitForScreen(PhotoDetailsActivity.class));
        phone.type(R.id.input, "留个脚印");
        phone.click(R.id.send);
        // the page takes the comment in (no crash on the next frame) and the server keeps it
        assertTrue(phone.waitFor(() -> photo.comments.size() == 1));
        // The counter is an array so the lambda can change it. The condition turns true on its
        // eleventh check, so the looper runs about ten more rounds after the comment arrives. The
        // screen must still be the details page after that.
        int[] frames = {0};
        phone.waitFor(() -> ++frames[0] > 10);
        assertTrue(phone.activity() instanceof PhotoDetailsActivity);
        assertEquals("留个脚印", photo.comments.get(0).comment);
    }
}
