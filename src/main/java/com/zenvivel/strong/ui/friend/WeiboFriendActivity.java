/*
 * Lists the user's friends from the WEIBO platform through friend/searchthird and lets the user
 * invite each one. A pull-down reloads from the start and a pull-up appends, with
 * WeiboFriendSearchCallback told which through the empty flag. The row button sends an in-app
 * friend/invite when the friend is already registered, or otherwise forwards an invitation post to
 * WEIBO that carries the user's real name as invitation code. The list fragment is removed in
 * onDestroy before the base class runs.
 */
package com.zenvivel.strong.ui.friend;

import android.support.v7.app.ActionBar;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.model.FriendInvite;
import com.zenvivel.strong.model.FriendSearchthird;
import com.zenvivel.strong.model.FriendSearchthird.FriendSearchthirdDataResultsItem;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class WeiboFriendActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<HDListView> {
	
	
	HDListFragment listFragment;
	ItemBase<FriendSearchthirdDataResultsItem> adapter;


	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("邀请好伙伴");

		adapter = new WeiboFriendAdapter(this, this);
		
		listFragment = (HDListFragment) findFragment("tag_list_fragment");
		listFragment.getListView().setDivider(null);
		// Only pull-down is set as the mode, even though onPullUpToRefresh has its own paging
		// branch.
		listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		// Hidden until the first load, which starts right after as a replace.
		listFragment.setListShown(false);
		

		loadThirdPartyFriends(true);
	}
	
	@Override
	protected void onDestroy() {
		removeFragment("tag_list_fragment");
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firend_action_btn:
			// The tag is the row's position in the adapter.
			int tag = (Integer) v.getTag();
			// Positions at or past the adapter count are ignored, as when the list changed after
			// the button was bound.
			if( tag < adapter.getCount()){
				FriendSearchthirdDataResultsItem item = adapter.getItem(tag);
				
				// A non-zero registered flag means the friend has an account here and can be
				// invited directly by accountid.
				if( item.getRegistered() != 0){
					SignedRequest<FriendInvite> callback = new WeiboInviteCallback(this, this);
					FriendInvite.Input input = new FriendInvite.Input();
					input.setInviteeid(item.accountid);
					callback.callApi("friend/invite", input, FriendInvite.class,getResources().getString(R.string.sending));
				}else{
					ForwardSend.Input input = new ForwardSend.Input();
					input.setPlatformlist("WEIBO");
					input.setTitle("小伙伴");
					input.setResid(item.resid);
					// The invitation code in the message is the session user's real name.
					input.setMessage("我在“小伙伴”中找到了好多好玩的游戏和志同道合的小伙伴，快来加入我们吧！邀请码:"+UserSession.getInstance().getRealName()+">>>http://www.partner-games.example/");
					new WeiboForwardCallback(this,this).sendForward(input, getResources().getString(R.string.sending));
				}
			}
			
			break;
		}
	}
	
	
	private void loadThirdPartyFriends(boolean empty){
		SignedRequest<FriendSearchthird> callback = new WeiboFriendSearchCallback(this, this, empty);
		FriendSearchthird.Input value = new FriendSearchthird.Input();
		value.setPlatform("WEIBO");
		// empty tells the callback whether to replace or append. A replace sends seq 0 so the
		// first page loads; an append sends whatever the adapter holds.
		value.setSeq(empty ? 0 : adapter.getTimeStamp());
		
		callback.callApi("friend/searchthird", value, FriendSearchthird.class);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadThirdPartyFriends(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadThirdPartyFriends(false);
		
	}
}
