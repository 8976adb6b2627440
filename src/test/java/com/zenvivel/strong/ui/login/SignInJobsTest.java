/*
 * Runs each alternative way of signing in from the sign-in choice screen, then checks both the
 * screen reached and the account state held by phone.servers. start() sets the standin.appflag
 * system property before the Phone is built and launched, and tearDown clears it. The two e-mail
 * sign-up tests pass 32 and every other test passes 0. Checks made on the phone are asserted on
 * phone.lastToast() straight after the click. Answers from the server are awaited with waitFor,
 * which is how a local refusal is told apart from a server one.
 */
package com.zenvivel.strong.ui.login;

import android.app.AlertDialog;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The other ways in from the sign-in choice: password, e-mail sign-up, a forgotten password, QQ
 * and Weibo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInJobsTest {

    private Phone phone;

    /** A phone whose server offers the given app flags, at the sign-in choice. */
    private void start(int appflag) throws Exception {
        // The property is set before new Phone(), so the value is in place for everything the
        // phone launches; because it is JVM-wide, tearDown must clear it.
        System.setProperty("standin.appflag", String.valueOf(appflag));
        phone = new Phone();
        phone.launch();
        assertTrue(phone.waitForScreen(LoginSelectActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("standin.appflag");
        phone.shutDown();
    }

    @Test
    public void aPasswordLoginGoesHomeAndIsRememberedForNextTime() throws Exception {
        start(0);
        phone.click(R.id.login_btn_view);
        assertTrue(phone.waitForScreen(LoginActivity.class));
        phone.type(R.id.login_username_edit, "player@example.com");
        phone.type(R.id.login_password_edit, "secret2");
        phone.click(R.id.login_submit_view);

        assertTrue(phone.waitForScreen(HomeActivity.class));
        assertTrue(StrongApplication.getInstance().isLoggedIn());
        // The session holds the server's id for the seeded e-mail account.
        assertEquals(phone.servers.state.accountByName("player@example.com").id, UserSession.getInstance().getUserId());
        assertEquals("星海船长", UserSession.getInstance().getNickname());

        // the login screen is prefilled with what logged in last
        LoginActivity again = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("player@example.com", again.usernameEdit.getText().toString());
        assertEquals("secret2", again.passwordEdit.getText().toString());
    }

    @Test
    public void aShortPasswordIsRefusedBeforeAskingTheServer() throws Exception {
        start(0);
        phone.click(R.id.login_btn_view);
        assertTrue(phone.waitForScreen(LoginActivity.class));
        phone.type(R.id.login_username_edit, "13800000001");
        phone.type(R.id.login_password_edit, "abc");
        phone.click(R.id.login_submit_view);
        // This is asserted with no wait: a three-character password is refused on the phone,
        // before any request is made.
        assertEquals("请输入6-16位的密码", phone.lastToast());
        assertFalse(StrongApplication.getInstance().isLoggedIn());
    }

    @Test
    public void whenTheServerOffersItANewUserSignsUpByEmail() throws Exception {
        start(32);
        phone.click(R.id.login_register_view);
        assertTrue(phone.waitForScreen(RegisterActivity.class));
        phone.type(R.id.register_account_view, "new@example.com");
        phone.type(R.id.register_password_view, "mypass12");
        phone.type(R.id.register_password_confirm, "mypass12");
        phone.click(R.id.register_submit_view);

        // A new e-mail account goes on to fill in its profile instead of going home.
        assertTrue(phone.waitForScreen(PersonalInfoActivity.class));
        State.Account account = phone.servers.state.accountByName("new@example.com");
        // The server stored the typed password, and the session belongs to the new account and is
        // online.
        assertEquals("mypass12", account.password);
        assertEquals(account.id, UserSession.getInstance().getUserId());
        assertTrue(UserSession.getInstance().isOnline());
    }

    @Test
    public void signUpRefusesAMismatchedConfirmationAndATakenAddress() throws Exception {
        start(32);
        phone.click(R.id.login_register_view);
        assertTrue(phone.waitForScreen(RegisterActivity.class));
        phone.type(R.id.register_account_view, "other@example.com");
        phone.type(R.id.register_password_view, "mypass12");
        phone.type(R.id.register_password_confirm, "mypass13");
        phone.click(R.id.register_submit_view);
        // The refusal happens locally, so no account for the address exists on the server.
        assertEquals("两次输入的密码不一致！", phone.lastToast());
        assertNull(phone.servers.state.accountByName("other@example.com"));

        // Only the account and the confirmation are retyped. The password field still holds
        // mypass12, so the local check passes and the server's refusal of a taken address is what
        // shows.
        phone.type(R.id.register_account_view, "player@example.com");
        phone.type(R.id.register_password_confirm, "mypass12");
        phone.click(R.id.register_submit_view);
        assertTrue(phone.waitFor(() -> "该账号已注册".equals(phone.lastToast())));
        // The refusal leaves the user on the sign-up screen.
        assertTrue(phone.activity() instanceof RegisterActivity);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndLogsIn() throws Exception {
        start(0);
        phone.click(R.id.login_btn_view);
        assertTrue(phone.waitForScreen(LoginActivity.class));
        phone.click(R.id.login_forget_btn);
        assertTrue(phone.waitForScreen(ForgetPasswordActivity.class));
        phone.type(R.id.forget_username_edit, "13800000001");
        phone.click(R.id.forget_submit_view);
        assertTrue(phone.waitForScreen(PhoneFindActivity.class));

        // The code is read from the server's smsCodes map, which is keyed by the phone number the
        // code was sent to.
        phone.type(R.id.phone_verification, phone.servers.state.smsCodes.get("13800000001"));
        phone.type(R.id.new_password, "fresh123");
        phone.click(R.id.submit_login);

        assertTrue(phone.waitForScreen(HomeActivity.class));
        State.Account account = phone.servers.state.accountByName("13800000001");
        // The server now holds the new password, and the reset also signed the session in as that
        // account.
        assertEquals("fresh123", account.password);
        assertEquals(account.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void aWrongSmsCodeLeavesThePasswordAsItWas() throws Exception {
        start(0);
        phone.click(R.id.login_btn_view);
        assertTrue(phone.waitForScreen(LoginActivity.class));
        phone.click(R.id.login_forget_btn);
        assertTrue(phone.waitForScreen(ForgetPasswordActivity.class));
        // A number with no account is turned away by the server, and the user stays on the forget
        // screen.
        phone.type(R.id.forget_username_edit, "13900000099");
        phone.click(R.id.forget_submit_view);
        assertTrue(phone.waitFor(() -> "该手机号未注册".equals(phone.lastToast())));

        phone.type(R.id.forget_username_edit, "13800000001");
        phone.click(R.id.forget_submit_view);
        assertTrue(phone.waitForScreen(PhoneFindActivity.class));
        // Prefixing x makes the typed code differ from the one sent, whatever its value.
        phone.type(R.id.phone_verification, "x" + phone.servers.state.smsCodes.get("13800000001"));
        phone.type(R.id.new_password, "fresh123");
        phone.click(R.id.submit_login);
        assertTrue(phone.waitFor(() -> "验证码错误".equals(phone.lastToast())));
        // The seeded password is unchanged after the failed reset.
        assertEquals("secret1", phone.servers.state.accountByName("13800000001").password);
    }

    @Test
    public void aForgottenPasswordByEmailSendsTheResetMail() throws Exception {
        start(0);
        phone.click(R.id.login_btn_view);
        assertTrue(phone.waitForScreen(LoginActivity.class));
        phone.click(R.id.login_forget_btn);
        assertTrue(phone.waitForScreen(ForgetPasswordActivity.class));
        phone.type(R.id.forget_username_edit, "player@example.com");
        phone.click(R.id.forget_submit_view);

        // The dialog appears only after the server answers, so the test waits for it before
        // reading it.
        assertTrue(phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("密码找回邮件已发送至您的邮箱", shadowMessage(dialog));
        // The e-mail reset code is kept in the same smsCodes map, keyed by the address.
        assertNotNull(phone.servers.state.smsCodes.get("player@example.com"));
    }

    @Test
    public void qqSignInMakesANewAccountThatFillsInItsProfile() throws Exception {
        start(0);
        phone.click(R.id.login_qq_view);
        assertTrue(phone.waitForScreen(PersonalInfoActivity.class));
        // QQ sign-in creates an account keyed by its prefixed openid with a default nickname, and
        // the profile screen offers that nickname for editing.
        State.Account account = phone.servers.state.accountByOpenid("qq:qq-openid-local");
        assertEquals("QQ用户", account.nickname);
        assertEquals("QQ用户", ((android.widget.TextView) phone.activity().findViewById(R.id.register_nickname_view)).getText().toString());
        assertEquals(account.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void weiboSignInOfAKnownAccountGoesHome() throws Exception {
        start(0);
        // An account with the Weibo openid and isnew 0 is added before the tap, so sign-in finds a
        // known user and goes home instead of to the profile screen the QQ test reaches.
        State.Account known = new State.Account();
        known.name = "weibo:weibo-uid-local";
        known.openid = known.name;
        known.password = "-";
        known.nickname = "微博老友";
        known.isnew = 0;
        phone.servers.state.addAccount(known);

        phone.click(R.id.login_sina_view);
        assertTrue(phone.waitForScreen(HomeActivity.class));
        assertEquals(known.id, UserSession.getInstance().getUserId());
        assertEquals("微博老友", UserSession.getInstance().getNickname());
    }

    private static String shadowMessage(AlertDialog dialog) {
        // Reads the message that Robolectric's shadow recorded for the dialog.
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
