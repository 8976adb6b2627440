/*
 * Lists the visitors of the account named by account_id, one page at a time. Each page is
 * requested from uc/visitors through a VisitListCallback that is given the seq it asked for. A seq
 * of 0 is used for the first load and for refresh, while load-more continues from the adapter's
 * last seq. Refresh is switched off on the fragment here, though onRefresh still reloads from 0.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UcVisitors;
import com.zenvivel.strong.widget.list.HDListFragment;

/**
 * Name: VisitListActivity
 * Introduction : 我的访客
 */
public class VisitListActivity extends BaseActivity implements LoadMoreListener, RefreshListener {


    HDListFragment listFragment;
    VisitListAdapter adapter;

    private int accountId;


    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("我的访客");

        listFragment = (HDListFragment) findFragment("tag_list_fragment");
        Intent intent = getIntent();
        // All setup, the first load included, happens only when an intent exists; a missing
        // account_id gives 0.
        if (intent != null) {
            accountId = intent.getIntExtra("account_id", 0);
            adapter = new VisitListAdapter(this, this);
            listFragment.getListView().setDivider(null);
            // No divider and a fully transparent selector, so rows show neither a separator nor a
            // press highlight.
            listFragment.getListView().setSelector(new ColorDrawable(0));
            listFragment.setOnRefreshListener(this);
            listFragment.setOnLoadMoreListener(this);
            listFragment.setListAdapter(adapter);
            listFragment.setRefreshEnabled(false);
            loadVisitors(0);

        }

    }

    private void loadVisitors(long seq) {
        SignedRequest<UcVisitors> request = new VisitListCallback(this, this, seq);
        UcVisitors.Input input = new UcVisitors.Input();
        input.setSeq(seq);
        input.setAccountid(accountId);
        request.callApi("uc/visitors", input, UcVisitors.class);
    }


    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list_fragment);
    }

    /**
     * Passes the adapter's last seq so the request continues from the rows already loaded.
     */
    @Override
    public void onLoadMore() {
        // 加载更多
        loadVisitors(adapter.getLastSeq());
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        loadVisitors(0);
    }
}
