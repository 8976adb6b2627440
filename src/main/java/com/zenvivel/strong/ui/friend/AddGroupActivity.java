/*
 * Group search screen: a search bar is installed as the list header and the list holds results
 * from "group/search". Each non-empty text change starts a fresh search from seq 0, clearing the
 * text empties the list, and the refresh callbacks page using the adapter's timestamp. Tapping a
 * row opens one of two activities depending on the group's type and membership. A row's action
 * button sends "group/apply" with the group id taken from the button's tag. No search runs until
 * the user types.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zenvivel.strong.model.GroupApply;
import com.zenvivel.strong.model.GroupSearch;
import com.zenvivel.strong.ui.board.group.ClassInfoActivity;
import com.zenvivel.strong.ui.board.group.SettingClassActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

public class AddGroupActivity extends BaseActivity implements OnClickListener, OnTouchListener, OnItemClickListener, OnRefreshListener2<HDListView>, SearchBarListener {
    HDListFragment listFragment;
    ItemBase<GroupSearch.GroupSearchDataResultsItem> adapter;
    /**
     * Mirrors the last non-empty search text and is reset to "" when the field is cleared;
     * refreshes reuse it.
     */
    String keyword = "";
    private HDSearchBar searchBar;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("搜索并加入游戏班");

        searchBar = new HDSearchBar(this);
        searchBar.setHDSearchBarListener(this);
        // AbsListView.LayoutParams is used because the bar becomes a list header; its height is
        // fixed at 48dp.
        searchBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(48.0F, this)));

        adapter = new GroupSearchAdapter(this, this);
        listFragment = (HDListFragment) findFragment("tag_list_fragment");
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getListView().addHeaderView(searchBar, null, false);
        // Pull gestures are disabled, so the refresh listener below fires only if the mode is
        // changed later.
        listFragment.getRefreshView().setMode(Mode.DISABLED);
        listFragment.getRefreshView().setOnRefreshListener(this);
        listFragment.setAdapter(adapter);
        listFragment.setListShown(true);
        listFragment.getListView().setOnTouchListener(this);

        // Forces focus onto the search field so it is ready for typing as soon as the screen
        // opens.
        searchBar.getSearchEdit().setFocusable(true);
        searchBar.getSearchEdit().setFocusableInTouchMode(true);
        searchBar.getSearchEdit().requestFocus();
        searchBar.getSearchEdit().requestFocusFromTouch();
    }

    @Override
    protected void onDestroy() {
        removeFragment("tag_list_fragment");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addfriend_header_item_phone://手机通讯录
                Intent phone = new Intent(this, PhoneContactsActivity.class);
                startActivity(phone);
                break;
            case R.id.firend_action_btn:
                // The action button's tag carries the group id as an Integer; a null or
                // non-Integer tag throws.
                final int groupId = (Integer) v.getTag();
                applyToGroup(groupId);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof GroupSearch.GroupSearchDataResultsItem) {
            GroupSearch.GroupSearchDataResultsItem nItem = (GroupSearch.GroupSearchDataResultsItem) item;
            // Only type codes 220 and 230 respond to a tap; any other type, and the header row, do
            // nothing.
            if (nItem.getType() == 220 || nItem.getType() == 230) {
                // A non-zero isadded opens settings with the thread, a mapped type and the id;
                // zero opens the info screen with the raw type code.
                if (nItem.getIsadded() != 0) {
                    Intent detail = new Intent(this, SettingClassActivity.class);
                    detail.putExtra("args_group_thread", nItem.getThread());
                    int gt = -1;
                    // Maps the type code to the value sent as args_group_type, e.g. 220 becomes 2
                    // and 230 becomes 3; an unlisted code leaves -1.
                    switch (nItem.getType()) {
                        case 210:
                            gt = 1;
                            break;
                        case 220:
                            gt = 2;
                            break;
                        case 230:
                            gt = 3;
                            break;
                    }
                    detail.putExtra("args_group_type", gt);
                    detail.putExtra("args_group_id", nItem.getTargetid());
                    startActivity(detail);
                } else {
                    Intent intent = new Intent(this, ClassInfoActivity.class);
                    intent.putExtra("groupid", nItem.getTargetid());
                    intent.putExtra("grouptype", nItem.getType());
                    this.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> view) {
        searchGroups(keyword, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        // Loading more sends the adapter's timestamp as seq instead of 0.
        searchGroups(keyword, adapter.getTimeStamp());
    }

    @Override
    public void onTextChanged(HDSearchBar v, String text) {
        // An empty field clears the keyword, detaches load-more and empties the adapter, so no
        // stale rows or paging remain.
        if (!TextUtils.isEmpty(text)) {
            keyword = text;
            searchGroups(keyword, 0);
        } else {
            keyword = "";
            listFragment.getListView().setOnLoadMoreListener(null);
            adapter.clearItems();
        }
    }

    @Override
    public void onFocusChanged(HDSearchBar v, boolean hasFocus) {

    }

    @Override
    public void onEditorAction(HDSearchBar v, TextView textView, int actionId, KeyEvent event) {
        // The editor action only hides the keyboard, because the search already ran on each text
        // change.
        CommonUtils.hideKeyboard(this);
    }

    @Override
    public void onSearchButtonClicked(HDSearchBar v, View editText) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(this);
        return false;
    }

    private void searchGroups(String search, long time) {
        SignedRequest<GroupSearch> req = new GroupSearchCallback(this, this, search, time);
        // The adapter and the callback get the same seq, which keeps them in step for this
        // request.
        adapter.setSeq(time);
        GroupSearch.Input input = new GroupSearch.Input();
        input.setKeyword(search);
        input.setSeq(time);
        req.callApi("group/search", input, GroupSearch.class);
    }

    private void applyToGroup(int groupid) {
        SignedRequest<GroupApply> req = new GroupApplyCallback(this, this);
        GroupApply.Input input = new GroupApply.Input();
        input.setGroupid(groupid);
        req.callApi("group/apply", input, GroupApply.class, getResources().getString(R.string.sending));
    }

}
