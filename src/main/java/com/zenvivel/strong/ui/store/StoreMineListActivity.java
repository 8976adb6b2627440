/*
 * Lists the items the user owns in the store and lets each be copied, downloaded, set as a
 * preference or deleted. Pages come from shop/useritems through StoreItemsLoadCallback, which
 * fills itemAdapter and the HDListFragment; seq 0 starts over, and later pages use the adapter's
 * stored timestamp. A row button click shows the code overlay, queues a download with
 * DownloadDatacenter, or sends user/setpreference. Download events then reach rows through the
 * DownloadListener methods, matched by item number. pendingSettings and findItemHolder are shared
 * with the callbacks so they update only rows that are on screen.
 */
package com.zenvivel.strong.ui.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.DownloadDatacenter;
import com.zenvivel.strong.api.DownloadItem;
import com.zenvivel.strong.api.DownloadListener;
import com.zenvivel.strong.api.MallItem;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ShopUseritems;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.socket.BadgeManager;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.list.HDListFragment;

public class StoreMineListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, LoadMoreListener, RefreshListener, DownloadListener {
    HDListFragment listFragment;
    ItemBase<Common.ShopUserItem> itemAdapter;
    /**
     * Maps an item id to true while a setpreference request for it is running;
     * SetPreferenceCallback2 sets it back to false.
     */
    SparseBooleanArray pendingSettings;

    private CopyKeyFragment copyKeyFragment;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.store_activity_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("我的仓库");

        // Registered here and removed in onDestroy, so download events stop reaching a destroyed
        // activity.
        DownloadDatacenter.getInstance().addListener(this);

        pendingSettings = new SparseBooleanArray();

        itemAdapter = new StoreMineAdapter(this, this);
        // store_activity_list must hold an HDListFragment tagged tag_list_fragment, since it is
        // used below without a null check.
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
        listFragment.getListView().setDivider(null);
        listFragment.setOnRefreshListener(this);
        listFragment.getListView().setAdapter(itemAdapter);
        // The list stays hidden until the load callback calls setListShown(true), which it does on
        // success and on failure.
        listFragment.setListShown(false);
        listFragment.getListView().setOnItemLongClickListener(this);
        listFragment.getListView().setOnItemClickListener(this);

        loadItems(0);

        // The code overlay is added once over the content view and reused for every copy.
        copyKeyFragment = (CopyKeyFragment) addFragment(this, CopyKeyFragment.class.getName(), null, "tag_copy_key_fragment",
                android.R.id.content);

