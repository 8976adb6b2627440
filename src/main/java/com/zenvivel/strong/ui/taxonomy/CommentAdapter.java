/*
 * Supplies one row view per comment for the comments activity's list. Each row shows the comment's
 * body, sender, reply target, floor, likes and poll options through a CommentViewHolder. A holder
 * is built only for a new row and kept as the row view's tag, so recycled rows reuse it instead of
 * being rebuilt.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ItemBase;

class CommentAdapter extends ItemBase<Common.CommentContent> {
    final TaxonomyCommentsActivity owner;

    CommentAdapter(TaxonomyCommentsActivity activity, Context context) {
        super(context);
        this.owner = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        // A null convertView means there is no row to recycle. The new holder is stored as the tag
        // so the else branch can get it back later.
        if(convertView == null) {
            holder = new CommentViewHolder(this.owner, this.owner);
            convertView = ((CommentViewHolder)holder).itemView;
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder)convertView.getTag();
        }

        Common.CommentContent comment = (Common.CommentContent)this.getItem(position);
        ((CommentViewHolder)holder).bindHeader(comment.getBody().getHtml(), comment.getSender(), comment.getAt_name(), comment.getAtid());
        ((CommentViewHolder)holder).setViewType(position);
        ((CommentViewHolder)holder).bindFloor(this.owner.topicContent, comment.getFloor());
        ((CommentViewHolder)holder).bindLikes(this.owner, this.owner.topicContent, comment);
        ((CommentViewHolder)holder).bindPollOptions(this.owner.topicContent, comment);
        return convertView;
    }
}
