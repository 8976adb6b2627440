/*
 * Store home screen showing a pull-to-refresh list of shop categories under a recommendation
 * header, with a balance bar added below the list layout. onAfterCreate wires the list fragment,
 * header, CategoryAdapter and refresh listener, hides the list and requests shop/view. Each
 * pull-down requests it again through a new StoreHomeDataCallback. onResume copies level values
 * from UserSession into the balance bar, and getSavedCategory reads per-index choices from the
 * current_user preferences.
 */
package com.zenvivel.strong.ui.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.lib.image.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ShopView;
import com.zenvivel.strong.model.ShopView.ShopViewDataCategorysItem;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class StoreHomeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<HDListView> {

    HDListFragment listFragment;
    RecommendPagerHolder headerView;
    ItemBase<ShopViewDataCategorysItem> adapter;
    ImageLoader apiHelper;
    StoreBalanceView balanceView;
    SharedPreferences preferences;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        apiHelper = new ImageLoader(this);

        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle("商城");
        preferences = PrefsUtil.getPreferences(this, "current_user");
        headerView = new RecommendPagerHolder(this, this);
        adapter = new CategoryAdapter(this, this);
        // The fragment is expected in activity_list under tag_list_fragment; if it is absent, the
        // calls below fail.
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag("tag_list_fragment");

        listFragment.getListView().setDivider(null);
        listFragment.getListView().setOnEmptyViewListener(null);
        // The header is added as non-selectable, with no data object attached.
        listFragment.getListView().addHeaderView(headerView.rootView, null, false);
        listFragment.getRefreshView().setOnRefreshListener(this);
        // Pull-up is never enabled, which matches the empty onPullUpToRefresh.
        listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
        listFragment.getListView().setAdapter(adapter);
        // The list stays hidden until something calls setListShown(true).
        listFragment.setListShown(false);

        // The balance view is appended as the last child of activity_main_layout, at full width
        // and wrapped height.
        balanceView = new StoreBalanceView(this);
        ((LinearLayout) findViewById(R.id.activity_main_layout)).addView(balanceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loadShop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded against null; the values are re-read on each resume, so changes made on other
        // screens show up here.
        if (balanceView != null) {
            balanceView.setBalance(UserSession.getInstance().getLevel());
            balanceView.setLevel(UserSession.getInstance().getVipLevel());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 2 is SHOW_AS_ACTION_ALWAYS, which keeps the warehouse entry on the action bar.
        android.support.v4.view.MenuItemCompat.setShowAsAction(menu.add(0, R.id.actionbar_store_home_mystore, 0, "我的仓库"),
                2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_store_home_mystore:
                Intent intent = new Intent(this, StoreMineListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadShop();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {

    }

    private void loadShop() {
        // Each load uses a fresh callback that receives this activity for both arguments, along
        // with an empty ShopView.Input.
        StoreHomeDataCallback callback = new StoreHomeDataCallback(this, this);
        callback.callApi("shop/view", new ShopView.Input(), ShopView.class);
    }

    /**
     * The key is shop_item_category followed by the index, so index 3 reads shop_item_category3;
     * the result is 0 when nothing is stored.
     */
    final int getSavedCategory(int index) {
        return preferences.getInt("shop_item_category" + index, 0);
    }
}
