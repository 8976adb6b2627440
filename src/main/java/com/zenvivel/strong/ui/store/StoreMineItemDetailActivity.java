/*
 * Shows the details of one owned store item. onAfterCreate reads the id, category, game id and
 * title from the launching intent, opens a StoreDetailFragment with type 3, and registers itself
 * for title clicks and loaded data. When the data arrives, the game id is replaced by the item's
 * game id. A title click then opens the game view only for category 1 items with a positive game
 * id. The share action builds its arguments from the detail fragment.
 */
package com.zenvivel.strong.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ShopItemview;
import com.zenvivel.strong.ui.share.ShareDialogFragment;
import com.zenvivel.strong.util.Navigator;

public class StoreMineItemDetailActivity extends BaseActivity implements View.OnClickListener, BuyItemListener, ItemDataListener {
    private String title;

    private int itemId = 0;
    private int category = 0;
    private int gameId = 0;
    protected StoreDetailFragment detailFragment;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(true);
        supportActionBar.setTitle("礼包详情");
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Locals default to 0 so that the fragment still gets arguments when there is no intent.
        int category = 0;
        int itemId = 0;
        Intent intent = getIntent();
        if (intent != null) {
            // Chained assignment fills both the local used for the fragment arguments and the
            // field used by onClick and by state saving.
            itemId = this.itemId = intent.getIntExtra("args_id", 0);
            category = this.category = intent.getIntExtra("args_category", 0);
            gameId = intent.getIntExtra("args_game_id", 0);
            title = intent.getStringExtra("args_title");
        }
        Bundle args = new Bundle();
        args.putInt("args_id", itemId);
        args.putInt("args_category", category);
        args.putInt("args_type", 3);
        detailFragment = (StoreDetailFragment) StoreDetailFragment.show(this, args);
        detailFragment.setClickListener(this);
        detailFragment.setDetailListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_detail_title_layout:
                // gameId holds whichever value was set last, from the intent or from
                // onItemDataLoaded.
                if (category == 1 && gameId > 0) {
                    Navigator.openGameView(this, gameId, title);
                }
                break;
        }
    }

    @Override
    public void onItemDataLoaded(ShopItemview.ShopItemviewData data) {
        gameId = data.getItem().getGameid();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always finishes this activity directly instead of going through the default key
            // handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBought(BuyItemFragment dialog, int itemId, int amount, String key) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.actionbar_mygame_share, 0, "告诉小伙伴")
                        .setIcon(R.drawable.topbar_icon_share),
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only category and item id are saved and restored here; gameId and title are not part of
        // the saved state.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_mygame_share:
                // The share dialog is added as a fragment over the whole content view under
                // tag_share_fragment, taking its arguments from the detail fragment.
                Bundle bundle = detailFragment.createShareArgs();
                addFragment(this, ShareDialogFragment.class.getName(),
                        bundle, "tag_share_fragment", android.R.id.content);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
