/*
 * Marker interface with no methods, implemented by PostCommentPresenter.
 */
package com.zenvivel.strong.ui.post;

public interface CommentBarListener {
}
