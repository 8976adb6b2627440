/*
 * Robolectric tests drive the app's chat screens end to end against the API and socket servers
 * that Phone runs in process. Each test starts signed in as me with the chat socket online.
 * Messages come in two ways: the fromCaptain builders push them through the socket server, and
 * otherPhone calls the HTTP API as another account. The test then works the UI and checks screens,
 * list rows, stored send status, notifications and what a second raw socket client (captainOnline)
 * receives. Rows are found by walking the window for ListViews and matching the joined texts of
 * their shown children, and clickRow fires that list's item click.
 */
package com.zenvivel.strong.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvivel.strong.Gallery;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.f.AudioHub;
import com.zenvivel.strong.ui.board.chat.ChatActivity;
import com.zenvivel.strong.ui.board.chat.MyMessageListActivity;
import com.zenvivel.strong.ui.board.chat.PhotoActivity;
import com.zenvivel.strong.ui.board.chat.PubAccountHistoryActivity;
import com.zenvivel.strong.ui.board.game.GameboardAnswerListActivity;
import com.zenvivel.strong.ui.board.game.GameboardCommentActivity2;
import com.zenvivel.strong.ui.board.game.GameboardShowContentActivity;
import com.zenvivel.strong.ui.board.game.VoicePublishFragment;
import com.zenvivel.strong.ui.board.group.BanjiActivity;
import com.zenvivel.strong.ui.board.vote.ActiveCenterActivity;
import com.zenvivel.strong.ui.board.vote.VoteDetailsActivity;
import com.zenvivel.strong.ui.friend.PublicDetailsActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.taxonomy.TaxonomyCommentsActivity;
import com.zenvivel.strong.util.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ApiServer;
import standin.BoardApi;
import standin.GroupApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: the conversation list, a conversation, the inbox and public-account history, against the
 * stand-in API and socket servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /**
     * The phone under test; setUp makes a fresh one for each test and tearDown shuts it down.
     */
    private Phone phone;
    /**
     * The account the app is signed in as; every pushed message is addressed to its id.
     */
    private State.Account me;
    /**
     * The second seeded account, looked up by its login name, which sends most of the traffic in
     * these tests.
     */
    private State.Account captain;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        me = phone.servers.state.accountByName("13800000001");
        captain = phone.servers.state.accountByName("player@example.com");
        // The session is restored before launch so the app starts as me; the two waits then make
        // sure the home screen is up and the socket server counts me online, so later deliver
        // calls have a connection to push to.
        phone.restoreSession(me);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        assertTrue(phone.waitFor(() -> phone.servers.socket.isOnline(me.id)));
    }

    @After
    public void tearDown() throws Exception {
        // The restarted API server is not owned by the phone, so it is stopped here on its own,
        // before the phone shuts down its servers; it is null in every test but the failed-send
        // one.
        if (restarted != null) {
            restarted.stop();
        }
        phone.shutDown();
    }

    /** The API server brought back on the same port after a stop. */
    private ApiServer restarted;

    /**
     * Polls until some on-screen text equals text exactly (List.contains), unlike listed, which
     * matches a substring of a row's joined texts.
     */
    private boolean shows(String text) throws InterruptedException {
        return phone.waitFor(() -> phone.texts().contains(text));
    }

    /**
     * Messages built so far in this test, added to their timestamp so each is one second newer
     * than the last; JUnit makes a new instance for each test, so it starts at 0 every time.
     */
    private int sent;

    /** A text from the captain to me, as the chat server pushes it, a second after the one before. */
    private Map<String, Object> fromCaptain(String text) {
        return fromCaptain(text, captainsThread());
    }

    /** The captain's and my thread, as the chat server names it to me. */
    private Map<String, Object> captainsThread() {
        // The smaller id always comes first, so both sides name the same thread: ids 7 and 3 give
        // "u:3_7", and so do 3 and 7.
        String thread = "u:" + Math.min(me.id, captain.id) + "_" + Math.max(me.id, captain.id);
        return Map.of("thread", thread, "type", 0, "atype", 1, "targetid", captain.id, "nickname", captain.nickname, "v", "0");
    }

    /** A text from the captain in the thread of ta. */
    private Map<String, Object> fromCaptain(String text, Map<String, Object> ta) {
        // A text goes out as content type 1, with the same string as body and digest text and no
        // bubble style.
        return fromCaptain(ta, 1, text, text, "");
    }

    /** A message of content type ctt from the captain in the thread of ta, in the bubble style smst. */
    private Map<String, Object> fromCaptain(Map<String, Object> ta, int ctt, String body, String txt, String smst) {
        // The payload is turned into a JSON string and stored under p, so a receiver sees it as a
        // string nested inside the outer message JSON.
        Map<String, Object> payload = Map.of("ta", ta,
                "sd", Map.of("accountid", captain.id, "atype", 1, "nickname", captain.nickname, "v", "0"),
                "at", Map.of("accountid", 0), "ctt", ctt, "m", body, "txt", txt, "smst", smst);
        // A LinkedHashMap keeps the keys in the order they are put.
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        // u takes nanoTime so that messages built one after another get different ids.
        m.put("u", "c" + System.nanoTime());
        m.put("s", captain.id);
        m.put("r", me.id);
        m.put("t", ta.get("thread"));
        m.put("p", new Gson().toJson(payload));
        // ct is in seconds: with the clock at t, the first message of a test gets t and the second
        // t+1, even when both are built in the same second.
        m.put("ct", String.valueOf(System.currentTimeMillis() / 1000 + sent++));
        return m;
    }

    /** The captain's phone: signed in to the chat socket, it keeps the bodies of the message lists it gets. */
    private List<String> captainOnline() throws Exception {
        // Copy-on-write because the reader thread adds while the test thread streams over the list
        // inside waitFor.
        List<String> received = new CopyOnWriteArrayList<String>();
        Socket socket = new Socket("127.0.0.1", phone.servers.socket.port());
        // The login nests JSON: ap carries the captain's id and a fresh session cookie as a
        // string, and that string sits under AP in the outer body.
        String ap = new Gson().toJson(Map.of("ID", captain.id, "COOKIE", phone.servers.state.newSession(captain), "APPV", "v1"));
        byte[] auth = new Gson().toJson(Map.of("I", 1, "AT", 0, "V", "v1.0.0", "AP", ap)).getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        // A frame is a 4-byte big-endian body length, four header bytes, then the body; the reader
        // below parses the same layout.
        out.writeInt(auth.length);
        out.write(new byte[] { 0x06, 0, '\r', '\n' });
        out.write(auth);
        out.flush();
        // Reads frames until the socket closes or fails, which ends the loop through the catch.
        Thread reader = new Thread(() -> {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] body = new byte[in.readInt()];
                    byte type = in.readByte();
                    // The three bytes after the type byte are skipped unread.
                    in.skipBytes(3);
                    in.readFully(body);
                    // Only frames whose type byte is 0x02 are kept, decoded as UTF-8.
                    if (type == 0x02) {
                        received.add(new String(body, StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception e) {
                // the test ended
            }
        });
        // A daemon thread, so a reader still blocked in readInt does not keep the JVM alive after
        // the tests.
        reader.setDaemon(true);
        reader.start();
        // Returns only once the server has registered the login, so anything relayed afterwards
        // reaches this socket.
        assertTrue(phone.waitFor(() -> phone.servers.socket.isOnline(captain.id)));
        return received;
    }

    /** Another user's phone calls the API in its own session; the answer must be a success. */
    private String otherPhone(State.Account account, String path, String... params) throws Exception {
        // params are name/value pairs: ("a","1","b","x y") gives "?a=1&b=x+y"; an odd count throws
        // at params[i + 1].
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + phone.servers.api.address() + "/" + path + query).openConnection();
        // A new session for account on each call, sent as the server's session cookie, so the
        // request acts as that user and not as me.
        c.setRequestProperty("Cookie", ApiServer.SESSION_COOKIE + "=" + phone.servers.state.newSession(account));
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // HttpURLConnection already throws on error statuses; an answer without code 0 fails the
        // test with the answer as its message.
        assertTrue(answer, answer.contains("\"code\":0"));
        return answer;
    }

    private State.Account newcomer() {
        // Only name and nickname are set; the tests use the account addRequest returns, for its
        // id.
        State.Account newcomer = new State.Account();
        newcomer.name = "13900000555";
        newcomer.nickname = "新人";
        return phone.servers.state.addAccount(newcomer);
    }

    private boolean listed(String text) throws InterruptedException {
        // Unlike shows, this matches a substring of any shown row's joined texts, so text split
        // across views or prefixed in a row is still found.
        return phone.waitFor(() -> listShowing(text) != null);
    }

    /** The send status of the stored message with this text, -1 when there is none. */
    private int sendStatus(String message) {
        // When several stored rows carry the same text, the first one the provider returns
        // decides.
        return status("message=?", message);
    }

    private int status(String where, String... args) {
        // Reads the app's content provider directly, so a test can check what was stored after a
        // send. A null cursor or no matching row both give -1, and try-with-resources accepts a
        // null cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ChatMessageTable.CONTENT_URI,
                new String[] { "send_status" }, where, args, null)) {
            return c != null && c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    private void openConversationWithCaptain() throws Exception {
        // Pushes one message so the captain's thread has a row in the chats tab to open; the text
        // is checked in the list and again inside the conversation.
        phone.servers.socket.deliver(me.id, List.of(fromCaptain("在吗？")));
        openChatTab();
        assertTrue(shows("在吗？"));
        clickRow("在吗？");
        assertTrue(phone.waitForScreen(ChatActivity.class));
        assertTrue(shows("在吗？"));
    }

    /** The chats tab: the third icon of the tab bar. */
    private void openChatTab() {
        ((ViewGroup) ((ViewGroup) phone.activity().findViewById(R.id.home_tabbar)).getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void aMessageOverTheSocketLandsInTheConversationListAndIsAcknowledged() throws Exception {
        // deliver reports whether the push went out; waiting for unacked to empty shows the app
        // acknowledged both messages before the list is checked.
        assertTrue(phone.servers.socket.deliver(me.id, List.of(fromCaptain("在吗？"), fromCaptain("一起开黑"))));
        assertTrue(phone.waitFor(() -> phone.servers.socket.unacked.isEmpty()));
        openChatTab();
        assertTrue(shows("一起开黑"));
        // the newer text is the digest; the row names the sender and counts both as unread
        List<String> cells = Arrays.asList(textsOf(row("一起开黑")).split("\\|"));
        assertTrue(cells.contains(captain.nickname));
        assertTrue(cells.contains("2"));
    }

    @Test
    public void aLinkCardSentThroughTheApiIsListedByItsTitle() throws Exception {
        // The card is JSON appended to the message after the " &data=" marker and sent as content
        // type 2.
        String card = new Gson().toJson(Map.of("linkurl", "app://goto.act", "title", "周末一起开黑", "summary", "",
                "img", "", "avatar", "", "fromurl", ""));
        // Sent through the API as the captain, so it reaches me by way of the server and not by a
        // direct socket push.
        otherPhone(captain, "message/send", "thread", captainsThread().get("thread").toString(),
                "message", "app://link &data=" + card, "contenttype", "2");
        openChatTab();
        assertTrue(listed("周末一起开黑"));
    }

    @Test
    public void theHelpQueueAndActivityCentreRowsOpenTheirScreens() throws Exception {
        // another player of 星海远征 asks for help in its board: the question comes to my help queue
        otherPhone(captain, "post/create", "gameid", "1", "boardid", "6", "title", "星海远征第五关怎么打");
        // the activity centre's thread the login answer names, as the chat server pushes to it
        phone.servers.socket.deliver(me.id, List.of(
                fromCaptain("新活动上线", Map.of("thread", "pub:1", "type", 120, "atype", 2, "targetid", 1, "nickname", "活动", "v", "0"))));
        openChatTab();
        assertTrue(shows("新活动上线"));
        assertTrue(shows("星海远征第五关怎么打"));
        clickRow("星海远征第五关怎么打");
        assertTrue(phone.waitForScreen(GameboardAnswerListActivity.class));
        assertTrue(shows("星海远征第五关怎么打"));
        // Back returns to the home screen, still on the chats tab, before the second row is
        // tapped.
        phone.pressBack();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        clickRow("新活动上线");
        assertTrue(phone.waitForScreen(ActiveCenterActivity.class));
    }

    @Test
    public void aLongPressDeletesAConversationWithItsMessages() throws Exception {
        phone.servers.socket.deliver(me.id, List.of(fromCaptain("删掉我吧")));
        openChatTab();
        assertTrue(shows("删掉我吧"));
        phone.longPress("删掉我吧");
        assertTrue(phone.waitFor(() -> phone.windowTexts().contains("删除该条记录？")));
        phone.choose("确定");
        assertTrue(phone.waitFor(() -> !phone.texts().contains("删掉我吧")));
        // -1 means no stored row has this text, so deleting the conversation also removed its
        // messages from the provider.
        assertEquals(-1, sendStatus("删掉我吧"));
    }

    @Test
    public void aTextSentInAConversationIsStoredAndRelayedToTheRecipient() throws Exception {
        // The captain goes online first so the relay of my message has a connection to reach.
        List<String> captainGets = captainOnline();
        openConversationWithCaptain();
        phone.type(R.id.input, "来了来了");
        phone.click(R.id.send);
        // The test waits for the stored status to reach 1 before it checks the list and the relay.
        assertTrue(phone.waitFor(() -> sendStatus("来了来了") == 1));
        assertTrue(shows("来了来了"));
        // The payload arrives as a string inside the relayed JSON, so its own quotes are
        // backslash-escaped, which is why the match puts backslashes around ctt.
        assertTrue(phone.waitFor(() -> captainGets.stream().anyMatch(p -> p.contains("来了来了") && p.contains("\\\"ctt\\\":1"))));
        // a code of the emoticon mapping that has no picture of its own stays text
        phone.type(R.id.input, "[阿狸开心]");
        phone.click(R.id.send);
        assertTrue(shows("[阿狸开心]"));
    }

    @Test
    public void aTextInAClassChatGoesToTheOtherMembers() throws Exception {
        List<String> captainGets = captainOnline();
        // The first seeded group; its thread() is the class thread the push names.
        GroupApi.Group star = GroupApi.of(phone.servers.state).groups.get(0);
        phone.servers.socket.deliver(me.id, List.of(fromCaptain("今晚开黑", Map.of("thread", star.thread(), "type", 230,
                "atype", 3, "targetid", star.id, "nickname", star.name, "v", "0"))));
        openChatTab();
        // A class row prefixes the digest with the sender's nickname and a full-width colon
        // (U+FF1A).
        assertTrue(shows(captain.nickname + "\uFF1A今晚开黑"));
        clickRow(captain.nickname + "\uFF1A今晚开黑");
        assertTrue(phone.waitForScreen(BanjiActivity.class));
        assertTrue(shows("今晚开黑"));
        phone.type(R.id.input, "收到，班长");
        phone.click(R.id.send);
        assertTrue(phone.waitFor(() -> sendStatus("收到，班长") == 1));
        // The relay counts only if it carries both the text and the class thread.
        assertTrue(phone.waitFor(() -> captainGets.stream().anyMatch(p -> p.contains("收到，班长") && p.contains(star.thread()))));
    }

    @Test
    public void aPictureIsUploadedThenSentAsItsUrl() throws Exception {
        List<String> captainGets = captainOnline();
        openConversationWithCaptain();
        Activity chat = phone.activity();
        // A 40 by 30 picture named shot.png, made before the panel opens so Gallery.pick can
        // choose it.
        File pictures = Gallery.pictures(40, 30, "shot.png");
        phone.click(R.id.ivPopUp);
        AdapterView<?> grid = (AdapterView<?>) chat.findViewById(R.id.panel);
        // a private chat has no poll or complaint tools
        assertEquals(3, grid.getCount());
        // Item 1 of the panel leads to the picker here; performItemClick goes through the panel's
        // listener as a tap would.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Gallery.pick(phone, pictures);
        // Picking returns to the same chat activity instance, and the upload and send follow from
        // there.
        assertTrue(phone.waitFor(() -> phone.activity() == chat));
        // The relayed payload must carry content type 3 and a URL on the server's file path, so it
        // is the uploaded address that was sent and not a local file.
        assertTrue(phone.waitFor(() -> captainGets.stream().anyMatch(p -> p.contains("\\\"ctt\\\":3") && p.contains("/file/get/type/5/id/"))));
        // My stored picture message, found by content type 3 and my account id, must reach status
        // 1.
        assertTrue(phone.waitFor(() -> status("contenttype=3 and accountid=" + me.id) == 1));

        // tapped, the picture opens full screen and loads there once its window has focus
        chat.findViewById(R.id.item_iv_right).performClick();
        assertTrue(phone.waitForScreen(PhotoActivity.class));
        ImageView photo = (ImageView) phone.activity().findViewById(R.id.center_photo);
        // the picture in place of the placeholder (a shape)
        assertTrue(phone.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void aVoiceMessageGoesOutWithItsLength() throws Exception {
        List<String> captainGets = captainOnline();
        openConversationWithCaptain();
        phone.click(R.id.voice_switch_ib);
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.record_btn) != null));
        View record = phone.activity().findViewById(R.id.record_btn);
        // Down and up are sent as raw touch events because the record button works on press and
        // release, not on a click.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        int[] turns = {0};
        // waitFor polls its condition, and the counter makes it true on the 71st poll; that span
        // is what holds the button down, and the assert below needs it to give at least two
        // seconds.
        phone.waitFor(() -> ++turns[0] > 70);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The length is read from the VoicePublishFragment tagged board_voice, so the later checks
        // use the value the app itself reports.
        int seconds = ((VoicePublishFragment) ((FragmentActivity) phone.activity()).getSupportFragmentManager()
                .findFragmentByTag("board_voice")).getDuration();
        assertTrue(seconds >= 2);
        phone.click(R.id.recorded_send_btn);
        // the receiver reads the length from the voice's address (its "=" escaped twice in the list)
        assertTrue(phone.waitFor(() -> captainGets.stream().anyMatch(p -> p.contains("\\\"ctt\\\":4")
                && p.contains("/file/get/type/5/id/") && p.replace("\\\\u003d", "=").contains("?voicetime=" + seconds))));

        // tapped, the voice bubble plays the recording through
        assertTrue(phone.waitFor(() -> phone.texts().contains(seconds + "\"")));
        // The bubble labels the length as the seconds followed by a double quote, e.g. 3".
        phone.clickText(seconds + "\"");
        // The player must start and then stop by itself, which shows the recording was played
        // through.
        assertTrue(phone.waitFor(() -> AudioHub.getAudioPlayer().isPlaying()));
        assertTrue(phone.waitFor(() -> !AudioHub.getAudioPlayer().isPlaying()));
    }

    @Test
    public void aMessageThatFailedIsSentAgainFromItsFailIcon() throws Exception {
        openConversationWithCaptain();
        // The port is kept so the new server listens where the app already sends its requests.
        int port = phone.servers.api.port();
        phone.servers.api.stop();
        phone.type(R.id.input, "断网了吗");
        phone.click(R.id.send);
        // With the API stopped the send fails and the stored status becomes 2.
        assertTrue(phone.waitFor(() -> sendStatus("断网了吗") == 2));

        restarted = new ApiServer(phone.servers.state, port);
        // The new server is handed the running socket server, so relaying works through it as
        // before.
        restarted.socket = phone.servers.socket;
        restarted.start();
        assertTrue(phone.waitFor(() -> failIconShown("断网了吗")));
        failIcon("断网了吗").performClick();
        // Idling the main looper lets the confirm dialog that the icon opens show before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the resend the status turns to 1 and the row's fail icon goes away.
        assertTrue(phone.waitFor(() -> sendStatus("断网了吗") == 1));
        assertTrue(phone.waitFor(() -> !failIconShown("断网了吗")));
    }

    @Test
    public void aTextToAThreadTheServerDoesNotKnowIsMarkedFailed() throws Exception {
        // Opens a chat for thread u:1_2 straight through Navigator, with no pushed message and no
        // row in the chats tab.
        Navigator.openChat(phone.activity(), "u:1_2", "路人", 0, -1);
        assertTrue(phone.waitForScreen(ChatActivity.class));
        phone.type(R.id.input, "你好");
        phone.click(R.id.send);
        // The send ends with stored status 2, and the fail icon shows on my row.
        assertTrue(phone.waitFor(() -> sendStatus("你好") == 2));
        assertTrue(phone.waitFor(() -> failIconShown("你好")));
    }

    @Test
    public void theInboxListsCommentsLikesAndFollowsAndDeletesAnEntry() throws Exception {
        openChatTab();
        assertTrue(shows("我的消息"));
        phone.clickText("我的消息");
        assertTrue(phone.waitForScreen(MyMessageListActivity.class));
        ViewPager pager = (ViewPager) phone.activity().findViewById(R.id.home_tabpager);
        // the seeded comment (tab 0) and like (tab 1), each on my forum post, which it opens
        String[] seeded = {"写得真好，学到了", "赞了你的帖子"};
        for (int tab = 0; tab < seeded.length; tab++) {
            // setCurrentItem switches the pager's page directly, not through its tab headings.
            pager.setCurrentItem(tab);
            assertTrue(shows(seeded[tab]));
            clickRow(seeded[tab]);
            assertTrue(phone.waitForScreen(TaxonomyCommentsActivity.class));
            // Both seeded entries lead to the same forum post, whose text is checked on the
            // comments screen.
            assertTrue(shows("补给总是不够用"));
            phone.pressBack();
            assertTrue(phone.waitForScreen(MyMessageListActivity.class));
        }
        pager.setCurrentItem(2);
        assertTrue(shows("已经关注了你"));

        pager.setCurrentItem(0);
        assertTrue(shows("写得真好，学到了"));
        // A long press offers 删除, and choosing it removes the entry from the list.
        phone.longPress("写得真好，学到了");
        assertTrue(phone.waitFor(() -> phone.windowTexts().contains("删除")));
        phone.choose("删除");
        assertTrue(phone.waitFor(() -> !phone.texts().contains("写得真好，学到了")));
    }

    @Test
    public void anInboxEntryOpensThePostItIsAbout() throws Exception {
        // the captain answers my help question and likes my game show with a mood
        otherPhone(captain, "comment/create", "resid", mine("星海远征第三关怎么过"), "content", "打它的背后");
        // Mood 2 is passed as given; only the like's entry on my post is checked below.
        otherPhone(captain, "board/like", "resid", mine("星海远征通关截图"), "mood", "2");
        openChatTab();
        assertTrue(shows("我的消息"));
        phone.clickText("我的消息");
        assertTrue(phone.waitForScreen(MyMessageListActivity.class));
        // listed, not shows, because the comment text may be only part of a longer row text.
        assertTrue(listed("打它的背后"));
        clickRow("打它的背后");
        assertTrue(phone.waitForScreen(GameboardCommentActivity2.class));
        assertTrue(shows("卡在第三关的boss了"));

        phone.pressBack();
        assertTrue(phone.waitForScreen(MyMessageListActivity.class));
        ((ViewPager) phone.activity().findViewById(R.id.home_tabpager)).setCurrentItem(1);
        assertTrue(listed("星海远征通关截图"));
        clickRow("星海远征通关截图");
        assertTrue(phone.waitForScreen(GameboardShowContentActivity.class));
        assertTrue(shows("终于通关了"));
    }

    /** The resid of my post with this title. */
    private String mine(String title) {
        // Scans the server's board posts in order and returns the first of mine with exactly this
        // title; no match fails the test.
        for (BoardApi.Post post : BoardApi.of(phone.servers.state).posts) {
            if (post.senderId == me.id && post.title.equals(title)) {
                return post.resid;
            }
        }
        throw new AssertionError("no post " + title);
    }

    @Test
    public void aPublicAccountsHistoryShowsItsPastMessagesNewestFirst() throws Exception {
        // the square tab (the fourth icon), its 公共帐号 row, the account's row
        ((ViewGroup) ((ViewGroup) phone.activity().findViewById(R.id.home_tabbar)).getChildAt(0)).getChildAt(3).performClick();
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(R.id.square_public) != null));
        phone.click(R.id.square_public);
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征官方")));
        phone.clickText("星海远征官方");
        assertTrue(phone.waitForScreen(PublicDetailsActivity.class));
        phone.click(R.id.history_article_view);
        assertTrue(phone.waitForScreen(PubAccountHistoryActivity.class));
        assertTrue(shows("星海远征公测开启"));
        List<String> texts = phone.texts();
        // A smaller index means shown earlier, so 新版本预告：公会战即将上线 must be listed above 星海远征公测开启.
        assertTrue(texts.indexOf("新版本预告：公会战即将上线") < texts.indexOf("星海远征公测开启"));
    }

    @Test
    public void openingAConversationOrTheInboxResetsTheCountOfItsNotification() throws Exception {
        // the captain comments twice on my post: the inbox's badge is notified
        BoardApi.Post mine = null;
        // Keeps the last of my posts in list order; the seeded state must hold at least one, or
        // mine stays null and .resid fails.
        for (BoardApi.Post post : BoardApi.of(phone.servers.state).posts) {
            mine = post.senderId == me.id ? post : mine;
        }
        String post = mine.resid;
        String thread = captainsThread().get("thread").toString();
        otherPhone(captain, "comment/create", "resid", post, "content", "新评论");
        otherPhone(captain, "comment/create", "resid", post, "content", "又一条评论");
        // Notification 2 carries the inbox's count: two comments give "收到2条新消息".
        assertTrue(phone.waitFor(() -> "收到2条新消息".equals(notificationText(2))));
        // and writes to me twice while I am away
        phone.pressHome();
        // The app is in the background from the home press, so these two chat messages raise
        // notification 1 with a count of 2.
        otherPhone(captain, "message/send", "thread", thread, "message", "在吗");
        otherPhone(captain, "message/send", "thread", thread, "message", "在吗在吗");
        assertTrue(phone.waitFor(() -> "收到2条新消息".equals(notificationText(1))));

        // Opening the conversation from its notification resets that count: the next single
        // message shows its own text, not a count.
        phone.tapNotification(1);
        assertTrue(phone.waitForScreen(ChatActivity.class));
        assertTrue(shows("在吗在吗"));
        phone.pressHome();
        otherPhone(captain, "message/send", "thread", thread, "message", "还在吗");
        assertTrue(phone.waitFor(() -> "还在吗".equals(notificationText(1))));
        // The inbox was not opened, so its count goes on from 2 to 3.
        otherPhone(captain, "comment/create", "resid", post, "content", "第三条评论");
        assertTrue(phone.waitFor(() -> "收到3条新消息".equals(notificationText(2))));

        phone.tapNotification(2);
        assertTrue(phone.waitForScreen(MyMessageListActivity.class));
        assertTrue(shows("第三条评论"));
        otherPhone(captain, "comment/create", "resid", post, "content", "第四条评论");
        // Once the inbox has been opened, a single new comment shows as the sender's nickname, a
        // colon and the text.
        assertTrue(phone.waitFor(() -> (captain.nickname + ": 第四条评论").equals(notificationText(2))));
    }

    @Test
    public void voiceMessagesShowTheirLengthAndFetchTheBubbleOfTheirStyle() throws Exception {
        // The voice URL ends in voicetime= with the seconds appended; 5 and 9 here, which the
        // bubbles show as 5" and 9".
        String voice = "http://" + phone.servers.api.address() + "/file/get/type/2/id/7/v/0/size/s?voicetime=";
        phone.servers.socket.deliver(me.id, List.of(fromCaptain(captainsThread(), 4, voice + 5, "[语音]", ""),
                fromCaptain(captainsThread(), 4, voice + 9, "[语音]", "sea")));
        openChatTab();
        assertTrue(shows("[语音]"));
        clickRow("[语音]");
        assertTrue(phone.waitForScreen(ChatActivity.class));
        assertTrue(shows("5\""));
        assertTrue(shows("9\""));
        // the store's bubble pack of the style comes down; its listener leaves the download list then
        File bubble = new File(StrongConfig.getBubbleBgDir(phone.activity()), "sea_l.9.png");
        // The style's image is expected as sea_l.9.png in the app's bubble directory.
        assertTrue(phone.waitFor(bubble::exists));
        // Idling the main looper runs what the finished download posts back; the 9" bubble must
        // still be listed afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(phone.texts().contains("9\""));
    }

    @Test
    public void aPollPostedInTheClassShowsAsALinkThatOpensIt() throws Exception {
        GroupApi.Group star = GroupApi.of(phone.servers.state).groups.get(0);
        // An end time a day ahead (86400000 ms) in yyyy-MM-dd HH:mm:ss form, so the poll is still
        // open when it is viewed.
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
        otherPhone(captain, "poll/create", "groupid", String.valueOf(star.id), "title", "今晚打哪个",
                "options", "[\"深渊\",\"冰封\"]", "endtime", later, "multi", "0");
        openChatTab();
        assertTrue(listed("今晚打哪个"));
        clickRow("今晚打哪个");
        assertTrue(phone.waitForScreen(BanjiActivity.class));
        assertTrue(listed("今晚打哪个"));
        // The poll card in the class chat opens the poll's details, where the second option reads
        // "2. 冰封".
        row("今晚打哪个").performClick();
        assertTrue(phone.waitForScreen(VoteDetailsActivity.class));
        assertTrue(shows("2. 冰封"));
        // the card's 来自 line: the class, whose polls the activity centre lists
        phone.pressBack();
        assertTrue(phone.waitForScreen(BanjiActivity.class));
        phone.clickText("来自" + star.name);
        assertTrue(phone.waitForScreen(ActiveCenterActivity.class));
    }

    @Test
    public void aFriendRequestIsAgreedFromItsRowInTheFriendMessages() throws Exception {
        State.Account newcomer = newcomer();
        // The newcomer follows me through the API, and that request appears as a row in my chats.
        otherPhone(newcomer, "friend/follow", "followid", String.valueOf(me.id), "isfollow", "1");
        openChatTab();
        assertTrue(listed("新人请求加您为小伙伴"));
        clickRow("新人请求加您为小伙伴");
        assertTrue(phone.waitForScreen(ChatActivity.class));
        assertTrue(listed("请求加您为小伙伴"));
        // friend_opt is the button inside the request's row, clicked directly and not through the
        // list's item click.
        row("请求加您为小伙伴").findViewById(R.id.friend_opt).performClick();

        assertTrue(phone.waitFor(() -> "已添加为小伙伴".equals(phone.lastToast())));
        assertTrue(phone.waitFor(() -> phone.texts().contains("已添加")));
        // The newcomer's view of my home page is then expected to report relationship 4.
        assertTrue(otherPhone(newcomer, "uc/home", "accountid", String.valueOf(me.id)).contains("\"relationship\":4"));
    }

    @Test
    public void aClassApplicationIsAgreedByTheMonitorInTheClassChat() throws Exception {
        State.Account newcomer = newcomer();
        GroupApi.Group star = GroupApi.of(phone.servers.state).groups.get(0);
        // The newcomer applies to the first seeded group, which should show in my chats as a
        // request.
        otherPhone(newcomer, "group/apply", "groupid", String.valueOf(star.id));
        openChatTab();
        assertTrue(listed("新人申请加入班级"));
        clickRow("新人申请加入班级");
        assertTrue(phone.waitForScreen(BanjiActivity.class));
        assertTrue(listed("申请加入你的星海一班班级"));
        row("申请加入你的星海一班班级").findViewById(R.id.friend_opt).performClick();

        assertTrue(phone.waitFor(() -> "操作成功".equals(phone.lastToast())));
        assertTrue(phone.waitFor(() -> phone.texts().contains("已同意")));
        // The server state now lists the newcomer as a member and holds no applicants.
        assertTrue(star.member(newcomer.id) != null);
        assertTrue(star.applicants.isEmpty());
    }

    @Test
    public void aMessageWhileTheAppIsInTheBackgroundIsNotifiedAndItsTapOpensTheConversation() throws Exception {
        // the user has gone to the launcher
        phone.pressHome();
        Context app = RuntimeEnvironment.getApplication();
        phone.servers.socket.deliver(me.id, List.of(fromCaptain("出来玩")));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // In this test chat messages go to notification id 1, and a single message's notification
        // text is the message itself.
        assertTrue(phone.waitFor(() -> shadowOf(manager).getNotification(1) != null));
        assertEquals("出来玩", notificationText(1));

        phone.tapNotification(1);
        assertTrue(phone.waitForScreen(ChatActivity.class));
        assertTrue(shows("出来玩"));
    }

    /** The fail icon of my message with this text. */
    private View failIcon(String text) {
        // row() throws when no shown row has the text, so callers check for the row first.
        return row(text).findViewById(R.id.send_fail_right);
    }

    private boolean failIconShown(String text) {
        // listShowing is checked first, so failIcon, and the throw in row(), is not reached while
        // the message is not yet listed.
        return listShowing(text) != null && failIcon(text).isShown();
    }

    private String notificationText(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing is posted under id; a notification without EXTRA_TEXT gives the string
        // "null" through String.valueOf.
        Notification notification = shadowOf(manager).getNotification(id);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private ListView listShowing(String text) {
        List<ListView> lists = new ArrayList<ListView>();
        // Every ListView in the activity's window, collected depth first; the first list with a
        // shown child whose joined text contains text wins, so 在吗 also matches a row reading 在吗在吗.
        collectLists(phone.activity().getWindow().getDecorView(), lists);
        for (ListView list : lists) {
            // Only children currently attached to the list are searched, so a row scrolled out of
            // view is not found.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).isShown() && textsOf(list.getChildAt(i)).contains(text)) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The row on screen that shows text. */
    private View row(String text) {
        // A list must already show the text: with none, list is null and getChildCount throws, so
        // callers wait with shows or listed first.
        ListView list = listShowing(text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isShown() && textsOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the list row that shows text, as a finger on the row would. */
    private void clickRow(String text) {
        ListView list = listShowing(text);
        // getPositionForView maps the row to its adapter position, which differs from the child
        // index once the list has scrolled; the item id is the adapter's at that position.
        int position = list.getPositionForView(row(text));
        // performItemClick calls the list's item click listener with the arguments a tap would
        // give.
        list.performItemClick(row(text), position, list.getItemIdAtPosition(position));
    }


    /**
     * A ListView is added before its own children are searched, so lists nested inside lists are
     * collected too.
     */
    private static void collectLists(View view, List<ListView> into) {
        if (view instanceof ListView) {
            into.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * A TextView, or any subclass of it, gives just its text; other views that are not groups give
     * an empty string.
     */
    private static String textsOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // A group gives each child's result followed by '|', so a row of texts A and B gives
        // "A|B|", and a nested group adds its own trailing '|'.
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(textsOf(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }
}
