/*
 * Drives the update flow on a phone signed in as the seeded account. A release is published
 * through SettingApi, the settings screen's version row is tapped, and the test checks the prompt,
 * the download notification under id 1, the cached strong.apk and any install intent. setUp
 * restores a session before launch, so each test starts on the home screen. tearDown clears the
 * JVM-wide forceupdate property, so a forced prompt cannot reach the next test.
 */
package com.zenvivel.strong.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.ui.setting.SystemSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.HomeApi;
import standin.SettingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update: the prompt as the settings screen raises it, and the update service that fetches
 * the file and offers it only when it is the app's own signed package.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        // Restoring a saved session before launch is what takes the app past sign-in and straight
        // to home.
        phone.restoreSession(phone.servers.state.accountByName("13800000001"));
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("standin.forceupdate");
        phone.shutDown();
    }

    private static String text(Notification notification) {
        // A missing notification gives null, but a notification with no text gives the string
        // "null", because String.valueOf receives the CharSequence as an Object.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The square tab's 系统设置: its version row, once the check tells of release 1.1.0, is tapped. */
    private AlertDialog tapVersionRow() throws InterruptedException {
        ((HomeActivity) phone.activity()).setCurrentTab(4);
        // The tab's content appears after the switch, so the click waits until the settings entry
        // is in the view tree.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_setting) != null));
        phone.click(R.id.square_setting);
        assertTrue(phone.waitForScreen(SystemSettingActivity.class));
        // Waiting for the row to name 1.1.0 makes the tap come after the version check has
        // answered.
        assertTrue(phone.waitFor(() -> phone.texts().contains("已有最新版本1.1.0")));
        return tapRow();
    }

    /** The version row tapped on the settings screen: the prompt it raises. */
    private AlertDialog tapRow() throws InterruptedException {
        phone.click(R.id.setting_check_update);
        // The dialog is read right after the click with no wait, so the prompt must already be
        // showing when click returns; otherwise this would be an older dialog or null.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // tapped once the dialog is drawn
        assertTrue(phone.waitFor(() -> prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getWidth() > 0));
        return prompt;
    }

    @Test
    public void aDownloadedFileThatIsNotTheAppsSignedPackageIsThrownAway() throws Exception {
        // a release whose file is no package of the app
        SettingApi.of(phone.servers.api).publish("1.1.0", "修复了若干问题", HomeApi.gameFile(phone.servers.state.game(1)));
        AlertDialog prompt = tapVersionRow();
        // A plain update's negative choice is 否, while the forced case below expects 退出.
        assertEquals("否", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress and the later error text are both posted under notification id 1, so both waits
        // read the same slot.
        assertTrue(phone.waitFor(() -> "正在下载小伙伴新版本 strong.apk".equals(text(shadowOf(notifications).getNotification(1)))));
        // This runs only after the previous wait saw notification 1 posted, so text() is not null
        // when startsWith is called.
        assertTrue(phone.waitFor(() -> text(shadowOf(notifications).getNotification(1)).startsWith("网络发生错误")));
        assertFalse(new File(StrongConfig.getCacheDir(app) + "strong.apk").exists());
        // phone.unanswered stays empty here, whereas the good-file test finds the install intent
        // in it.
        assertTrue(phone.unanswered.isEmpty());
    }

    @Test
    public void aPublishedReleaseIsFetchedAndOfferedForInstall() throws Exception {
        SettingApi settings = SettingApi.of(phone.servers.api);
        settings.publish("1.1.0", "修复了若干问题");
        tapVersionRow().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the app's own signed package: offered for install
        assertTrue(phone.waitFor(() -> "下载已完成，请点击安装".equals(text(shadowOf(notifications).getNotification(1)))));
        assertEquals(1, settings.releaseDownloads);
        assertTrue(phone.waitFor(() -> !phone.unanswered.isEmpty()));
        Intent install = phone.unanswered.get(0);
        // The install intent must carry the APK MIME type and point at the cached strong.apk.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(StrongConfig.getCacheDir(app) + "strong.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void aSecondDownloadBringsTheServiceUpAnew() throws Exception {
        SettingApi settings = SettingApi.of(phone.servers.api);
        // a first file that is no package of the app: thrown away, and the service stops
        settings.publish("1.1.0", "修复了若干问题", HomeApi.gameFile(phone.servers.state.game(1)));
        tapVersionRow().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(phone.waitFor(() -> "正在下载小伙伴新版本 strong.apk".equals(text(shadowOf(notifications).getNotification(1)))));
        assertTrue(phone.waitFor(() -> text(shadowOf(notifications).getNotification(1)).startsWith("网络发生错误")));

        // the right file, asked for again from the row: the service comes up anew, its notice first
        // without a progress bar
        settings.publish("1.1.0", "修复了若干问题");
        // The phone is still on the settings screen after the failed attempt, so only the row is
        // tapped again.
        tapRow().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(phone.waitFor(() -> {
            Notification shown = shadowOf(notifications).getNotification(1);
            return "正在下载小伙伴新版本 strong.apk".equals(text(shown)) && shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 0;
        }));
        assertTrue(phone.waitFor(() -> "下载已完成，请点击安装".equals(text(shadowOf(notifications).getNotification(1)))));
        // There is one fetch of the release file per tap, so the second attempt went back to the
        // server.
        assertEquals(2, settings.releaseDownloads);
    }

    @Test
    public void aForcedUpdateOffersOnlyToLeave() throws Exception {
        System.setProperty("standin.forceupdate", "true");
        SettingApi.of(phone.servers.api).publish("1.1.0", "修复了若干问题");
        AlertDialog prompt = tapVersionRow();
        // The screen is captured before the click, so the check reads the settings screen itself
        // rather than whatever phone.activity() returns later.
        Activity screen = phone.activity();
        assertEquals("退出", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // A prompt that is not cancelable cannot be dismissed with back or an outside tap.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(phone.waitFor(() -> screen.isFinishing()));
    }
}
