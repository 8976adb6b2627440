/*
 * Lists past articles of one thread, named by the thread extra, in the list fragment tagged
 * hdlist. Each load sends a message/getlist request through PubAccountHistoryCallback, with a flag
 * telling whether it is an initial load. A pull from the start reloads from scratch, and a pull
 * from the end asks for the span between the adapter's beforeTime and afterTime. If no hdlist
 * fragment is found, the list is left unconfigured and nothing is requested.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.MessageGetlist;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class PubAccountHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<HDListView> {

    PubAccountHistoryAdapter adapter;
    HDListFragment listFragment;
    String thread;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("历史文章");
        Intent intent = getIntent();
        if(intent != null) {
            thread = intent.getStringExtra("thread");
        }
        listFragment = (HDListFragment) findFragment("hdlist");
        adapter = new PubAccountHistoryAdapter(this, this);
        if(listFragment != null) {
            listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listFragment.getRefreshView().setOnRefreshListener(this);
            listFragment.setAdapter(adapter);
            listFragment.getListView().setDivider(null);
            listFragment.getListView().setSelector(new ColorDrawable(0));
            // The list starts hidden and the first load is sent right away.
            listFragment.setListShown(false);

            loadMessages(true);
        }

    }

    private void loadMessages(boolean initial) {
        SignedRequest<MessageGetlist> share_request = new PubAccountHistoryCallback(this, this, initial);
        MessageGetlist.Input params = new MessageGetlist.Input();
        params.setThread(thread);
        // Initial loads send only the thread; later ones add the adapter's time bounds, narrowed
        // to int.
        if(!initial) {
            params.setBefore((int) adapter.beforeTime);
            params.setAfter((int) adapter.afterTime);
        }
        share_request.callApi("message/getlist", params, MessageGetlist.class);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> unused) {
        loadMessages(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> unused) {
        loadMessages(false);
    }
}
