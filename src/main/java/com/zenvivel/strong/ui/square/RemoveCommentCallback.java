/*
 * Applies a confirmed comment removal. The comment at the stored position is removed from
 * commentData and from the adapter, the photo's comment count drops by one, and the listener is
 * told. A failure only shows the server's message.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoRemovecomment;
import com.zenvivel.strong.util.CommonUtils;

class RemoveCommentCallback extends SignedRequest<PhotoRemovecomment> {
    final CommentMenuListener menu;
    RemoveCommentCallback(CommentMenuListener commentMenu, Context context) {
        super(context);
        this.menu = commentMenu;
    }

    @Override
    public void onSuccess(PhotoRemovecomment response) {
        onCommentRemoved(response);
    }

    public void onCommentRemoved(PhotoRemovecomment removecomment) {
        super.onSuccess(removecomment);
        CommonUtils.showToast(menu.fragment.getActivity(), "删除成功");
        // position is an int, so List.remove(int) removes by index. This relies on commentData and
        // the adapter holding the same comments in the same order.
        menu.fragment.commentData.comments.remove(menu.position);
        menu.fragment.commentAdapter.removeAt(menu.position);
        menu.fragment.photo.setCountcomments(menu.fragment.photo.countcomments - 1);
        menu.fragment.footer.setTotalCount(menu.fragment.photo.countcomments);
        if(menu.fragment.listener != null)
            menu.fragment.listener.onCommentCountChanged(false);
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(menu.fragment.getActivity(), message);
    }
}
