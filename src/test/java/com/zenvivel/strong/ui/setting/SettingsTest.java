/*
 * Exercises the screens reached from the square tab while signed in as the seeded phone-number
 * account. These are the system settings hub and its rows, the profile settings under the user
 * centre, invite codes and backgrounds. Each test starts at home through logIn(), which restores
 * the session and launches. Some tests call logIn() again partway through, to show a value comes
 * back in the login answer rather than staying in the session. Changes are checked both on screen
 * and on the State.Account or SettingApi behind phone.servers, so a change that stays on the phone
 * fails. Screens update asynchronously, so most checks go through waitFor.
 */
package com.zenvivel.strong.ui.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.lib.api.CookieStoreManager;
import com.zenvivel.strong.Gallery;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.db.tables.ConversationTable;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.ui.usercenter.UserAddressActivity;
import com.zenvivel.strong.ui.usercenter.UsercenterActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.login.LoginActivity;
import com.zenvivel.strong.ui.login.LoginSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.SettingApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings reached from the square tab's "系统设置", against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private Phone phone;
    /**
     * The account the phone signs in as; tests read its fields to see what the server stored.
     */
    private State.Account account;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        account = phone.servers.state.accountByName("13800000001");
        logIn();
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    private void logIn() throws InterruptedException {
        phone.restoreSession(account);
        phone.launch();
        boolean home = phone.waitForScreen(HomeActivity.class);
        // The failure message carries the current screen, its texts and the last toast, to show
        // where launch stopped.
        assertTrue(phone.activity() + " " + phone.texts() + phone.lastToast(), home);
    }

    /** Home, the square tab, its "系统设置" row. */
    private void openSettings() throws InterruptedException {
        SharedPhone.tab(phone, 3);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_setting) != null));
        phone.click(R.id.square_setting);
        assertTrue(phone.waitForScreen(SystemSettingActivity.class));
    }

    private void openRow(String text, Class<? extends android.app.Activity> screen) throws InterruptedException {
        phone.clickText(text);
        assertTrue(phone.waitForScreen(screen));
    }

    /** The square's own avatar: one's own user centre, its menu's settings: the profile screen. */
    private void openProfileSettings() throws InterruptedException {
        SharedPhone.tab(phone, 3);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_avatar) != null));
        phone.click(R.id.square_avatar);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        menu(R.id.actionbar_usercenter_setting);
        assertTrue(phone.waitForScreen(UserSettingActivity.class));
    }

    private String updateText() {
        // The lookup searches inside the version row only, so the same id elsewhere on the screen
        // cannot be picked up.
        return ((TextView) phone.activity().findViewById(R.id.setting_check_update).findViewById(R.id.update_text)).getText().toString();
    }

    /** Taps the action bar's item. */
    private void menu(int id) throws InterruptedException {
        // Action bar items may appear after the screen does, so the click waits for the item.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(id) != null));
        phone.click(id);
    }

    private CheckBox box(int id) {
        return (CheckBox) phone.activity().findViewById(id);
    }

    @Test
    public void theVersionRowTellsWhetherANewerVersionIsOut() throws Exception {
        openSettings();
        assertTrue(phone.waitFor(() -> "已是最新版本".equals(updateText())));
        // With no newer release, the row's arrow stays invisible.
        assertEquals(View.INVISIBLE, phone.activity().findViewById(R.id.arrow_img).getVisibility());

        SettingApi.of(phone.servers.api).publish("1.1.0", "修复了若干问题");
        // back to the square and in again: the screen checks anew
        phone.pressBack();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        // Re-entering from home, rather than waiting on the open screen, is what gets a fresh
        // check that sees the release just published.
        phone.click(R.id.square_setting);
        assertTrue(phone.waitForScreen(SystemSettingActivity.class));
        assertTrue(phone.waitFor(() -> "已有最新版本1.1.0".equals(updateText())));
        phone.click(R.id.setting_check_update);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The prompt's message is the release notes passed to publish.
        assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void logoutEndsTheSessionClearsThePasswordAndGoesToSignIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A stored password is planted first, so the test can see logout overwrite it.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("password", "secret1").commit();
        openSettings();

        // Takes the session cookie for the API base path and drops everything up to the last hdc=
        // (the .* is greedy); for example "a=1; hdc=abc" gives "abc".
        String session = CookieManager.getInstance().getCookie(new StrongConfig().getBasePath()).replaceFirst(".*hdc=", "");
        // Before logout, the server must know the session and the socket must be online, so the
        // later checks show that logout ended both.
        assertTrue(phone.servers.state.isSession(account.id, session));
        assertTrue(phone.waitFor(() -> phone.servers.socket.isOnline(account.id)));
        phone.click(R.id.setting_exit_view);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(phone.waitForScreen(LoginActivity.class));
        // Logout leaves the password key present but empty, hence "" rather than the null default.
        assertEquals("", app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("password", null));
        // The HTTP client's cookie store is emptied as well.
        assertTrue(CookieStoreManager.getInstance().getCookieStore().getCookies().isEmpty());
        assertFalse(phone.servers.state.isSession(account.id, session));
        assertTrue(phone.waitFor(() -> !phone.servers.socket.isOnline(account.id)));
        // one sign-in screen: back goes to the choice of ways in, and back twice there leaves the app
        phone.pressBack();
        assertTrue(phone.waitForScreen(LoginSelectActivity.class));
        phone.pressBack();
        phone.pressBack();
        // activity() is null once the last screen has gone.
        assertTrue(phone.waitFor(() -> phone.activity() == null));
    }

    @Test
    public void aPasswordIsChangedAfterTheLocalChecksAndTheServersOne() throws Exception {
        openSettings();
        openRow("修改密码", SettingPasswordActivity.class);

        phone.type(R.id.setting_old_pwd_view, "secret1");
        phone.type(R.id.setting_new_pwd_view, "newpass1");
        phone.type(R.id.setting_new1_pwd_view, "newpass2");
        menu(R.id.actionbar_right_view);
        // This is asserted with no wait: the mismatch is refused on the phone.
        assertEquals("两次输入的密码不一致,请重新输入", phone.lastToast());

        // A wrong old password passes the local checks and is refused by the server.
        phone.type(R.id.setting_old_pwd_view, "wrong12");
        phone.type(R.id.setting_new_pwd_view, "newpass1");
        phone.type(R.id.setting_new1_pwd_view, "newpass1");
        menu(R.id.actionbar_right_view);
        assertTrue(phone.waitFor(() -> "原密码错误".equals(phone.lastToast())));
        // The server's stored password is untouched by the refusal.
        assertEquals("secret1", account.password);

        // Only the old password is retyped; both new fields still hold newpass1.
        phone.type(R.id.setting_old_pwd_view, "secret1");
        menu(R.id.actionbar_right_view);
        assertTrue(phone.waitFor(() -> "newpass1".equals(account.password)));
    }

    @Test
    public void notificationSwitchesAreSavedAndComeBackWithTheNextLogin() throws Exception {
        openSettings();
        openRow("消息设置", MessageSetActivity.class);
        // Before any change, the private and all-messages switches are on.
        assertTrue(box(R.id.setting_private_msg_view).isChecked());
        assertTrue(box(R.id.setting_all_msg_view).isChecked());

        phone.click(R.id.setting_private_msg_view);
        phone.click(R.id.setting_gorup_msg_view);
        menu(R.id.actionbar_square_setting);
        // The screen closes once the save has been answered.
        assertTrue(phone.waitFor(() -> "保存成功".equals(phone.lastToast())));
        assertTrue(phone.waitFor(() -> !(phone.activity() instanceof MessageSetActivity)));

        // a new run of the app: the switches come from the login answer
        UserSession.getInstance().getSettings().setVolumeLevel(1);
        UserSession.getInstance().getSettings().setChatFontSize(1);
        logIn();
        openSettings();
        openRow("消息设置", MessageSetActivity.class);
        // Private and group messages are off as saved, and class messages are still on.
        assertFalse(box(R.id.setting_private_msg_view).isChecked());
        assertFalse(box(R.id.setting_gorup_msg_view).isChecked());
        assertTrue(box(R.id.setting_class_msg_view).isChecked());
    }

    @Test
    public void aChatBubbleOfTheUsersLevelIsChosenAndKept() throws Exception {
        openSettings();
        openRow("聊天气泡", SettingBubbleActivity.class);
        assertTrue(phone.waitFor(() -> phone.texts().contains("薄荷")));
        // nothing chosen yet: the first style is checked; a style above the user's level is locked
        assertTrue(phone.texts().contains("黄金\n(5级可用)"));
        SettingBubbleActivity screen = (SettingBubbleActivity) phone.activity();
        // With nothing chosen, the selected box is the first style, 经典.
        assertEquals("经典", screen.selectedBox.getText().toString());

        phone.clickText("薄荷");
        // The chosen style's id, mint_1 for 薄荷, is held in the session's phone field.
        assertTrue(phone.waitFor(() -> "mint_1".equals(UserSession.getInstance().getPhone())));
        assertEquals("薄荷", screen.selectedBox.getText().toString());

        // The value is cleared before logging in again, so finding mint_1 afterwards shows it came
        // back in the login answer.
        UserSession.getInstance().setPhone(null);
        logIn();
        assertEquals("mint_1", UserSession.getInstance().getPhone());
        openSettings();
        openRow("聊天气泡", SettingBubbleActivity.class);
        assertTrue(phone.waitFor(() -> phone.texts().contains("薄荷")));
        assertEquals("薄荷", ((SettingBubbleActivity) phone.activity()).selectedBox.getText().toString());
    }

    @Test
    public void qqAndWeiboAccountsAreBoundThroughTheirSdksAndUnbound() throws Exception {
        openSettings();
        openRow("绑定第三方账号", SettingThirdActivity.class);
        // No QQ binding exists at the start.
        assertFalse(box(R.id.setting_third_qq_view).isChecked());

        phone.click(R.id.setting_third_qq_view);
        assertTrue(phone.waitFor(() -> "绑定成功".equals(phone.lastToast())));
        assertTrue(box(R.id.setting_third_qq_view).isChecked());
        // The binding is recorded against this account on the server's side.
        assertTrue(SettingApi.of(phone.servers.api).isBound(account, "QQ"));

        phone.click(R.id.setting_third_sina_view);
        assertTrue(phone.waitFor(() -> box(R.id.setting_third_sina_view).isChecked()));
        assertTrue(SettingApi.of(phone.servers.api).isBound(account, "WEIBO"));

        // Tapping a checked box unbinds, so each box works as a toggle.
        phone.click(R.id.setting_third_qq_view);
        assertTrue(phone.waitFor(() -> "解绑成功".equals(phone.lastToast())));
        assertFalse(box(R.id.setting_third_qq_view).isChecked());
        assertFalse(SettingApi.of(phone.servers.api).isBound(account, "QQ"));
        phone.click(R.id.setting_third_sina_view);
        assertTrue(phone.waitFor(() -> !box(R.id.setting_third_sina_view).isChecked()));
    }

    private boolean hasThread(String thread) {
        // The cursor is closed by try-with-resources, and a thread counts as present when any
        // conversation row matches it.
        try (Cursor cursor = phone.activity().getContentResolver().query(ConversationTable.getInstance().getContentUri(1, 0),
                null, "thread=?", new String[] {thread}, null)) {
            return cursor.getCount() > 0;
        }
    }

    @Test
    public void clearingRemovesTheChosenKindOfLocalConversationsOrAll() throws Exception {
        openSettings();
        long now = System.currentTimeMillis();
        // Three threads are written straight to the local conversation store, each with a
        // different third argument; clearing system messages must remove only test:sys.
        ChatListFragment.upsertThread("test:sys", "系统", 2, 1, 110, "欢迎", now, 0);
        ChatListFragment.upsertThread("test:pri", "星海船长", 1, 10002, 0, "你好", now, 0);
        ChatListFragment.upsertThread("test:grp", "公会", 3, 5, 210, "集合", now, 0);
        openRow("隐私设置", ConcealSetActivity.class);

        phone.clickText("清除系统消息");
        // This is asserted with no wait: clearing is local and done by the time the click returns.
        assertEquals("清除成功", phone.lastToast());
        assertFalse(hasThread("test:sys"));
        assertTrue(hasThread("test:pri"));
        assertTrue(hasThread("test:grp"));

        // Clearing the app's cache data removes the remaining threads as well.
        phone.clickText("清除APP缓存数据");
        assertFalse(hasThread("test:pri"));
        assertFalse(hasThread("test:grp"));
    }

    @Test
    public void theOwnInviteCodeIsShownAndAnInvitersCodeIsSentOnce() throws Exception {
        SharedPhone.tab(phone, 3);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_invite) != null));
        phone.click(R.id.square_invite);
        assertTrue(phone.waitForScreen(SettingInviteActivity.class));
        // The invite code shown for the user is the account's own id.
        assertTrue(phone.texts().contains("我的邀请码: " + account.id));

        menu(R.id.actionbar_square_setting);
        // An empty code is refused on the phone.
        assertEquals("无效邀请码，请重新填写", phone.lastToast());

        State.Account inviter = phone.servers.state.accountByName("player@example.com");
        // Another account's id serves as a valid inviter code.
        phone.type(R.id.setting_invite_edittext, String.valueOf(inviter.id));
        menu(R.id.actionbar_square_setting);
        assertTrue(phone.waitFor(() -> "邀请码填写成功".equals(phone.lastToast())));
        // The server recorded that account as this one's inviter.
        assertEquals(inviter.id, SettingApi.of(phone.servers.api).inviter(account));
        menu(R.id.actionbar_square_setting);
        // A second submission is refused by the server, so a code can be sent only once.
        assertTrue(phone.waitFor(() -> "已填写过邀请码".equals(phone.lastToast())));
    }

    @Test
    public void theAvatarIsPickedFromTheGalleryCroppedAndSaved() throws Exception {
        // A 640 by 480 picture is placed in the gallery for the album pick.
        File pictures = Gallery.pictures(640, 480, "holiday.png");
        openProfileSettings();
        UserSettingActivity screen = (UserSettingActivity) phone.activity();

        phone.click(R.id.user_setting_avatar_layout);
        Gallery.pickFromAlbum(phone, pictures);
        // the crop app's picture shows as the new avatar
        assertTrue(phone.waitFor(() -> phone.activity() == screen && ((ImageView) screen.findViewById(R.id.user_setting_avatar_view)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.user_setting_avatar_view)).getDrawable()).getBitmap().getWidth() == 320));

        // Leaving the changed screen asks whether to save, and the positive button saves.
        phone.pressBack();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(phone.waitFor(() -> "保存成功".equals(phone.lastToast())));
        // The uploaded avatar is read back from the server's files under 1/ and the account id.
        byte[] sent = phone.servers.state.file("1/" + account.id);
        Bitmap avatar = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // The 640 by 480 picture ends as a 320 by 320 square, both on screen and on the server.
        assertEquals(320, avatar.getWidth());
        assertEquals(320, avatar.getHeight());
    }

    @Test
    public void anOwnBackgroundIsPickedFromTheGalleryAndUploaded() throws Exception {
        File pictures = Gallery.pictures(640, 480, "holiday.png");
        openProfileSettings();
        phone.click(R.id.user_setting_changebg_layout);
        assertTrue(phone.waitForScreen(SettingChangeBgActivity.class));
        SettingChangeBgActivity screen = (SettingChangeBgActivity) phone.activity();
        // More than one child means the list has loaded, so the menu is used only after the server
        // has answered.
        assertTrue(phone.waitFor(() -> screen.listFragment.getListView().getChildCount() > 1));

        menu(R.id.actionbar_setting_changebg);
        Gallery.pickFromAlbum(phone, pictures);
        assertTrue(phone.waitFor(() -> "保存成功".equals(phone.lastToast())));
        // the list comes again from the server, which now names the uploaded picture as chosen
        assertTrue(phone.waitFor(() -> screen.bgPath.length() > 0 && !screen.bgPath.startsWith("bg/")));
    }

    @Test
    public void theProfileIsEditedAndSavedAndLeavingUnsavedAsks() throws Exception {
        SharedPhone.tab(phone, 3);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_avatar) != null));
        android.app.Activity home = phone.activity();
        phone.click(R.id.square_avatar);
        assertTrue(phone.waitForScreen(UsercenterActivity.class));
        android.app.Activity usercenter = phone.activity();
        menu(R.id.actionbar_usercenter_setting);
        assertTrue(phone.waitForScreen(UserSettingActivity.class));
        UserSettingActivity screen = (UserSettingActivity) phone.activity();
        // The form starts from the account's seeded nickname and the male box.
        assertEquals("老玩家", screen.nicknameView.getText().toString());
        assertTrue(screen.maleBox.isChecked());

        // nothing changed: back closes at once
        phone.pressBack();
        // Back with nothing changed finishes the screen without asking.
        assertTrue(screen.isFinishing());

        assertTrue(phone.waitFor(() -> phone.activity() == usercenter));
        menu(R.id.actionbar_usercenter_setting);
        // A new instance must be on screen, not the finished one, before editing starts.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof UserSettingActivity && phone.activity() != screen));
        UserSettingActivity edit = (UserSettingActivity) phone.activity();
        phone.click(R.id.user_setting_nickname_layout);
        assertTrue(phone.waitForScreen(UserSetNameActivity.class));
        android.app.Activity name = phone.activity();
        phone.type(R.id.setting_name_edittext, "老玩家二号");
        menu(R.id.actionbar_square_setting);
        assertTrue(phone.waitFor(() -> phone.activity() == edit));
        // Saving on the name screen returns to the same profile screen, which shows the new text;
        // the server's account is checked only after the final save.
        assertEquals("老玩家二号", edit.nicknameView.getText().toString());
        // The same name-editing screen serves the signature, opened from its own row.
        phone.click(R.id.user_setting_sign_layout);
        assertTrue(phone.waitForScreen(UserSetNameActivity.class));
        phone.type(R.id.setting_name_edittext, "一起开黑");
        menu(R.id.actionbar_square_setting);
        assertTrue(phone.waitFor(() -> phone.activity() == edit));
        assertEquals("一起开黑", ((TextView) edit.findViewById(R.id.user_setting_sign_view)).getText().toString());
        phone.click(R.id.user_setting_address_layout);
        assertTrue(phone.waitForScreen(UserAddressActivity.class));
        // as the province list does when 上海 is picked from it
        ((Spinner) phone.activity().findViewById(R.id.province_spinner)).setSelection(1);
        assertTrue(phone.waitFor(() -> phone.texts().contains("上海") && phone.texts().contains("黄浦区")));
        menu(R.id.actionbar_right_view);
        assertTrue(phone.waitFor(() -> phone.activity() == edit));
        String address = ((TextView) edit.findViewById(R.id.user_setting_address_view)).getText().toString();
        // The address is the province and the district joined by a space.
        assertEquals("上海 黄浦区", address);
        // Choosing woman is stored as gender 0 once saved.
        edit.findViewById(R.id.user_setting_gender_woman).performClick();

        phone.pressBack();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否保存？", shadowOf(ask).getMessage().toString());
        // the key's up lands on the question, not on the screen under it
        assertFalse(edit.isFinishing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait runs first, so the finishing check reads the screen after the save was
        // answered.
        boolean saved = phone.waitFor(() -> "保存成功".equals(phone.lastToast()));
        assertTrue(edit.isFinishing());
        assertTrue(saved);
        // Every edited field reached the server's account, and the session's nickname changed too.
        assertEquals("老玩家二号", account.nickname);
        assertEquals(0, account.gender);
        assertEquals("一起开黑", account.introduction);
        assertEquals(address, account.nativeplace);
        assertEquals("老玩家二号", UserSession.getInstance().getNickname());

        // back through the user centre: the square shows the new name
        assertTrue(phone.waitFor(() -> phone.activity() == usercenter));
        phone.pressBack();
        assertTrue(phone.waitFor(() -> phone.activity() == home));
        // The square, still the same activity, shows the new nickname on return.
        assertEquals("老玩家二号", ((TextView) home.findViewById(R.id.square_nickname_view)).getText().toString());
    }

    @Test
    public void aBackgroundIsChosenFromTheServersList() throws Exception {
        openProfileSettings();
        phone.click(R.id.user_setting_changebg_layout);
        assertTrue(phone.waitForScreen(SettingChangeBgActivity.class));
        SettingChangeBgActivity screen = (SettingChangeBgActivity) phone.activity();
        assertTrue(phone.waitFor(() -> screen.listFragment.getListView().getChildCount() > 1));
        // No background has been chosen yet, so the path is empty.
        assertEquals("", screen.bgPath);

        // This takes the first list row after the header views; each row holds two cells.
        View row = screen.listFragment.getListView().getChildAt(screen.listFragment.getListView().getHeaderViewsCount());
        View second = row.findViewById(R.id.cell_item2_view);
        // Tapping the second cell's image chooses that background.
        second.findViewById(R.id.item_image_view).performClick();
        assertTrue(phone.waitFor(() -> "保存成功".equals(phone.lastToast())));
        // the list comes again from the server, which now names the chosen one
        assertTrue(phone.waitFor(() -> "bg/2.jpg".equals(screen.bgPath)
                && second.findViewById(R.id.item_selected_view).getVisibility() == View.VISIBLE));
        // Only the chosen cell shows the selected mark.
        assertEquals(View.GONE, row.findViewById(R.id.cell_item1_view).findViewById(R.id.item_selected_view).getVisibility());
    }

    @Test
    public void theAppsStoreListingOpensFromTheHubAndFromAbout() throws Exception {
        openSettings();
        phone.clickText("五星好评");
        // Tapping 五星好评 starts a view intent at the app's store page, taken from the activities the
        // application has started.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zenvivel.strong", rate.getDataString());

        // the about screen, which no present code opens
        phone.activity().startActivity(new Intent(phone.activity(), SettingAboutActivity.class));
        assertTrue(phone.waitForScreen(SettingAboutActivity.class));
        phone.click(R.id.setting_grade_view);
        Intent grade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The about screen's grade button opens the same store page.
        assertEquals("market://details?id=com.zenvivel.strong", grade.getDataString());
    }
}
