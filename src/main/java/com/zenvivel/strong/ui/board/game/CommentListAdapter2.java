/*
 * Binds comment rows for GameboardCommentActivity2's list and reuses one HelpContentCell per row
 * view through the view's tag. Each bind fills the row from its item: the sender's portrait,
 * nickname and badges, the text, the voice clip, the time, the comment count and the like state.
 * The like button reports changes to the activity, so likes made in a row reach its
 * onLikeStateChanged, which updates the same item objects.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class CommentListAdapter2 extends ItemBase<Common.CommentContent> {

    final GameboardCommentActivity2 activity;

    CommentListAdapter2(GameboardCommentActivity2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HelpContentCell cell = null;
        // A cell is built only when there is no view to recycle. The floor view is hidden once
        // here, so recycled rows keep it hidden.
        if (convertView == null) {
            cell = new HelpContentCell(activity);
            convertView = cell.getView();
            convertView.setTag(cell);

            cell.floorView.setVisibility(View.GONE);
        } else {
            cell = (HelpContentCell) convertView.getTag();
        }

        Common.Content content = getItem(position);

        // The portrait URL is built by CommonUtils.formatCountWithUnit from the sender's account
        // id, atype and v. The account id is also passed on its own.
        cell.portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(content.getSender().getAccountid(), content.getSender().getAtype(), content.getSender().getV()), content.getSender().getAccountid());

        cell.titleView.setNickname(content.getSender().getNickname());
        cell.titleView.setLevel(content.getSender().getLevel());
        cell.titleView.setBanVisible(content.getSender().getIsmaster() != 0);
        cell.titleView.setBangVisible(content.getSender().getIsgoodhelper() != 0);
        // The row position is stored on the title view and is overwritten on every rebind.
        cell.titleView.setTag(position);

        cell.setAtName(content.getAt_name());
        cell.setContentText(content.getBody().getHtml());
        cell.setVoice(content.getBody().getVoice(), position);

        cell.timeView.setText(CommonUtils.formatTimeString(content.getCreatedtime()));
        cell.commentButton.setText(String.valueOf(content.getCountcomments()));

        cell.likeButton.setLikeInfo(content.getResid(), content.getCountlikes(), content.getIsliked() > 0);

        // Flag 4 selects like type 1. onLikeStateChanged sets this flag when the post's author
        // likes a comment, so a rebound row keeps that marking.
        boolean authorLiked = BitFlags.hasFlag4(content.getFlag());
        cell.likeButton.setType(authorLiked ? 1 : 0);
        cell.likeButton.setOnLikeChangedListener(activity);
        
        // isMaster is read at bind time, so rows bound later pick up a change.
        cell.master = activity.isMaster;
        
        // The bound item is kept on the cell and replaced on every bind.
        cell.content = content;

        return convertView;
    }
}
