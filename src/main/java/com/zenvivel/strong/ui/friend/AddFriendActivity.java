/*
 * Add-friend screen: a header of entry tiles sits above a list of results from the "friend/search"
 * endpoint. onAfterCreate wires the shared list fragment and issues an initial search with an
 * empty keyword and seq 0. The refresh callbacks repeat the search either from seq 0 or from the
 * adapter's timestamp. Header taps either start other activities or create third-party share and
 * login helpers. Those helpers are kept in fields so that onActivityResult can forward results to
 * them and onDestroy can unregister the share API.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.ui.login.LoginCallback;
import com.zenvivel.strong.ui.login.ThirdPartyLogin;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class AddFriendActivity extends BaseActivity implements OnClickListener, OnTouchListener, OnItemClickListener, OnRefreshListener2<HDListView>, LoginCallback {
    HDListFragment listFragment;
    ItemBase<FriendSearch.FriendSearchDataResultsItem> adapter;
    /**
     * Within this class it is only ever set to "", so every refresh searches with an empty
     * keyword.
     */
    String keyword;
    AddFriendHeader headerView;
    /**
     * Each helper stays null until its header tile is tapped, and only non-null helpers receive
     * activity results.
     */
    private ThirdPartyLogin weiboHelper = null;
    private com.tencent.tauth.Tencent qqAuth = null;
    private com.tencent.mm.sdk.openapi.IWXAPI weixinApi;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("添加小伙伴");
        headerView = new AddFriendHeader(this, this);
        adapter = new FriendSearchAdapter(this, this);
        // Looked up by the same tag that onDestroy removes; every list setup call below
        // dereferences the result.
        listFragment = (HDListFragment) findFragment("tag_list_fragment");
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setOnEmptyViewListener(null);
        listFragment.getListView().setOnTouchListener(this);
        listFragment.getListView().setOnItemClickListener(this);
        // isSelectable false keeps the header from acting as a clickable row, but it still takes
        // adapter position 0 in parent.getAdapter().
        listFragment.getListView().addHeaderView(headerView.headerView, null, false);
        // Pull gestures are turned off, so the refresh listener registered next runs only if the
        // mode is switched later.
        listFragment.getRefreshView().setMode(Mode.DISABLED);
        listFragment.getRefreshView().setOnRefreshListener(this);
        listFragment.setAdapter(adapter);
        listFragment.setListShown(true);
        keyword = "";
        headerView.sectionHeader.setVisibility(View.GONE);
        // First load uses the empty keyword and seq 0 to start from the beginning.
        searchFriends("", 0);
    }

    @Override
    protected void onDestroy() {
        if (weixinApi != null) {
            weixinApi.unregisterApp();
        }
        removeFragment("tag_list_fragment");
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // The header and any non-result rows fail this check, so tapping them does nothing.
        if (item instanceof FriendSearch.FriendSearchDataResultsItem) {
            FriendSearch.FriendSearchDataResultsItem nItem = (FriendSearch.FriendSearchDataResultsItem) item;
            Navigator.openUserProfile(this, nItem.getTargetid(), -1);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> view) {
        searchFriends(keyword, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        // Loading more passes the adapter's timestamp as seq, whereas pull-down passes 0 to start
        // over.
        searchFriends(keyword, adapter.getTimeStamp());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addfriend_header_item_xhb:
                Intent xiaoHaiZi = new Intent(this, SearchFriendActivity.class);
                startActivity(xiaoHaiZi);
                break;

            case R.id.addfriend_header_item_group:// 游戏组队
                Intent group = new Intent(this, AddGroupActivity.class);
                startActivity(group);
                break;

            case R.id.addfriend_header_item_phone:// 手机通讯录
                FriendInviteUtil.startPhoneContacts(this);
                break;

            case R.id.addfriend_header_item_weibo:// 微博粉丝
                // The helper is stored so that onActivityResult can hand the login result back to
                // it.
                weiboHelper = FriendInviteUtil.openWeiboLogin(this);
                break;

            case R.id.addfriend_header_item_qq:// QQ好友
                qqAuth = FriendInviteUtil.shareToQQ(this);
                break;

            case R.id.addfriend_header_item_weixin:// 微信好友
                // Kept so onDestroy can unregister the app.
                weixinApi = FriendInviteUtil.shareToWeChat(this);
                break;

            case R.id.addfriend_header_item_addpub:// 添加公众号
                Intent pub = new Intent(this, AddPublisherActivity.class);
                startActivity(pub);
                break;
            case R.id.firend_action_btn:
                // The button's tag must be an Integer: a null tag throws on unboxing, and any
                // other type throws ClassCastException.
                final int state = (Integer) v.getTag();
                handleActionButton((TextView) v, state);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false hides the keyboard without consuming the touch, so the list still
        // scrolls and receives clicks.
        CommonUtils.hideKeyboard(this);
        return false;
    }

    private void searchFriends(String search, long time) {
        // The same time value goes both to the callback and into the request as seq.
        SignedRequest<FriendSearch> req = new FriendSearchCallback(this, listFragment, time);
        FriendSearch.Input input = new FriendSearch.Input();
        input.setKeyword(search);
        input.setSeq(time);
        req.callApi("friend/search", input, FriendSearch.class);
    }

    private void handleActionButton(TextView btn, int state) {
        // The clicked button is passed along so the callback can update it; state comes from that
        // button's tag.
        new AddFriendFollowCallback(this, this, btn).follow(state, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two checks are independent, so both helpers can receive the same result.
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboHelper != null) {
            weiboHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (qqAuth != null) {
            qqAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginSuccess(String accessToken, String expireTime, String type, String nickname, String readedUserId) {
        // runOnUiThread runs the bind at once when already on the UI thread and posts it
        // otherwise, so this callback works from any thread.
        runOnUiThread(new SsoBindRunnable(this, readedUserId, expireTime, nickname, type, accessToken));
    }

}
