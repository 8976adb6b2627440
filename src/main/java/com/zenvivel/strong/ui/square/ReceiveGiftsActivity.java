/*
 * Lists the items returned by privilege/gotitems in a pull-to-refresh list. setupViews connects
 * the list fragment found by tag to a ReceiveGiftsAdapter and starts the first load with the list
 * hidden. Each load sends privilege/gotitems through a new ReceiveGiftsCallback, which is told
 * whether the load is a refresh. Pulling down asks for a refresh and pulling up for a non-refresh
 * load.
 */
package com.zenvivel.strong.ui.square;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.PrivilegeGotitems;
import com.zenvivel.strong.model.PrivilegeIndex;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class ReceiveGiftsActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<HDListView> {

    ItemBase<PrivilegeGotitems.PrivilegeGotitemsDataItemsItem> giftAdapter;

    HDListFragment listFragment;


    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        setupViews();
    }

    private void setupViews() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("领取记录");

        giftAdapter = new ReceiveGiftsAdapter(this, this);
        // The fragment is looked up by the tag_list_fragment string, so it must already be in the
        // activity when setupViews runs, or the calls below fail on null.
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        // At first only pulling from the start is enabled, so onPullUpToRefresh is not reached
        // until the mode is changed.
        listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listFragment.getRefreshView().setOnRefreshListener(this);
        listFragment.setAdapter(giftAdapter);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        // The list starts hidden, and loadGifts(true) then sends the first request.
        listFragment.setListShown(false);
        loadGifts(true);
    }

    private void loadGifts(boolean isRefresh) {
        // isRefresh is given only to the callback; the request input is the same for both kinds of
        // load.
        ReceiveGiftsCallback callback = new ReceiveGiftsCallback(
                this, this, isRefresh);
        PrivilegeGotitems.Input input = new PrivilegeGotitems.Input();
        callback.callApi("privilege/gotitems", input,
                PrivilegeGotitems.class);
    }

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void onDestroy() {
        // The list fragment is removed by its tag before super.onDestroy runs.
        removeFragment(getResources().getString(R.string.tag_list_fragment));
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> pullToRefreshBase) {
        loadGifts(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> pullToRefreshBase) {
        loadGifts(false);
    }

}
