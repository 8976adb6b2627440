/*
 * Acts on the long-press menu of one comment, in the item order built in onItemLongClick. Index 0
 * asks the server to remove the comment, and index 1 closes the menu.
 */
package com.zenvivel.strong.ui.square;

import android.content.DialogInterface;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PhotoRemovecomment;

class CommentMenuListener implements DialogInterface.OnClickListener {
    final PhotoDetailFragment fragment;
    final int position;
    final Common.PhotoCommentItem item;
    /**
     * The position is the comment's index without header rows. RemoveCommentCallback uses it to
     * drop the same entry locally once the server confirms the removal.
     */
    CommentMenuListener(PhotoDetailFragment fragment, int position, Common.PhotoCommentItem item) {
        this.fragment = fragment;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch(i) {
            case 0: { // 删除评论
                final SignedRequest<PhotoRemovecomment> r = new RemoveCommentCallback(this, fragment.getActivity());
                final PhotoRemovecomment.Input p = new PhotoRemovecomment.Input();
                p.setId_(item.id_);
                r.callApi("photo/removecomment", p, PhotoRemovecomment.class, "删除评论中...");
                break;
            }
            case 1: { // 取消
                dialogInterface.dismiss();
                break;
            }
        }
    }
}
