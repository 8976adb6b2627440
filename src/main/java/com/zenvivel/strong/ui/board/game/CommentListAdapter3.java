/*
 * Binds comment entries into recycled HelpContentCell rows for the show-content activity's comment
 * list, filling author, body, voice, time, floor, comment count and like state from each
 * CommentContent. A cell is stored as its view's tag so a recycled view can be rebound without
 * rebuilding it, and each bound cell keeps its content and the activity's master state for later
 * use.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common.CommentContent;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class CommentListAdapter3 extends ItemBase<CommentContent> {
	CommentListAdapter3(GameboardShowContentActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpContentCell cell;
		// A cell is built only when no recycled view is given; its bottom view is hidden once
		// here, and the cell becomes the tag so the else branch can recover it.
		if (convertView == null) {
			cell = new HelpContentCell(activity);
			cell.bottomView.setVisibility(View.GONE);
			convertView = cell.getView();
			convertView.setTag(cell);
		} else {
			cell = (HelpContentCell) convertView.getTag();
		}

		CommentContent content = getItem(position);
		cell.portrait.setUrlAndAccountId(
				CommonUtils.formatCountWithUnit(content.getSender()
						.getAccountid(), content.getSender().getAtype(),
						content.getSender().getV()),
				content.getSender().getAccountid());
		cell.titleView.setNickname(content.getSender().getNickname());
		cell.titleView.setLevel(content.getSender().getLevel());
		cell.titleView.setBanVisible(content.getSender().getIsmaster() != 0);
		cell.titleView.setBangVisible(content.getSender().getIsgoodhelper() != 0);

		// The row position is written to the title view's tag on every bind, because a recycled
		// view can move to another position.
		cell.titleView.setTag(position);

		cell.setAtName(content.getAt_name());
		cell.setContentText(content.getBody().getHtml());
		cell.setVoice(content.getBody().getVoice(), position);
		cell.timeView.setText(CommonUtils.formatTimeString(content
				.getCreatedtime()));
		cell.setFloor(content.getFloor());
		cell.commentButton.setText(String.valueOf(content.getCountcomments()));
		// Flag bit 1 of the content gives the liked state passed to the button, and bit 4 selects
		// like type 1 instead of 0.
		cell.likeButton.setLikeInfo(content.getResid(),
				content.getCountlikes(), BitFlags.hasFlag1(content.getFlag()));
		cell.likeButton
				.setType(BitFlags.hasFlag4(content.getFlag()) ? 1 : 0);
		cell.likeButton.setOnLikeChangedListener(activity);
		// isMaster is copied at bind time, so a later change to the activity's flag reaches this
		// cell only when the row is bound again.
		cell.master = activity.isMaster;
		cell.content = content;
		return convertView;
	}

	final GameboardShowContentActivity activity;
}
