/*
 * Binds each Common.Content comment onto a CommentCellHolder row, reusing row views through their
 * tag, and fills in the sender's portrait, nickname, level and badges along with the time, text
 * and voice.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class CommentListAdapter extends ItemBase<Common.Content> {

    final GameboardCommentActivity activity;

    CommentListAdapter(GameboardCommentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentCellHolder holder = null;
        // A new row stores its holder as the tag, so a recycled row gets it back without any
        // further view lookups.
        if (view == null) {
            holder = new CommentCellHolder(this.activity, this.activity, R.layout.comment_list_cell);
            view = holder.getRootView();
            view.setTag(holder);
        } else {
            holder = (CommentCellHolder) view.getTag();
        }

        Common.Content content = getItem(i);
        holder.portraitView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(content.getSender().getAccountid(), content.getSender().getAtype(), content.getSender().getV()), content.getSender().getAccountid());
        holder.nicknameView.setNickname(content.getSender().getNickname());
        holder.nicknameView.setLevel(content.getSender().getLevel());
        // Each badge is shown for any non-zero flag and hidden for zero.
        holder.nicknameView.setBanVisible(content.getSender().getIsmaster() == 0 ? false : true);
        holder.nicknameView.setBangVisible(content.getSender().getIsgoodhelper() == 0 ? false : true);
        holder.timeView.setText(CommonUtils.formatTimeString(content.getCreatedtime()));
        // The HTML body is set as plain text without conversion. Because setContent and setVoice
        // hide their views for empty values, they also clear what a recycled row showed before.
        holder.setContent(content.getBody().getHtml());
        holder.setVoice(content.getBody().getVoice(), i);
        return view;
    }
}
