/*
 * Callback that a TaxonomyCommentBar calls, passing itself, when its send view is clicked.
 */
package com.zenvivel.strong.ui.post;

public interface CommentSendListener {

    public void onCommentSend(TaxonomyCommentBar commentBar);

}
