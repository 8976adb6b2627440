/*
 * Supplies the rows of the answer list: each PostQuestionqueue post item is bound onto an
 * AnswerCellHolder, and row views are reused through their tag so each row is inflated only once.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.PostQuestionqueue;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class AnswerListAdapter extends ItemBase<PostQuestionqueue.PostQuestionqueueDataPostsItem> {

    final GameboardAnswerListActivity activity;

    AnswerListAdapter(GameboardAnswerListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        AnswerCellHolder holder = null;
        // A new row stores its holder as the tag and a recycled row hands it back, so the cast
        // below relies on every row having come through this branch.
        if (view == null) {
            holder = new AnswerCellHolder(this.activity, this.activity);
            view = holder.rootView;
            view.setTag(holder);
        } else {
            holder = (AnswerCellHolder) view.getTag();
        }

        PostQuestionqueue.PostQuestionqueueDataPostsItem item = getItem(index);
        // The portrait gets the value CommonUtils.formatCountWithUnit builds from the sender's
        // account id, atype and v, together with the account id itself.
        holder.portraitView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.getSender().getAccountid(), item.getSender().getAtype(), item.getSender().getV()), item.getSender().getAccountid());
        holder.titleView.setText(item.getSender().getNickname());
        holder.timeView.setText(CommonUtils.formatTimeString(item.getCreatedtime()));
        holder.contentView.setText(item.getTitle());
        holder.setAnswered(item.getAnswered());
        return view;
    }
}
