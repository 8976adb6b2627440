/*
 * Public-account search and subscribe screen built on the shared list fragment, with a search bar
 * installed as its header. onAfterCreate lists accounts with an empty keyword and seq 0, and each
 * text change, including clearing the field, searches again from seq 0. Tapping a row opens the
 * account's detail screen. The activity is registered on the default EventBus from onAfterCreate
 * until onDestroy, so FollowStateEvent posts can update the isadded flag of listed accounts.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PubSearch;
import com.zenvivel.strong.model.PubSubscribe;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

import de.greenrobot.event.EventBus;

public class AddPublisherActivity extends BaseActivity implements OnTouchListener, OnItemClickListener, OnRefreshListener2<HDListView>, SearchBarListener {
    HDListFragment listFragment;
    ItemBase<Common.PubList> adapter;
    String keyword = "";
    private HDSearchBar searchBar;

    int pendingId;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("订阅公众帐号");

        searchBar = new HDSearchBar(this);
        searchBar.setHDSearchBarListener(this);
        searchBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(48.0F, this)));

        adapter = new PublisherSearchAdapter(this, this);
        listFragment = (HDListFragment) findFragment("tag_list_fragment");
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getListView().addHeaderView(searchBar, null, false);
        listFragment.getRefreshView().setMode(Mode.DISABLED);
        listFragment.getRefreshView().setOnRefreshListener(this);
        listFragment.setAdapter(adapter);
        listFragment.setListShown(true);
        listFragment.getListView().setOnTouchListener(this);

        // Registered before the first search and unregistered in onDestroy, so a destroyed
        // activity receives no events.
        EventBus.getDefault().register(this);
        // Initial listing with an empty keyword from seq 0.
        searchPublishers("", 0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        removeFragment("tag_list_fragment");
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Non-account rows, such as the header, fail this check and are ignored.
        if (item instanceof Common.PubList) {
            Common.PubList p = (Common.PubList) item;
            Intent intent = new Intent(this, PublicDetailsActivity.class);
            intent.putExtra("args_public_id", p.getTargetid());
            intent.putExtra("args_thread", p.getThread());
            startActivity(intent);
        }
    }

    @Override
    public void onTextChanged(HDSearchBar v, String text) {
        // Empty text is searched too, so clearing the field brings back the unfiltered list.
        keyword = text;
        searchPublishers(keyword, 0);
    }

    @Override
    public void onFocusChanged(HDSearchBar v, boolean hasFocus) {

    }

    @Override
    public void onEditorAction(HDSearchBar v, TextView textView, int actionId, KeyEvent event) {
        CommonUtils.hideKeyboard(this);
    }

    @Override
    public void onSearchButtonClicked(HDSearchBar v, View editText) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> view) {
        searchPublishers(keyword, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        // Loading more passes the adapter's timestamp as seq, while pull-down restarts from 0.
        searchPublishers(keyword, adapter.getTimeStamp());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(this);
        return false;
    }

    private void searchPublishers(String search, long time) {
        SignedRequest<PubSearch> req = new PublisherSearchCallback(this, listFragment, search, time);
        // The adapter and the callback both receive this request's seq.
        adapter.setSeq(time);
        PubSearch.Input input = new PubSearch.Input();
        input.setKeyword(search);
        input.setSeq(time);
        req.callApi("pub/search", input, PubSearch.class);
    }

    /**
     * Nothing in this class calls it; package visibility lets other classes in this package start
     * a subscription.
     */
    final void subscribePublisher(int id) {
        SignedRequest<PubSubscribe> req = new PublisherSubscribeCallback(this, listFragment);
        PubSubscribe.Input input = new PubSubscribe.Input();
        input.setPubid(id);
        req.callApi("pub/subscribe", input, PubSubscribe.class, getResources().getString(R.string.sending));
    }

    // 订阅状态变化时更新列表中对应的公众号
    public void onEventMainThread(FollowStateEvent event) {
        // A targetId of 0 is treated as having no target and changes nothing.
        if (event == null || event.targetId == 0) {
            return;
        }
        // Stops at the first match, e.g. targetId 42 with followed true sets isadded to 1 on the
        // first item with id 42 and refreshes the list; with no match, nothing changes.
        for (int n = 0; n < adapter.getCount(); ++n) {
            Common.PubList item = adapter.getItem(n);
            if (item.getTargetid() == event.targetId) {
                item.setIsadded(event.followed ? 1 : 0);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
