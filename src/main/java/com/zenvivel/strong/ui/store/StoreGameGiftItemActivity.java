/*
 * Gift-pack detail screen built on StoreDetailFragment, which it opens with the item id, the
 * category and type 1, and for which it then acts as click, item-data and buy listener. Loaded
 * item data supplies the favorited flag, game name and game id. The exchange view goes straight to
 * buying when favorited is 1; otherwise it shows a dialog that opens GameViewActivity, whose
 * result can update favorited. A finished purchase stores the exchange code, shows a success
 * dialog with copy and warehouse actions, and sets an OK result carrying the item id, while Back
 * first tries to close the buy fragment.
 */
package com.zenvivel.strong.ui.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ShopItemview;
import com.zenvivel.strong.ui.commentstar.GameViewActivity;
import com.zenvivel.strong.ui.share.ShareDialogFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;

public class StoreGameGiftItemActivity extends BaseActivity implements View.OnClickListener, BuyItemListener, ItemDataListener {

    /**
     * Created in onAfterCreate; onClick, the share menu and the back key all call it, so it must
     * exist before they run.
     */
    private StoreDetailFragment presenter;
    /**
     * Both dialogs are kept so onClick can dismiss them and onDestroy can close any that are still
     * showing.
     */
    private Dialog focusDialog;
    private Dialog exchangeDialog;
    /**
     * A value of 1 lets the title open the game page; it comes from the intent or saved state and
     * defaults to 0.
     */
    private int category = 0;
    private int itemId = 0;
    private int gameId;
    /**
     * A value of 1 sends the exchange button straight to the buy fragment; it is set from loaded
     * item data and from the GameViewActivity result.
     */
    private int favorited;
    private String gameName;
    /**
     * Set by onBought and read when the copy button is pressed.
     */
    private String exchangeCode;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        Intent intent = getIntent();
        // Missing extras leave category and itemId at 0.
        if (intent != null) {
            category = intent.getIntExtra("args_category", 0);
            itemId = intent.getIntExtra("args_id", 0);
        }
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle("礼包详情");

        // Uses the same keys as the intent, and the fragment also receives args_type 1.
        Bundle args = new Bundle();
        args.putInt("args_id", itemId);
        args.putInt("args_category", category);
        args.putInt("args_type", 1);

        presenter = (StoreDetailFragment) StoreDetailFragment.show(this, args);
        presenter.setClickListener(this);
        presenter.setDetailListener(this);
        presenter.setBuyListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("args_category", category);
        outState.putInt("args_id", itemId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            category = savedInstanceState.getInt("args_category", 0);
            itemId = savedInstanceState.getInt("args_id", 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the share item stays on the action bar.
        android.support.v4.view.MenuItemCompat.setShowAsAction(menu.add(0, R.id.actionbar_mygame_share, 0, "告诉小伙伴").setIcon(R.drawable.topbar_icon_share),
                2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_mygame_share:
                // The share arguments come from the detail fragment; the share dialog is added
                // over android.R.id.content with the tag tag_share_fragment.
                Bundle args = presenter.createShareArgs();
                addFragment(this, ShareDialogFragment.class.getName(), args,
                        "tag_share_fragment", android.R.id.content);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new dialog on each call and replaces the field; the window feature is requested
     * before setContentView, as Android requires.
     */
    private void showFocusDialog() {
        focusDialog = new Dialog(this, R.style.MyDialog);
        focusDialog.setCancelable(true);
        focusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View focusView = LayoutInflater.from(this).inflate(R.layout.gift_game_focus, null, false);
        focusView.findViewById(R.id.focus_game).setOnClickListener(this);
        focusDialog.setContentView(focusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        focusDialog.getWindow().setGravity(Gravity.CENTER);
        focusDialog.show();
    }

    /**
     * The code is shown after a fixed prefix, and both the copy and warehouse buttons route back
     * to onClick.
     */
    private void showExchangeSuccessDialog(String code) {
        exchangeDialog = new Dialog(this, R.style.MyDialog);
        exchangeDialog.setCancelable(true);
        exchangeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View exchangeView = LayoutInflater.from(this).inflate(R.layout.gift_game_exchange_success, null, false);
        ((TextView) exchangeView.findViewById(R.id.buy_success_dialog_title)).setText("恭喜您！兑换成功");
        ((TextView) exchangeView.findViewById(R.id.buy_success_dialog_description)).setText("您的礼包已经存入“我的仓库”");
        ((TextView) exchangeView.findViewById(R.id.buy_success_dialog_code)).setText("兑换码:" + code);
        ((TextView) exchangeView.findViewById(R.id.store_item_exchange_copy)).setOnClickListener(this);
        ((TextView) exchangeView.findViewById(R.id.store_item_exchange_warehouse)).setOnClickListener(this);
        exchangeDialog.setContentView(exchangeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        exchangeDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        exchangeDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_item_exchange_copy:
                if (exchangeDialog != null) {
                    exchangeDialog.dismiss();
                }
                // Copy closes the dialog first, then puts the code on the clipboard only when a
                // code is present.
                if (!TextUtils.isEmpty(exchangeCode)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(exchangeCode);
                    CommonUtils.showToast(this, "兑换码复制成功");
                }
                break;
            case R.id.store_item_exchange_warehouse:
                if (exchangeDialog != null) {
                    exchangeDialog.dismiss();
                }
                startActivity(new Intent(this, StoreMineListActivity.class));
                break;
            case R.id.focus_game:
                if (focusDialog != null) {
                    focusDialog.dismiss();
                }
                Intent intent = new Intent(this, GameViewActivity.class);
                intent.putExtra("gameid", gameId);
                intent.putExtra("title", gameName);
                // Request code 1010 is matched in onActivityResultImpl to pick up the new
                // favorited value.
                startActivityForResult(intent, 1010);
                break;
            case R.id.store_detail_title_layout:
                // Only category 1 items with a positive gameId open the game page from the title.
                if (category == 1 && gameId > 0) {
                    Navigator.openGameView(this, gameId, gameName);
                }
                break;
            case R.id.store_detail_exchange_view:
                // Any value other than 1 shows the focus dialog instead of refreshing the buy
                // fragment.
                if (favorited == 1) {
                    presenter.refreshBuyFragment(2);
                } else {
                    showFocusDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, and the activity finishes only when closeBuyFragment
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!presenter.closeBuyFragment()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still held, so none outlives the activity window.
        super.onDestroy();
        if (focusDialog != null) {
            focusDialog.dismiss();
        }
        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResultImpl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultImpl(requestCode, resultCode, data);
        // Only an OK result with data from request 1010 counts; a missing favorite extra reads as
        // -1 and keeps the old value.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK && data != null) {
            int tempFavorited = data.getIntExtra("favorite", -1);
            if (tempFavorited != -1) {
                favorited = tempFavorited;
            }
        }
    }

    @Override
    public void onItemDataLoaded(ShopItemview.ShopItemviewData shopItemviewData) {
        // Runs once the fragment has the item; until then gameId is 0 and gameName is null, so a
        // click on the title does nothing.
        favorited = shopItemviewData.getFavorited();
        gameName = shopItemviewData.getGamename();
        gameId = shopItemviewData.getItem().getGameid();
    }

    @Override
    public void onBought(BuyItemFragment buyItemFragment, int id, int category, String detail) {
        // result_id carries this screen's itemId and is set again on each purchase, so the caller
        // sees an OK result when the activity ends.
        exchangeCode = detail;
        showExchangeSuccessDialog(detail);
        Intent data = new Intent();
        data.putExtra("result_id", itemId);
        setResult(Activity.RESULT_OK, data);
    }
}
