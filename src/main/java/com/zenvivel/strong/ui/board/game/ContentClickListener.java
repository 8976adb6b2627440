/*
 * Opens GameboardShowContentActivity for the post shown in a grid cell when that cell is tapped,
 * passing the post's resource id as the "args_resid" extra and starting the activity through the
 * owning fragment.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ContentClickListener implements OnClickListener {

	final GameBoardShowFragment owner;
	private String resId;

	public ContentClickListener(GameBoardShowFragment owner, String resid) {
		this.owner = owner;
		this.resId = resid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), GameboardShowContentActivity.class);
		intent.putExtra("args_resid", resId);
		owner.startActivity(intent);
	}
}
