/*
 * Shows one game's board page: a header built by GameboardInfoHolder above an empty list, with a
 * like button in the action bar. Board info is fetched through BoardInfoCallback when the fragment
 * runs as a Task and again on every pull-down refresh. The callback writes back into infoHolder,
 * gameName, gameIcon and the liked state. Header clicks route to onClick, which opens web pages,
 * user centers or the class list, or sends a favorite request through FavoriteCallback.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.GameBoardinfo;
import com.zenvivel.strong.model.UcAddfavoritegame;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.util.Task;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.IconTextButton;

public class GameboardInfoFragment extends HDListFragment implements OnClickListener, OnRefreshListener2<HDListView>, Task{

	GameboardInfoHolder infoHolder;
	
	/**
	 * Read from the "args_gameid" argument, and stays 0 when no arguments are given.
	 */
	int gameId;
	
	String gameName;
	
	String gameIcon;
	
	/**
	 * loadStarted marks that a request was sent for the current view. loadPending marks that run
	 * was called, so onActivityCreated can issue the load if run came too early. Both are cleared
	 * in onDestroyView so a recreated view loads again.
	 */
	private boolean loadStarted = false;

	private boolean loadPending = false;

	private IconTextButton likeMenuView;
	
	/**
	 * Changes only through setLiked, which ignores calls made before the menu view exists.
	 */
	private boolean liked = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			gameId = bundle.getInt("args_gameid",0);
		}
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		infoHolder = new GameboardInfoHolder(this, getActivity());
		// BoardInfoCallback uses the same special id test. The notice shows only for such ids,
		// while the wiki image and class entry show for every other id.
		infoHolder.noticeView.setVisibility(CommonUtils.isSpecialId(gameId)?View.VISIBLE:View.GONE);
		infoHolder.wikiIcon.setVisibility(!CommonUtils.isSpecialId(gameId)?View.VISIBLE:View.GONE);
		infoHolder.enterClassView.setVisibility(!CommonUtils.isSpecialId(gameId)?View.VISIBLE:View.GONE);
		
		getListView().setDivider(null);
		getListView().setSelector(new ColorDrawable(0x00000000));
		getListView().setOnEmptyViewListener(null);
		// The header holds all the content, so the list gets no adapter and stays hidden until the
		// first reply shows it.
		getListView().addHeaderView(infoHolder.rootView, null, false);
		// Only pull-down is enabled, so onPullDownToRefresh is the refresh path that reloads.
		getRefreshView().setMode(Mode.PULL_FROM_START);
		getRefreshView().setOnRefreshListener(this);

		getListView().setAdapter(null);
		
		setListShown(false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Handles the case where run was called before the activity was ready.
		if(!loadStarted && loadPending){
			run();
		}
	}
	
	@Override
	public void onDestroyView() {
		loadStarted = false;
		loadPending = false;
		super.onDestroyView();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		likeMenuView = new IconTextButton(getActivity());
		// Draws the icon for the stored liked value on the newly built button.
		setLiked(liked);
		likeMenuView.setId(R.id.actionbar_mygame_notice_like);
		likeMenuView.setOnClickListener(this);
		MenuItemCompat.setShowAsAction(MenuItemCompat.setActionView(menu.add(0, R.id.actionbar_mygame_notice_like, 0,"喜欢"), likeMenuView), 2);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	// Loads the board info once, as soon as the fragment is attached to a base activity
	@Override
	public void run() {
		FragmentActivity activity = getActivity();
		// Does not load when the activity is missing or is not a BaseActivity, but loadPending is
		// still set so onActivityCreated can try again.
		if(activity != null && (activity instanceof BaseActivity) && !loadStarted){
			loadBoardInfo(gameId);
			loadStarted = true;
		}
		loadPending = true;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_master_apply_view:{
			Intent i = new Intent(getActivity(), WebviewActivity.class);
			i.putExtra("args_url", infoHolder.applyUrl);
			startActivity(i);
		}break;
		case R.id.info_master_name1_view:
		case R.id.info_master_name2_view:
		case R.id.info_master_name3_view:{
			// The tag is the master's account id set by GameboardInfoHolder.setMasters, and only
			// the name views that are shown get one.
			Navigator.openUserCenter(getActivity(), (Integer)v.getTag());
		}break;
		case R.id.info_wiki_icon_view:{
			Intent i = new Intent(getActivity(), WebviewActivity.class);
			i.putExtra("args_url", infoHolder.wikiUrl);
			startActivity(i);
		}break;
		case R.id.info_enterclass_view:{
			Intent i2 = new Intent(getActivity(), GameboardJoinclassActivity.class);
			i2.putExtra("args_gameid", gameId);
			startActivity(i2);
		}break;
		case R.id.actionbar_mygame_notice_like:{
			// The flag is flipped first so the request carries the new state, for example going
			// from unliked to liked sends isAdd true.
			setLiked(!liked);
			requestFavorite(gameId, liked);
		}break;
		}
	}
	
	public void setLiked(boolean liked){
		if(likeMenuView != null){
			// Without the menu view the value is dropped, so liked follows the server only once
			// the menu exists.
			this.liked = liked;
			likeMenuView.setIcon(this.liked ? R.drawable.com_icon_like2:R.drawable.com_icon_like);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadBoardInfo(gameId);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
	}
	
	private void loadBoardInfo(int gameId){
		SignedRequest<GameBoardinfo> khscb = new BoardInfoCallback(this, this);
		GameBoardinfo.Input param = new GameBoardinfo.Input();
		param.setGameid(gameId);
		khscb.callApi("game/boardinfo", param,
				GameBoardinfo.class);
	}
	
	private void requestFavorite(int gameId, boolean isAdd){
		SignedRequest<UcAddfavoritegame> khscb = new FavoriteCallback(this, this, isAdd);
		UcAddfavoritegame.Input param = new UcAddfavoritegame.Input();
		param.setGameid(gameId);
		// The server takes the direction as 1 for add and 0 for remove.
		param.setIsadd(isAdd ? 1:0);
		khscb.callApi("uc/addfavoritegame", param,
				UcAddfavoritegame.class);
	}

}