        BadgeManager.getInstance().updateBadge(7, 0, null, null);
    }

    @Override
    protected void onDestroy() {
        DownloadDatacenter.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_action_btn:
                // Each row button carries its adapter position as its view tag, so the tag must be
                // an Integer.
                int position = (Integer) view.getTag();
                Common.ShopUserItem useritem = itemAdapter.getItem(position);
                // Categories 1 and 2 carry a code and only open the overlay; categories 3 and 4
                // use the stateful action button.
                if (useritem.getCategory() == 1 || useritem.getCategory() == 2) {
                    copyKeyFragment.setKey(useritem.getCode());
                    copyKeyFragment.fadeIn();
                } else if (useritem.getCategory() == 4 || useritem.getCategory() == 3) {
                    StoreItemListActionButton button = (StoreItemListActionButton) view;
                    // Clicks while the button is loading are ignored, which blocks duplicate
                    // downloads or requests.
                    if (!button.getLoading()) {
                        // Type 1 queues a MallItem named after the item number. The download
                        // callbacks match rows by that same value, and the button starts at
                        // progress 0.
                        if (button.getType() == 1) {
                            MallItem load = new MallItem();
                            load.setChannel(useritem.getCategory());
                            load.setName(useritem.getNo());
                            DownloadDatacenter.getInstance().enqueue(load);
                            button.setProgress(0);

                        } else if (button.getType() == 4
                                && useritem.getCategory() == 4) {
                            setPreference(useritem.getId_(), useritem.getSpec());
                            button.showLoading();

                            pendingSettings.put(useritem.getId_(), true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onStart(DownloadItem item) {

    }

    @Override
    public void onProgress(DownloadItem item, int progress) {
        // Every row whose item number matches the download's name is updated, but only rows on
        // screen have a holder.
        if (item instanceof MallItem) {
            MallItem load = (MallItem) item;
            if (itemAdapter != null) {
                for (int i = 0; i < itemAdapter.getCount(); i++) {
                    Common.ShopUserItem equip = itemAdapter.getItem(i);
                    if (equip.getNo().equals(load.getName())) {
                        StoreMineViewHolder holder = findItemHolder(i);
                        if (holder != null) {
                            holder.actionButton.setProgress(progress);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStop(DownloadItem item) {
        if (item instanceof MallItem) {
            MallItem load = (MallItem) item;
            if (itemAdapter != null) {
                for (int i = 0; i < itemAdapter.getCount(); i++) {
                    Common.ShopUserItem item1 = itemAdapter.getItem(i);
                    if (item1.getNo().equals(load.getName())) {
                        StoreMineViewHolder holder = findItemHolder(i);
                        if (holder != null) {
                            // A finished download marks category 3 rows as downloaded and category
                            // 4 rows as usable; rows of other categories are left unchanged.
                            if (item1.getCategory() == 3)
                                holder.actionButton.setDownloaded();
                            else if (item1.getCategory() == 4) {
                                holder.actionButton.setUsable();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFail(DownloadItem item) {
        if (item instanceof MallItem) {
            MallItem load = (MallItem) item;
            if (itemAdapter != null) {
                for (int i = 0; i < itemAdapter.getCount(); i++) {
                    Common.ShopUserItem equip = itemAdapter.getItem(i);
                    if (equip.getNo().equals(load.getName())) {
                        StoreMineViewHolder holder = findItemHolder(i);
                        if (holder != null) {
                            // A failed download resets the row's button through setDownloading.
                            holder.actionButton.setDownloading();
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans linearly for the first row whose id_ equals id; returns -1 when nothing matches or the
     * adapter is null.
     */
    int findPositionById(int id) {
        if (itemAdapter != null) {
            for (int i = 0; i < itemAdapter.getCount(); i++) {
                Common.ShopUserItem equip = itemAdapter.getItem(i);
                if (equip.getId_() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Turns an adapter position into a child index of the ListView and returns that child's
     * StoreMineViewHolder tag, or null when the row is off screen or its tag is not a holder.
     */
    StoreMineViewHolder findItemHolder(int position) {
        if (listFragment != null && listFragment.getListView() != null) {
            ListView listView = listFragment.getListView();
            // Example: with one header and first visible list position 3, firstVisibleItem is 2,
            // so adapter position 5 maps to child 3.
            int firstVisibleItem = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
            int index = position - firstVisibleItem;

            if (index >= 0 && index < listView.getChildCount()) {
                View holderView = listView.getChildAt(index);
                if (holderView != null) {
                    Object tag = holderView.getTag();
                    if (tag instanceof StoreMineViewHolder) {
                        StoreMineViewHolder holder = (StoreMineViewHolder) tag;
                        return holder;
                    }
                }
            }
        }
        return null;
    }

    /**
     * seq 0 requests the first page; any other value is the timestamp saved from the previous
     * page.
     */
    private void loadItems(long seq) {
        SignedRequest<ShopUseritems> request = new StoreItemsLoadCallback(this, listFragment, seq);

        ShopUseritems.Input input = new ShopUseritems.Input();
        input.setSeq(seq);
        request.callApi("shop/useritems", input, ShopUseritems.class);
    }

    private void setPreference(int itemId, String messageStyle) {
        SignedRequest<UserSetpreference> request = new SetPreferenceCallback2(this, listFragment, messageStyle, itemId);

        UserSetpreference.Input input = new UserSetpreference.Input();
        input.setMessagestyle(messageStyle);
        request.callApi("user/setpreference", input, UserSetpreference.class);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses the AdapterView's own adapter, so position needs no header adjustment; rows that
        // are not items, such as headers, fail the instanceof check.
        Object item = adapterView.getAdapter().getItem(position);
        if (item instanceof Common.ShopUserItem) {
            Common.ShopUserItem useritem = (Common.ShopUserItem) item;
            Intent intent = new Intent(this, StoreMineItemDetailActivity.class);
            intent.putExtra("args_category", useritem.getCategory());
            // The detail screen receives getItemid(), while deletion and the preference request
            // use getId_().
            intent.putExtra("args_id", useritem.getItemid());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        loadItems(0);
    }

    @Override
    public void onLoadMore() {
        loadItems(itemAdapter.getTimeStamp());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the code overlay if it is showing; only the next press reaches
                // the default handling.
                if (copyKeyFragment != null && copyKeyFragment.isShowing()) {
                    copyKeyFragment.fadeOut();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Converts the list position into an itemAdapter index; the same index is later passed to
        // removeAt after the delete succeeds.
        position -= listFragment.getListView().getHeaderViewsCount();
        Common.ShopUserItem useritem = itemAdapter.getItem(position);
        AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除此商品？")
                .setPositiveButton("确认", new DeleteConfirmListener(this, position, useritem))
                .setNegativeButton("取消", new DismissDialogListener(this)).create();
        alert.show();
        // Returning true consumes the long press.
        return true;
    }

}
