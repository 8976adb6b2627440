/*
 * Shows one of a user's relationship lists, choosing which server list to request from the
 * page_index, ismyself and accountid arguments, and swaps in a search adapter while the search bar
 * holds text. Each request goes out through a SignedRequest callback that is given this fragment,
 * and bindList merges a page into friendAdapter, keeping the server's seq as the next-page cursor.
 * Pull-down reloads the current list from seq 0, and pull-up continues whichever list is showing:
 * the search list when the bar has text, otherwise the friend list. Tapping a row opens that
 * user's profile, whichever adapter supplied it.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FriendFollowerlist;
import com.zenvivel.strong.model.FriendFollowinglist;
import com.zenvivel.strong.model.FriendFriendlist;
import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.ui.friend.AddFriendActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

public class FriendListFragment extends HDListFragment implements
        OnClickListener, OnItemClickListener,
        OnRefreshListener2<HDListView>, SearchBarListener {

    /**
     * Paged rows of the chosen relationship list; its timestamp is the seq sent when pull-up asks
     * for the next page.
     */
    FriendListAdapter friendAdapter;
    /**
     * Built as a FriendSearchAdapter and attached only while the search bar is non-empty; its
     * timestamp is the seq for the next search page.
     */
    FriendListAdapter searchAdapter;

    /**
     * Chooses the list in loadPage from 0, 1 or 2; the default -1 matches no branch, so no request
     * is sent and the list stays hidden.
     */
    int listType = -1;

    /**
     * Defaults to true when the argument is missing; false shifts another user's tabs one step, as
     * loadPage and the search type show.
     */
    boolean isMine;

    /**
     * Owner of the lists, sent as accountid with every list request; 0 when no arguments were
     * given.
     */
    int accountId = 0;

    HDSearchBar searchBar;

    @Override
    protected void onAfterActivityCreated(Bundle savedInstanceState) {
        super.onAfterActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("page_index", -1);
            isMine = bundle.getBoolean("ismyself", true);
            accountId = bundle.getInt("accountid", 0);
        }

        // init views
        getListView().setOnEmptyViewListener(new AddFriendEmptyViewFactory(this));
        getListView().setEmptyViewGravity(Gravity.CENTER_HORIZONTAL);
        getListView().setDivider(null);
        // A transparent selector removes the default row highlight.
        getListView().setSelector(new ColorDrawable(0));
        getListView().setOnItemClickListener(this);
        getRefreshView().setOnRefreshListener(this);
        // Only pull-down at first; bindList turns on pull-up once a page reports that more remain.
        getRefreshView().setMode(Mode.PULL_FROM_START);

        searchBar = new HDSearchBar(getActivity());
        searchBar.setHDSearchBarListener(this);
        searchBar.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // The search bar is a non-selectable header, so it stays in place when the adapter is
        // swapped and is never passed to onItemClick.
        getListView().addHeaderView(searchBar, null, false);

        friendAdapter = new FriendListAdapter(this, getActivity());
        getListView().setAdapter(friendAdapter);
        // The list stays hidden until bindList shows it after the first page arrives.
        setListShown(false);

        searchAdapter = new FriendSearchAdapter(this, getActivity());

        loadPage(0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadPage(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        // While search results are shown, pull-up asks for their next page.
        String keyword = searchBar.getSearchEdit().getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            // The tab is shifted and mapped to a search type the same way as in onTextChanged.
            searchFriends(searchAdapter.getTimeStamp(), keyword, isMine ? listType : listType + 1,
                    searchBar.getSearchEdit());
        }
        else {
            loadPage(friendAdapter.getTimeStamp());
        }
    }

    /**
     * On the own page, 0 loads friends, 1 following and 2 followers. On another user's page, 0
     * loads following and 1 followers, so that page's tab 1 uses the same endpoint as own tab 2.
     * listType 2 always loads followers, and seq 0 asks for the first page.
     */
    public void loadPage(long seq) {
        if (listType == 0) {
            if (isMine) {
                loadFriends(seq);
            }
            else {
                loadFollowing(seq);
            }
        }
        else if (listType == 1) {
            if (isMine) {
                loadFollowing(seq);
            }
            else {
                loadFollowers(seq);
            }
        }
        else if (listType == 2) {
            loadFollowers(seq);
        }
    }

    /**
     * The three loaders differ only in endpoint, input class and callback type; each passes seq to
     * its callback as well as in the input.
     */
    private void loadFollowers(long seq) {
        SignedRequest<FriendFollowerlist> request = new FriendFollowerCallback(
                this, this, seq);
        FriendFollowerlist.Input input = new FriendFollowerlist.Input();
        input.setSeq(seq);
        input.setAccountid(accountId);
        request.callApi("friend/followerlist", input,
                FriendFollowerlist.class);

    }

    private void loadFollowing(long seq) {
        SignedRequest<FriendFollowinglist> request = new FriendFollowingCallback(
                this, this, seq);
        FriendFollowinglist.Input input = new FriendFollowinglist.Input();
        input.setSeq(seq);
        input.setAccountid(accountId);
        request.callApi("friend/followinglist", input,
                FriendFollowinglist.class);
    }

    private void loadFriends(long seq) {
        SignedRequest<FriendFriendlist> request = new FriendFriendCallback(
                this, this, seq);
        FriendFriendlist.Input input = new FriendFriendlist.Input();
        input.setSeq(seq);
        input.setAccountid(accountId);
        request.callApi("friend/friendlist", input,
                FriendFriendlist.class);

    }

    /**
     * The returned seq becomes the cursor for the next pull-up, and a request seq of 0 (first load
     * or pull-down) clears old rows before the new ones are added. A lastpage of 1 leaves only
     * pull-down, and any other value enables pull-up as well. Example: first load with seq 0 and
     * lastpage 0 clears the list, fills it and sets Mode.BOTH.
     */
    void bindList(Common.FriendList output, long seq) {
        friendAdapter.setTimeStamp(output.getSeq());
        friendAdapter.setCurrentIndex(output.getLastpage());
        if (seq == 0) {
            friendAdapter.clear();
        }
        friendAdapter.addItems(output.getFriends());
        getRefreshView().setMode(
                output.getLastpage() == 1 ? Mode.PULL_FROM_START : Mode.BOTH);
        setListShown(true);
        getListView().finishAll();
    }

    /**
     * searchType comes in as the tab index, already shifted on another user's page; 0 is sent as
     * 3. So the own tabs 0, 1 and 2 search with types 3, 1 and 2, and another user's tabs 0 and 1
     * search with types 1 and 2.
     */
    private void searchFriends(long seq, String keyword,
                               final int searchType, EditText searchEdit) {
        SignedRequest<FriendSearch> request = new FriendSearchCallback(this,
                getActivity(), searchEdit);
        FriendSearch.Input input = new FriendSearch.Input();
        input.setSeq(seq);
        input.setKeyword(keyword);
        input.setSearchtype(searchType == 0 ? 3 : searchType);
        request.callApi("friend/search", input, FriendSearch.class);
    }

    @Override
    public void onTextChanged(HDSearchBar hdSearchBar, String changed) {
        EditText searchEdit = hdSearchBar.getSearchEdit();

        // Every text change starts a fresh search from seq 0 with the search adapter attached.
        // Clearing the text reattaches friendAdapter without reloading, so the rows loaded earlier
        // come back unchanged.
        if (!TextUtils.isEmpty(changed)) {
            getListView().setAdapter(searchAdapter);
            searchEdit.requestFocus();
            searchFriends(0, changed, isMine ? listType : listType + 1,
                    searchEdit);
        }
        else {
            // search clear, or init
            getListView().setAdapter(friendAdapter);
            getListView().finishAll();
            searchEdit.requestFocus();
        }
    }

    @Override
    public void onFocusChanged(HDSearchBar hdSearchBar, boolean isFocus) {

    }

    @Override
    public void onEditorAction(HDSearchBar hdSearchBar, TextView textView,
                               int actionId, KeyEvent keyEvent) {
        // The editor action only hides the keyboard, since a search already starts on each text
        // change.
        CommonUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onSearchButtonClicked(HDSearchBar hdSearchBar, View searchBtn) {

    }

    @Override
    public void onClick(View view) {
        // Only empty_full is handled, and it opens AddFriendActivity; other ids do nothing.
        switch (view.getId()) {
            case R.id.empty_full:
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // parent.getAdapter() counts the search header, so position maps to the right row of
        // whichever adapter is attached. A row of either model type gives its target id, and any
        // other item leaves 0.
        final Object adapter = parent.getAdapter().getItem(position);
        int targetId = 0;
        if (adapter instanceof Common.FriendListFriendsItem) {
            Common.FriendListFriendsItem friend = (Common.FriendListFriendsItem) adapter;
            targetId = friend.getTargetid();
        }
        else if (adapter instanceof FriendSearch.FriendSearchDataResultsItem) {
            FriendSearch.FriendSearchDataResultsItem friend = (FriendSearch.FriendSearchDataResultsItem) adapter;
            targetId = friend.getTargetid();
        }
        Navigator.openUserProfile(getActivity(), targetId, -1);
    }
}
