/*
 * Follows the app from launch along four routes. A new user signs up by phone, going through the
 * SMS code, a password, the profile and the intro pages to reach home. A returning user's restored
 * session goes straight home with the chat socket online. A kick from the chat server sends the
 * phone to sign-in, and a wrong password is refused. setUp only builds the Phone, so each test can
 * restore a session before calling launch itself.
 */
package com.zenvivel.strong.ui.login;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The way in, from the launcher, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WayInTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    @Test
    public void aNewUserRegistersByPhoneAndReachesHome() throws Exception {
        phone.launch();
        assertTrue(phone.waitForScreen(LoginSelectActivity.class));

        phone.click(R.id.login_register_view);
        assertTrue(phone.waitForScreen(PhoneRegisterActivity.class));
        phone.type(R.id.register_phone_view, "13900000077");
        phone.click(R.id.register_submit_view);
        assertTrue(phone.waitForScreen(SMSVerificationActivity.class));

        // This is the code the server sent, read from its smsCodes map by phone number.
        String code = phone.servers.state.smsCodes.get("13900000077");
        phone.type(R.id.phone_verification, code);
        phone.click(R.id.submit_sms);
        assertTrue(phone.waitForScreen(PhoneUserActivity.class));

        phone.type(R.id.change_password, "newpass1");
        phone.click(R.id.submit_login);
        assertTrue(phone.waitForScreen(PersonalInfoActivity.class));
        State.Account account = phone.servers.state.accountByName("13900000077");
        // The password typed on this screen is the one the server stored.
        assertEquals("newpass1", account.password);

        // no avatar yet: the screen offers a default one and the nickname the server suggests
        assertEquals("勇士" + account.id, ((TextView) phone.activity().findViewById(R.id.register_nickname_view)).getText().toString());
        phone.type(R.id.register_nickname_view, "新玩家");
        phone.click(R.id.submit_login);
        assertTrue(phone.waitForScreen(LoginGuideActivity.class));
        assertEquals("新玩家", account.nickname);
        // avatarV must match d1 through d4, and the failure message shows the value when it does
        // not.
        assertTrue(account.avatarV, account.avatarV.matches("d[1-4]"));
        assertEquals(account.avatarV, UserSession.getInstance().getSessionKey());

        // past the four intro pages to the favourite-games step: pick a game and go on
        ((ViewPager) phone.activity().findViewById(0x1000)).setCurrentItem(4);
        phone.waitFor(() -> phone.texts().contains("星海远征"));
        phone.clickText("星海远征");
        phone.click(R.id.favorite_game_view);
        assertTrue(phone.waitForScreen(HomeActivity.class));

        // The one game picked on the favourites step was saved to the account.
        assertEquals(1, account.favorites.size());
        assertTrue(StrongApplication.getInstance().isLoggedIn());
        assertEquals(account.id, UserSession.getInstance().getUserId());
        // The home screen's game list has loaded from the server.
        assertTrue(phone.waitFor(() -> phone.texts().contains("极速飞车")));
    }

    @Test
    public void aReturningUserGoesFromTheVersionCheckStraightHome() throws Exception {
        State.Account account = phone.servers.state.accountByName("13800000001");
        // The session is restored before launch, so the version check hands off to home instead of
        // to the sign-in choice.
        phone.restoreSession(account);

        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        assertEquals(account.id, UserSession.getInstance().getUserId());
        assertEquals("老玩家", UserSession.getInstance().getNickname());
        assertTrue(phone.waitFor(() -> phone.texts().contains("极速飞车")));
        // the home screen starts the chat socket, which signs in with the session cookie
        assertTrue(phone.waitFor(() -> phone.servers.socket.isOnline(account.id)));
    }

    @Test
    public void signingInOnAnotherPhoneSendsThisOneToSignIn() throws Exception {
        State.Account account = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(account);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        // The socket must be signed in before the kick is sent; the online check also confirms the
        // account is connected.
        assertTrue(phone.waitFor(() -> phone.servers.socket.isOnline(account.id)));

        // what the chat server tells a phone whose account signed in elsewhere
        phone.servers.socket.system(account.id, 1, -2, "logged in elsewhere");
        // The kick lands on the password sign-in screen, not on the sign-in choice.
        assertTrue(phone.waitForScreen(LoginActivity.class));
        assertEquals("被踢下线", phone.lastToast());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        phone.launch();
        assertTrue(phone.waitForScreen(LoginSelectActivity.class));
        phone.click(R.id.login_btn_view);
        assertTrue(phone.waitForScreen(LoginActivity.class));

        phone.type(R.id.login_username_edit, "13800000001");
        phone.type(R.id.login_password_edit, "not-it");
        phone.click(R.id.login_submit_view);

        // The server's refusal text is shown as the toast, so it is awaited.
        assertTrue(phone.waitFor(() -> "用户名或密码错误".equals(phone.lastToast())));
        assertTrue(phone.activity() instanceof LoginActivity);
        assertTrue(!StrongApplication.getInstance().isLoggedIn());
    }
}
