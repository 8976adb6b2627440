/*
 * Binds each loaded photo comment to a list row and reuses the row's holder through the view tag,
 * so a recycled view is not inflated again. Each row shows the sender's portrait and nickname, the
 * comment text, an optional voice clip and the formatted creation time.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class CommentAdapter extends ItemBase<Common.PhotoCommentItem> {
    final PhotoDetailFragment fragment;
    CommentAdapter(PhotoDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row creates its PhotoPaperItemHolder and stores it as the view's tag. A recycled
        // row reads the holder back from the tag, so every view passed in must have been produced
        // here.
        PhotoPaperItemHolder holder = null;
        if (view == null) {
            holder = new PhotoPaperItemHolder(fragment, fragment.getActivity());
            view = holder.getView();
            view.setTag(holder);
        } else {
            holder = (PhotoPaperItemHolder) view.getTag();
        }
        Common.PhotoCommentItem comment = this.getItem(position);
        holder.portraitView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(comment.getSender().getAccountid(), comment.getSender().getAtype(), comment.getSender().getV()), comment.getSender().getAccountid());
        holder.titleView.setText(comment.getSender().getNickname());
        holder.setContent(comment.comment);
        holder.setVoice(comment.getVoice(), position);
        holder.timeView.setText(CommonUtils.formatTimeString(comment.getCreatedtime()));
        return view;
    }
}
