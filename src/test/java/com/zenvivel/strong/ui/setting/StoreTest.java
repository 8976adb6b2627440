/*
 * Drives the app's store screens under Robolectric and checks both what the screens show and what
 * the server state records. Each test gets a new Phone from setUp, signed in to one account and
 * resting on the home screen, and tearDown shuts it down. Tests move through the screens by
 * clicking, and the helpers find list rows by item title and read their action-button labels. The
 * store API object reads the results from the server side, such as the account's wealth and its
 * warehouse contents. The account starts each test with 1000 points, as the refused-exchange test
 * confirms, so every expected balance below is 1000 minus a price.
 */
package com.zenvivel.strong.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.friend.SelectFriendActivity;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.commentstar.GameViewActivity;
import com.zenvivel.strong.ui.store.StoreGameGiftItemActivity;
import com.zenvivel.strong.widget.FavoriteButton;
import com.zenvivel.strong.ui.store.StoreHomeActivity;
import com.zenvivel.strong.ui.store.StoreItemActivity;
import com.zenvivel.strong.ui.store.StoreItemListActivity;
import com.zenvivel.strong.ui.store.StoreMineListActivity;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.util.SmileyManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.SettingApi;
import standin.State;

import static com.zenvivel.strong.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store: its lists, a gift pack for points, smiley and bubble packs, the warehouse.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

    private Phone phone;
    private State.Account account;
    /**
     * Reads and changes server-side store data (wealth, warehouse, gifts) directly, bypassing the
     * UI, so tests can set up or verify state.
     */
    private SettingApi store;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        store = SettingApi.of(phone.servers.api);
        // The store tests all act as this one account; its id and balances are what the wealth and
        // warehouse assertions check.
        account = phone.servers.state.accountByName("13800000001");
        // The session must be restored before launch so the app starts signed in and lands on
        // HomeActivity instead of a login screen.
        phone.restoreSession(account);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /** Home, the square tab, one of its rows. */
    private void openSquareRow(int row, Class<? extends Activity> screen) throws InterruptedException {
        // the fourth icon of the tab bar
        ((ViewGroup) ((ViewGroup) phone.activity().findViewById(R.id.home_tabbar)).getChildAt(0)).getChildAt(3).performClick();
        // The tab's rows are filled in after the tab switch, so the row id is polled until it
        // exists before clicking it.
        assertTrue(phone.waitFor(() -> phone.activity().findViewById(row) != null));
        phone.click(row);
        assertTrue(phone.waitForScreen(screen));
    }

    /** The store's home, a screen no present code opens, then one of its categories. */
    private void openCategory(String title) throws InterruptedException {
        // Started by an explicit intent from the current activity because no button in the
        // navigation path used here leads to this screen.
        phone.activity().startActivity(new Intent(phone.activity(), StoreHomeActivity.class));
        assertTrue(phone.waitForScreen(StoreHomeActivity.class));
        // Category titles come from the server, so the test waits for the title text before
        // clicking it.
        assertTrue(phone.waitFor(() -> phone.texts().contains(title)));
        phone.clickText(title);
        assertTrue(phone.waitForScreen(StoreItemListActivity.class));
    }

    /** The list row whose item has this title: its position in the list. */
    private int rowOf(String title) {
        // Takes the first ListView found in the current window, so it assumes one list per store
        // screen.
        ListView list = find(phone.activity().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Store lists hold ShopItem and warehouse lists hold ShopUserItem; any other adapter
            // item gives a null name, which never matches a title.
            String name = item instanceof Common.ShopItem ? ((Common.ShopItem) item).getTitle()
                    : item instanceof Common.ShopUserItem ? ((Common.ShopUserItem) item).getTitle() : null;
            if (title.equals(name)) {
                return i;
            }
        }
        // -1 means no row carries the title, which the callers' waitFor conditions use as "not
        // loaded yet" or "deleted".
        return -1;
    }

    private void tapRow(String title) {
        ListView list = find(phone.activity().getWindow().getDecorView(), ListView.class);
        int position = rowOf(title);
        // Adapter positions are turned into child indexes by subtracting the first visible
        // position, since a ListView only keeps children for rows on screen; the position is
        // passed as both position and id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private String buttonOf(String title) {
        ListView list = find(phone.activity().getWindow().getDecorView(), ListView.class);
        View row = list.getChildAt(rowOf(title) - list.getFirstVisiblePosition());
        // The action button is a ViewGroup whose first child holds its label, such as 购买, 下载, 已下载,
        // 使用 or 使用中, which tracks the item's purchase and download state.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.item_action_btn)).getChildAt(0)).getText().toString();
    }

    private void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the latest dialog's message so the positive button pressed is the one for the
        // expected question.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Gift packs are reached from the home square's game-gift row; the detail screen's exchange
     * button then opens the buy step, which callers continue from.
     */
    private void exchange(String title) throws InterruptedException {
        openSquareRow(R.id.square_game_gift, StoreItemListActivity.class);
        assertTrue(phone.waitFor(() -> rowOf(title) >= 0));
        tapRow(title);
        assertTrue(phone.waitForScreen(StoreGameGiftItemActivity.class));
        // The detail screen loads its item from the server, so the click waits until the title
        // appears.
        assertTrue(phone.waitFor(() -> phone.texts().contains(title)));
        phone.click(R.id.store_detail_exchange_view);
    }

    @Test
    public void aGiftPackIsExchangedForPointsItsCodeShownAndKeptInTheWarehouse() throws Exception {
        exchange("星海远征新手礼包");
        phone.click(R.id.store_buy_item_buy_view);
        assertTrue(phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog done = ShadowDialog.getLatestDialog();
        String code = ((TextView) done.findViewById(R.id.buy_success_dialog_code)).getText().toString();
        // The code shown must be the prefix 兑换码: followed by exactly twelve uppercase hexadecimal
        // characters.
        assertTrue(code, code.matches("兑换码:[0-9A-F]{12}"));
        // 1000 start minus a 100-point pack leaves 900 on the server.
        assertEquals(900, store.wealth(account));
        // The session's level is expected to follow the server's wealth, 900 here, once the
        // exchange succeeds.
        assertEquals(900, UserSession.getInstance().getLevel());

        // The success dialog links straight to the warehouse list, where the new pack must appear.
        done.findViewById(R.id.store_item_exchange_warehouse).performClick();
        assertTrue(phone.waitForScreen(StoreMineListActivity.class));
        assertTrue(phone.waitFor(() -> rowOf("星海远征新手礼包") >= 0));
    }

    @Test
    public void anExchangeBeyondThePointsIsRefusedWithTheServersMessage() throws Exception {
        exchange("极速飞车至尊礼包");
        phone.click(R.id.store_buy_item_buy_view);
        // The toast text comes from the server's refusal, and the balance and warehouse must stay
        // untouched.
        assertTrue(phone.waitFor(() -> "财富值不足".equals(phone.lastToast())));
        assertEquals(1000, store.wealth(account));
        assertTrue(store.warehouse(account).isEmpty());
    }

    @Test
    public void aGiftPackOfAGameNotFollowedAsksToFollowItFirst() throws Exception {
        exchange("龙城守卫礼包");
        // The follow-first prompt is recognized by its focus_game view rather than by text; no
        // points are spent while it shows.
        assertTrue(phone.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.focus_game) != null));
        assertEquals(1000, store.wealth(account));

        // following the game on its page, then back: the exchange goes on
        Activity item = phone.activity();
        ShadowDialog.getLatestDialog().findViewById(R.id.focus_game).performClick();
        assertTrue(phone.waitForScreen(GameViewActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("龙城守卫")));
        // Following happens through the game page's FavoriteButton, the first one found in its
        // window.
        find(phone.activity().getWindow().getDecorView(), FavoriteButton.class).performClick();
        phone.pressBack();
        assertTrue(phone.waitFor(() -> phone.activity() == item));
        phone.click(R.id.store_detail_exchange_view);
        // After following, a second tap on exchange reaches the buy view instead of the prompt.
        assertTrue(phone.waitFor(() -> item.findViewById(R.id.store_buy_item_buy_view) != null));
    }

    @Test
    public void aSmileyPackIsBoughtDownloadedAndLoaded() throws Exception {
        openCategory("表情");
        assertTrue(phone.waitFor(() -> rowOf("萌宠表情") >= 0));
        // Before purchase the row's button reads 购买.
        assertEquals("购买", buttonOf("萌宠表情"));
        tapRow("萌宠表情");
        // Tapping an unbought pack asks for confirmation, naming the pack in the message.
        confirm("确定购买萌宠表情？");
        assertTrue(phone.waitFor(() -> "下载".equals(buttonOf("萌宠表情"))));
        // The smiley pack costs 50: 1000 minus 50 is 950.
        assertEquals(950, store.wealth(account));

        // Tapping a bought but not downloaded pack starts its download; the label becomes 已下载 when
        // it ends.
        tapRow("萌宠表情");
        assertTrue(phone.waitFor(() -> "已下载".equals(buttonOf("萌宠表情"))));
        // unpacked before the download reports its end, which loads the pack
        assertTrue(new File(StrongConfig.getMallSmileyDir(phone.activity()) + "/pet/smiley_pet.json").exists());
        // A loaded pack maps its image path to a replacement code, here pet/01.png to [pet1].
        assertEquals("[pet1]", SmileyManager.getInstance().getCodeForReplacement("pet/01.png"));
    }

    @Test
    public void aChatBubbleIsBoughtDownloadedAndPutInUse() throws Exception {
        openCategory("聊天气泡");
        assertTrue(phone.waitFor(() -> rowOf("海蓝气泡") >= 0));
        // A bubble goes through buy, download and use on the same row, each tap moving its button
        // label one step.
        tapRow("海蓝气泡");
        confirm("确定购买海蓝气泡？");
        assertTrue(phone.waitFor(() -> "下载".equals(buttonOf("海蓝气泡"))));
        tapRow("海蓝气泡");
        assertTrue(phone.waitFor(() -> "使用".equals(buttonOf("海蓝气泡"))));
        tapRow("海蓝气泡");
        // Putting the bubble in use stores its key, sea, in the session field read by getPhone.
        assertTrue(phone.waitFor(() -> "sea".equals(UserSession.getInstance().getPhone())));
        assertTrue(phone.waitFor(() -> "使用中".equals(buttonOf("海蓝气泡"))));
    }

    @Test
    public void theWarehouseListsWhatWasBoughtAndDeletesOnALongPress() throws Exception {
        // Two goods are put into the warehouse by server-side ids, bypassing any purchase; 103 is
        // given last.
        store.give(account, 201);
        store.give(account, 103);
        openSquareRow(R.id.square_my_store, StoreMineListActivity.class);
        // newest first
        assertTrue(phone.waitFor(() -> rowOf("龙城守卫礼包") >= 0 && rowOf("极速飞车车队T恤") == rowOf("龙城守卫礼包") + 1));

        // The deleted row's position is kept so the test can check that the next item moves up
        // into it.
        int row = rowOf("龙城守卫礼包");
        // its row drawn on top (the list's items come before their rows)
        assertTrue(phone.waitFor(() -> phone.windowTexts().contains("龙城守卫礼包")));
        phone.longPress("龙城守卫礼包");
        confirm("确定要删除此商品？");
        assertTrue(phone.waitFor(() -> rowOf("龙城守卫礼包") < 0));
        // With the newest item gone, the older T-shirt takes its former position.
        assertEquals(row, rowOf("极速飞车车队T恤"));
        assertFalse(store.warehouse(account).contains("龙城守卫礼包"));
    }

    @Test
    public void goodsAreGivenToAFriendWhoGetsThemWhileTheBuyerPays() throws Exception {
        State.Account friend = phone.servers.state.accountByName("player@example.com");
        // the captain's page: following him makes him one of the contacts
        Navigator.openUserCenter(phone.activity(), friend.id);
        assertTrue(phone.waitFor(() -> phone.texts().contains("关注小伙伴")));
        phone.clickText("关注小伙伴");
        assertTrue(phone.waitFor(() -> !phone.texts().contains("关注小伙伴")));
        // The wait's result is not asserted; it only lets the looper's clock move at least one
        // second on before the page is left.
        long read = SystemClock.uptimeMillis() + 1000;
        phone.waitFor(() -> SystemClock.uptimeMillis() > read);
        phone.pressBack();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        // the store home's carousel, swiped on to the mall item and tapped
        phone.activity().startActivity(new Intent(phone.activity(), StoreHomeActivity.class));
        assertTrue(phone.waitForScreen(StoreHomeActivity.class));
        TextView caption = (TextView) phone.activity().findViewById(R.id.store_home_recommend_title_view);
        assertTrue(phone.waitFor(() -> caption.isShown()));
        ViewPager carousel = (ViewPager) phone.activity().findViewById(R.id.store_home_recommend_viewpager);
        // At most five swipes, stopping once the caption names the T-shirt; each swipe must change
        // the current page before the next check.
        for (int i = 0; i < 5 && !"极速飞车车队T恤".equals(caption.getText().toString()); i++) {
            int shown = carousel.getCurrentItem();
            phone.swipe(carousel, true);
            assertTrue(phone.waitFor(() -> carousel.getCurrentItem() != shown));
        }
        // Carousel pages are tagged with their index, so the current page's view is found by its
        // tag and clicked.
        carousel.findViewWithTag(carousel.getCurrentItem()).performClick();
        assertTrue(phone.waitForScreen(StoreItemActivity.class));
        // The item page is kept because the friend picker returns to this same activity.
        Activity page = phone.activity();
        assertTrue(phone.waitFor(() -> phone.texts().contains("极速飞车车队T恤")));

        phone.click(R.id.store_detail_present_view);
        phone.click(R.id.store_buy_item_buy_view);
        // Pressing buy in present mode without a recipient only shows this toast, and nothing is
        // sent.
        assertEquals("请选择赠送的人！", phone.lastToast());

        phone.click(R.id.store_buy_item_present_view);
        assertTrue(phone.waitForScreen(SelectFriendActivity.class));
        // pulled down, the list brings the contacts from the server
        phone.pull(find(phone.activity().getWindow().getDecorView(), PullToRefreshBase.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains(friend.nickname)));
        phone.clickText(friend.nickname);
        assertTrue(phone.waitFor(() -> phone.activity() == page));
        // Picking a contact returns to the item page with the friend's nickname filled in as
        // recipient.
        assertEquals(friend.nickname, ((TextView) page.findViewById(R.id.store_buy_item_present_person_view)).getText().toString());

        page.findViewById(R.id.store_buy_item_buy_view).performClick();
        assertTrue(phone.waitFor(() -> "赠送成功！".equals(phone.lastToast())));
        // The buyer pays 240 (1000 to 760) while the friend's 1000 stays put, and the goods go
        // only to the friend's warehouse.
        assertEquals(760, store.wealth(account));
        assertEquals(1000, store.wealth(friend));
        assertTrue(store.warehouse(friend).contains("极速飞车车队T恤"));
        assertTrue(store.warehouse(account).isEmpty());
    }
}
