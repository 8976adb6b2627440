package com.zenvivel.strong;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.ui.board.chat.ChatActivity;
import com.zenvivel.strong.ui.board.chat.LinkMessageView;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.login.LoginActivity;
import com.zenvivel.strong.ui.setting.SystemSettingActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import standin.State;

import static org.junit.Assert.assertTrue;

/**
 * A phone two people share: one signs out and the other signs in, and opens what a message
 * brought.
 */
public final class SharedPhone {

    private SharedPhone() {
    }

    /** Back to the home screen, 退出登录 in the system settings, then the account signs in with its password. */
    public static void signIn(Phone phone, State.Account account) throws InterruptedException {
        home(phone);
        tab(phone, 3);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_setting) != null));
        phone.click(R.id.square_setting);
        assertTrue(phone.waitForScreen(SystemSettingActivity.class));
        phone.click(R.id.setting_exit_view);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(phone.waitForScreen(LoginActivity.class));
        phone.type(R.id.login_username_edit, account.name);
        phone.type(R.id.login_password_edit, account.password);
        phone.click(R.id.login_submit_view);
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    /** Back to the home screen. */
    private static void home(Phone phone) throws InterruptedException {
        while (!(phone.activity() instanceof HomeActivity)) {
            Activity top = phone.activity();
            phone.pressBack();
            assertTrue(phone.waitFor(() -> phone.activity() != top));
        }
    }

    /** Back home, the chat tab's conversation that shows name, and in it the tap on the link card titled title. */
    public static void openLink(Phone phone, String name, String title) throws InterruptedException {
        home(phone);
        tab(phone, 2);
        assertTrue(phone.waitFor(() -> phone.texts().contains(name)));
        phone.clickText(name);
        assertTrue(phone.waitForScreen(ChatActivity.class));
        assertTrue(phone.waitFor(() -> card(phone.activity().getWindow().getDecorView(), title) != null));
        card(phone.activity().getWindow().getDecorView(), title).performClick();
    }

    /** Taps the home screen's tab at index: 0 recommended, 1 followed games, 2 conversations, 3 square. */
    public static void tab(Phone phone, int index) {
        ((ViewGroup) ((ViewGroup) phone.activity().findViewById(R.id.home_tabbar)).getChildAt(0)).getChildAt(index).performClick();
    }

    private static View card(View view, String title) {
        if (view instanceof LinkMessageView && title.contentEquals(((TextView) view.findViewById(R.id.title)).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = card(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
