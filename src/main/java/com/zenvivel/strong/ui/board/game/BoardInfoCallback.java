/*
 * Handles the reply to the board info request started by GameboardInfoFragment and copies its data
 * into the fragment's header holder and fields. Both success overloads cast the reply and pass it
 * to showBoardInfo. That method fills the masters, the notice or the wiki and class count, the
 * visitors and the liked state, then ends the pull refresh and shows the list. On failure it ends
 * the refresh and shows the message as a toast.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.model.GameBoardinfo;
import com.zenvivel.strong.model.GameBoardinfo.GameBoardinfoData;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.util.CommonUtils;

class BoardInfoCallback extends SignedRequest{
	
	final GameboardInfoFragment owner;
	
	BoardInfoCallback(GameboardInfoFragment owner,Fragment fragment) {
		super(fragment);
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(ApiResponse jb) {
		GameBoardinfo jbsd = (GameBoardinfo) jb;
		showBoardInfo(jbsd);
	}
	@Override
	public void onSuccess(Object t) {
		showBoardInfo((GameBoardinfo) t);
	}
	
	public void showBoardInfo(GameBoardinfo gameBoardInfo) {
		super.onSuccess(gameBoardInfo);
		
		GameBoardinfoData data = gameBoardInfo.getData();
		
		// The apply link is built from the fragment's game id whether or not it is shown, and any
		// nonzero flag shows the apply entry.
		owner.infoHolder.setApplyVisible(String.format(StrongConfig.masterApplyUrl, owner.gameId), data.getCanapplymaster() != 0);
		
		owner.infoHolder.setMasters(data.getMasters());
		
		// This is the same test the fragment used to choose which header views are visible, so
		// only the visible branch gets filled.
		if(CommonUtils.isSpecialId(owner.gameId)){
			owner.infoHolder.setNotice(data.getNotice());
		}else{
			owner.infoHolder.setWikiInfo(data.getDocimg(), data.getDocurl());
			owner.infoHolder.setClassCount(data.getCountclass());
		}
		
		// Cached on the fragment so a later favorite request can put them in its event.
		owner.gameIcon = data.getGame().getIcon();
		owner.gameName  = data.getGame().getName();
		
		owner.setLiked(data.getFavorited() == 0 ? false:true);
		
		owner.infoHolder.visitorHolder.setVisitorCount(data.getCountplayer());
		owner.infoHolder.visitorHolder.setVisitors(data.getLatestplayers());
		
		owner.activity.isRefreshSuccess(owner.getRefreshView(), owner.refreshSuccessMessage);
		owner.getListView().finishAll();
		owner.setListShown(true);
	}
	
	@Override
	public void onFail(Exception exception, int failType, String msg) {
		super.onFail(exception, failType, msg);
		owner.activity.isRefreshSuccess(owner.getRefreshView(), owner.refreshFailMessage);
		owner.getListView().stopRefresh();
		owner.setListShown(true);
		Toast.makeText(owner.getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

}
