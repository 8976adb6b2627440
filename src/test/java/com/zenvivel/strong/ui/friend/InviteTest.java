/*
 * Robolectric tests for the add-friend hub's invite entries: phone contacts by SMS, QQ, WeChat and
 * Weibo friends. Each test starts in AddFriendActivity, reached in setUp through the home chats
 * tab, the relations screen and a tap on the empty friends page. AddressBook answers contacts
 * queries for the one test that registers it; otherwise the address book reads as empty. Started
 * intents are read back from Robolectric's shadow application, and tearDown clears the static
 * Weibo session so the next test begins unbound.
 */
package com.zenvivel.strong.ui.friend;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.login.ThirdPartyLogin;
import com.zenvivel.strong.ui.usercenter.FriendListFragment;
import com.zenvivel.strong.ui.usercenter.FriendsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.FriendApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting people from the add-friend hub: phone contacts by SMS, QQ through its SDK stand-in,
 * Weibo friends after binding the Weibo identity, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteTest {

    /** The phone's address book: two people with a number each. */
    public static class AddressBook extends ContentProvider {
        /**
         * Returning true tells the framework the provider loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values are matched to the caller's projection by position, so each row assumes the
            // caller projects exactly three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Phone-number lookups get one row: a selection ending in "=1" gets 13911112222, any
            // other selection 13933334444, so the first contact's SMS goes to the number the SMS
            // test expects.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                cursor.addRow(new Object[] {selection.endsWith("=1") ? "13911112222" : "13933334444", "", 2});
            } else {
                // Any other URI lists the two contacts.
                cursor.addRow(new Object[] {"Wang Lei", 1, 1});
                cursor.addRow(new Object[] {"Zhao Min", 1, 2});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only serves reads; every write throws.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Built in setUp for each test and shut down in tearDown.
     */
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        phone.restoreSession(phone.servers.state.accountByName("13800000001"));
        phone.launch();
        // The failure message carries the current screen's class, its texts and the last toast, to
        // show where the launch stopped.
        assertTrue(phone.activity().getClass().getSimpleName() + phone.texts() + phone.lastToast(),
                phone.waitForScreen(HomeActivity.class));
        // the chats tab (the third icon), 我的关系, and a tap on the empty friends page
        ((ViewGroup) ((ViewGroup) phone.activity().findViewById(R.id.home_tabbar)).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(phone.waitFor(() -> phone.texts().contains("我的关系")));
        phone.clickText("我的关系");
        assertTrue(phone.waitForScreen(FriendsListActivity.class));
        // The empty view comes only after the friends page gets its first answer, so the tap waits
        // for it.
        assertTrue(phone.waitFor(() -> noFriends() != null));
        noFriends().performClick();
        assertTrue(phone.waitForScreen(AddFriendActivity.class));
    }

    /** The friends page's empty view, once it shows. */
    private View noFriends() {
        // Only the friends page (index 0) counts, and only when its empty view is shown; null
        // otherwise, so waitFor keeps polling.
        for (Fragment page : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            if (page instanceof FriendListFragment && page.getArguments().getInt("page_index") == 0 && page.getView() != null) {
                View empty = page.getView().findViewById(R.id.empty_full);
                if (empty != null && empty.isShown()) {
                    return empty;
                }
            }
        }
        return null;
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
        // the next test is a new process, where no Weibo session is held yet
        ThirdPartyLogin.weiboSession = null;
    }

    @Test
    public void anEmptyAddressBookListsNobody() throws Exception {
        // No provider is registered here, so the address book query finds nothing.
        phone.clickText("邀请手机联系人");
        assertTrue(phone.waitForScreen(PhoneContactsActivity.class));
        PhoneContactsActivity contacts = (PhoneContactsActivity) phone.activity();
        // A non-null contacts field marks the load as done before the empty adapter is checked.
        assertTrue(phone.waitFor(() -> contacts.contacts != null));
        assertEquals(0, contacts.adapter.getCount());
    }

    @Test
    public void aContactFoundIsInvitedBySmsWithTheInviteCode() throws Exception {
        // Registered before the screen opens, so its first load reads these two contacts.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        phone.clickText("邀请手机联系人");
        assertTrue(phone.waitForScreen(PhoneContactsActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("Zhao Min")));
        ((EditText) phone.activity().findViewById(R.id.search_edit)).setText("Wang");
        // The filter hides the second contact while the first stays.
        assertTrue(phone.waitFor(() -> !phone.texts().contains("Zhao Min")));

        Rows.inRow(phone, "Wang Lei", R.id.firend_public_view).performClick();
        // Pops the SMS intent that Robolectric recorded when the row's button was tapped.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13911112222", sms.getDataString());
        // The body ends with the invite code, the session's real name.
        assertTrue(sms.getStringExtra("sms_body").endsWith("邀请码:" + UserSession.getInstance().getRealName()));
    }

    @Test
    public void qqFriendsAreInvitedThroughTheSdk() throws Exception {
        phone.clickText("邀请QQ好友");
        assertTrue(phone.waitFor(() -> "邀请成功".equals(phone.lastToast())));
    }

    @Test
    public void weChatFriendsAreInvitedOnlyWithTheWeChatApp() throws Exception {
        phone.clickText("邀请微信好友");
        // Without the WeChat package installed, the invite stops at a toast.
        assertEquals("请安装微信！", phone.lastToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a bare PackageInfo under the WeChat package name lets the app's installed
        // check pass.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        phone.clickText("邀请微信好友");
        // the SDK stand-in hands the invitation to the WeChat app
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The second tap starts an intent aimed at the WeChat package, carrying the invite code in
        // its text.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("邀请码:" + UserSession.getInstance().getRealName()));
    }

    @Test
    public void weiboFriendsAreListedOnceBoundAndInvited() throws Exception {
        phone.clickText("邀请新浪微博好友");
        // the Weibo sign-in stand-in answers, the identity is bound, then the friends are listed
        assertTrue(phone.waitForScreen(WeiboFriendActivity.class));
        // Tapping the entry signs in to Weibo and binds the identity before the friends list
        // opens.
        assertEquals("绑定成功", phone.lastToast());
        assertTrue(phone.waitFor(() -> phone.texts().contains("微博路人甲")));
        FriendApi friends = FriendApi.of(phone.servers.api);

        // a registered one is invited in the app, the other by a Weibo post
        Rows.inRow(phone, "星海船长", R.id.firend_action_btn).performClick();
        assertTrue(phone.waitFor(() -> "添加成功,等待对方确认".equals(phone.lastToast())));
        int captain = phone.servers.state.accountByName("player@example.com").id;
        // The server records invites per inviter: the signed-in user's set holds the captain's id.
        assertTrue(friends.invites.get(UserSession.getInstance().getUserId()).contains(captain));

        Rows.inRow(phone, "微博路人甲", R.id.firend_action_btn).performClick();
        assertTrue(phone.waitFor(() -> "分享成功".equals(phone.lastToast())));
        // The share list is read holding the lock on the servers' state, as ShareTest's checks of
        // the same list do.
        synchronized (phone.servers.state) {
            assertTrue(friends.shares.stream().anyMatch(s -> "WEIBO".equals(s.platforms)));
        }
    }
}
