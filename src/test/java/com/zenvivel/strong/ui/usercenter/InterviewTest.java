/*
 * Drives the interview screens in Robolectric, with the phone signed in as one account and started
 * on the home screen before each test. Each test opens InterviewDetailsActivity with the extras a
 * chat link carries, then checks texts, toasts and which screen is on top while the user answers
 * or invites. The phone's servers hold the state, so reopening a screen shows what an earlier step
 * stored. tearDown shuts the phone after every test.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.SharedPhone;
import com.zenvivel.strong.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.State;

import static org.junit.Assert.assertTrue;

/**
 * The interview of a user for a game: answering one's own questions, inviting another's answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
public class InterviewTest {

    private Phone phone;
    private State.Account me;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        // The session is restored before launch, so the app starts signed in and lands on
        // HomeActivity instead of a login screen.
        me = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(me);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /**
     * Polls the phone's visible texts through waitFor and returns false if the text never appears,
     * so every call is wrapped in assertTrue.
     */
    private boolean shows(String text) throws InterruptedException {
        return phone.waitFor(() -> phone.texts().contains(text));
    }

    /** The interview as a chat link opens it. */
    private void openInterview(State.Account user, int gameId) throws InterruptedException {
        // The extra keys must match what InterviewDetailsActivity reads: the account whose
        // interview it is and the game id.
        Intent intent = new Intent(phone.activity(), InterviewDetailsActivity.class);
        intent.putExtra("args_accountid", user.id);
        intent.putExtra("args_gameid", gameId);
        phone.activity().startActivity(intent);
        assertTrue(phone.waitForScreen(InterviewDetailsActivity.class));
    }

    @Test
    public void iAnswerAQuestionOfMyInterview() throws Exception {
        openInterview(me, 1);
        assertTrue(shows("你玩这个游戏多久了？"));
        assertTrue(shows("小伙伴: 1520"));
        phone.clickText("回答");
        assertTrue(phone.waitForScreen(UserAnswerActivity.class));
        phone.type(R.id.interview_answer_question_view, "三年了");
        assertTrue(shows("提交"));
        phone.clickText("提交");
        // Waits for both the toast and the answer screen closing, so the next openInterview starts
        // on the screen beneath rather than racing the closing one.
        assertTrue(phone.waitFor(() -> "回答成功".equals(phone.lastToast()) && !(phone.activity() instanceof UserAnswerActivity)));
        // the interview opened again shows the stored answer
        openInterview(me, 1);
        assertTrue(shows("三年了"));
        assertTrue(shows("编辑"));
    }

    @Test
    public void iInviteAnotherUserToAnswerOnce() throws Exception {
        openInterview(phone.servers.state.accountByName("player@example.com"), 2);
        assertTrue(shows("给新手一句建议吧"));
        phone.clickText("邀请回答");
        assertTrue(phone.waitFor(() -> "邀请成功".equals(phone.lastToast())));
        assertTrue(shows("已邀请"));
        // reopened, the server remembers the invitation
        phone.pressBack();
        openInterview(phone.servers.state.accountByName("player@example.com"), 2);
        // The isFinishing check keeps the closing copy of the screen, which may still show the
        // text, from passing the wait.
        assertTrue(phone.waitFor(() -> !phone.activity().isFinishing() && phone.texts().contains("已邀请")));

        // the one invited signs in on this phone: the invitation's link opens his interview to answer
        SharedPhone.signIn(phone, phone.servers.state.accountByName("player@example.com"));
        // Opens the invitation from the chat by its sender's name and message text, as the invited
        // account now sees it.
        SharedPhone.openLink(phone, "老玩家", "邀请你回答：你玩这个游戏多久了？");
        assertTrue(phone.waitForScreen(InterviewDetailsActivity.class));
        assertTrue(shows("你玩这个游戏多久了？"));
        assertTrue(shows("回答"));
    }
}
