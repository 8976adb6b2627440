/*
 * Access to the post list that PostCommentPresenter edits: reading and removing by index, a count,
 * change notification and a full reload.
 */
package com.zenvivel.strong.ui.post;

import com.zenvivel.strong.model.Common;

public interface PostContentList {

    public Common.PostContent getPost2(int index);

    public void removePost(int index);

    public int getCount2();

    public void notifyChanged();

    public void refresh();

}
