package com.zenvivel.strong.ui.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.lib.widget.list.RefreshListener;
import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.DownloadDatacenter;
import com.zenvivel.strong.api.DownloadItem;
import com.zenvivel.strong.api.DownloadListener;
import com.zenvivel.strong.api.MallItem;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ShopBuyitem;
import com.zenvivel.strong.model.ShopCategory;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.widget.list.HDListFragment;

/**
 * Items of one shop category (args_category: 1 gift packs, 2 goods, 3 smileys, 4 bubbles) with the
 * user's wealth below them. A gift pack row opens its own page, where exchanging needs the game
 * followed. Any other row acts as its action button shows: buy after a confirm, download a bought
 * smiley or bubble, or use a downloaded bubble.
 */
public class StoreItemListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        RefreshListener, DownloadListener {

    HDListFragment refreshLayout;
    StoreItemAdapter adapter;
    StoreBalanceView balanceView;
    /**
     * Keyed by item id_. True while a purchase or setpreference request for that item runs.
     */
    SparseBooleanArray loadingStates;
    int category;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.store_activity_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        category = getIntent().getIntExtra("args_category", 1);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getTitleOf(category));

        // Paired with removeListener in onDestroy.
        DownloadDatacenter.getInstance().addListener(this);

        loadingStates = new SparseBooleanArray();
        adapter = new StoreItemAdapter(this, this);
        refreshLayout = (HDListFragment) getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
        refreshLayout.getListView().setDivider(null);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setListAdapter(adapter);
        refreshLayout.getListView().setOnItemClickListener(this);

        // The balance shows the wealth last stored until shop/category answers.
        balanceView = new StoreBalanceView(this);
        balanceView.setBalance(UserSession.getInstance().getLevel());
        balanceView.setLevel(UserSession.getInstance().getVipLevel());
        ((LinearLayout) findViewById(R.id.activity_main_layout)).addView(balanceView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loadItems();
    }

    @Override
    protected void onDestroy() {
        DownloadDatacenter.getInstance().removeListener(this);
        super.onDestroy();
    }

    private String getTitleOf(int category) {
        switch (category) {
            case 1:
                return "礼包中心";
            case 3:
                return "表情";
            case 4:
                return "聊天气泡";
            default:
                return "热卖商城";
        }
    }

    /**
     * shop/category answers the whole category at once; StoreCategoryCallback replaces the list.
     */
    private void loadItems() {
        SignedRequest<ShopCategory> request = new StoreCategoryCallback(this, refreshLayout);
        ShopCategory.Input input = new ShopCategory.Input();
        input.setCategory(category);
        request.callApi("shop/category", input, ShopCategory.class);
    }

    @Override
    public void onRefresh() {
        loadItems();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        position -= refreshLayout.getListView().getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        Common.ShopItem item = adapter.getItem(position);
        if (item.getCategory() == 1) {
            Intent intent = new Intent(this, StoreGameGiftItemActivity.class);
            intent.putExtra("args_category", item.getCategory());
            intent.putExtra("args_id", item.getId_());
            startActivity(intent);
            return;
        }

        ItemCellHolder holder = getCellHolder(this, position);
        // Taps are ignored while a request for the item runs.
        if (holder == null || loadingStates.get(item.getId_(), false)) {
            return;
        }
        StoreItemListActionButton button = holder.actionButton;
        switch (button.getType()) {
            case StoreItemListActionButton.TYPE_LABEL:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定购买" + item.getTitle() + "？")
                        .setPositiveButton("确定", new PurchaseDialogClickListener(this, button, item.getId_(), 0, 1))
                        .setNegativeButton("取消", null).show();
                break;
            case StoreItemListActionButton.TYPE_DOWNLOAD:
                // The download is named by the item's no, which the download callbacks compare.
                MallItem mallItem = new MallItem();
                mallItem.setChannel(item.getCategory());
                mallItem.setName(item.getNo());
                DownloadDatacenter.getInstance().enqueue(mallItem);
                button.setProgress(0);
                break;
            case StoreItemListActionButton.TYPE_APPLY:
                // A bubble is used by sending its spec as the message style.
                if (item.getCategory() == 4) {
                    Common.ShopItemAnnotationBubble annotation = new Gson().fromJson(item.getAnnotation(),
                            Common.ShopItemAnnotationBubble.class);
                    setPreference(item.getId_(), annotation.getSpec());
                    button.showLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * accountId 0 buys for the user; count is how many are bought.
     */
    void purchase(int itemId, int accountId, int count) {
        loadingStates.put(itemId, true);
        SignedRequest<ShopBuyitem> request = new BuyItemCallback2(this, refreshLayout, itemId);
        ShopBuyitem.Input input = new ShopBuyitem.Input();
        input.setId_(itemId);
        input.setAccountid(accountId);
        input.setCount(count);
        request.callApi("shop/buyitem", input, ShopBuyitem.class, "购买中……");
    }

    private void setPreference(int itemId, String messageStyle) {
        loadingStates.put(itemId, true);
        SignedRequest<UserSetpreference> request = new SetPreferenceCallback(this, refreshLayout, messageStyle, itemId);
        UserSetpreference.Input input = new UserSetpreference.Input();
        input.setMessagestyle(messageStyle);
        request.callApi("user/setpreference", input, UserSetpreference.class);
    }

    /**
     * The holder of the row at this adapter position, or null when the row is off screen.
     */
    static ItemCellHolder getCellHolder(StoreItemListActivity activity, int position) {
        if (activity.refreshLayout == null || position < 0) {
            return null;
        }
        ListView listView = activity.refreshLayout.getListView();
        int index = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (index >= 0 && index < listView.getChildCount()) {
            Object tag = listView.getChildAt(index).getTag();
            if (tag instanceof ItemCellHolder) {
                return (ItemCellHolder) tag;
            }
        }
        return null;
    }

    /**
     * The adapter position of the item with this id_, or -1.
     */
    static int getPositionOf(StoreItemListActivity activity, int itemId) {
        if (activity.adapter != null) {
            for (int i = 0; i < activity.adapter.getCount(); i++) {
                if (activity.adapter.getItem(i).getId_() == itemId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The visible row that downloads this item, or null.
     */
    private ItemCellHolder getDownloadHolder(DownloadItem item) {
        if (item instanceof MallItem && adapter != null) {
            MallItem mallItem = (MallItem) item;
            for (int i = 0; i < adapter.getCount(); i++) {
                Common.ShopItem shopItem = adapter.getItem(i);
                if (shopItem.getCategory() == mallItem.getChannel() && shopItem.getNo().equals(mallItem.getName())) {
                    return getCellHolder(this, i);
                }
            }
        }
        return null;
    }

    @Override
    public void onStart(DownloadItem item) {
        ItemCellHolder holder = getDownloadHolder(item);
        if (holder != null) {
            holder.actionButton.setProgress(0);
        }
    }

    @Override
    public void onProgress(DownloadItem item, int progress) {
        ItemCellHolder holder = getDownloadHolder(item);
        if (holder != null) {
            holder.actionButton.setProgress(progress);
        }
    }

    /**
     * A finished smiley pack is downloaded; a finished bubble can be used.
     */
    @Override
    public void onStop(DownloadItem item) {
        ItemCellHolder holder = getDownloadHolder(item);
        if (holder != null) {
            if (((MallItem) item).getChannel() == 4) {
                holder.actionButton.setUsable();
            } else {
                holder.actionButton.setDownloaded();
            }
        }
    }

    @Override
    public void onFail(DownloadItem item) {
        ItemCellHolder holder = getDownloadHolder(item);
        if (holder != null) {
            holder.actionButton.setDownloading();
        }
    }
}
