/*
 * Handles the server's reply to posting a comment on a photo shown in PhotoDetailsActivity. Either
 * onSuccess overload casts the response to PhotoComment and passes it to onCommentPosted. That
 * method adds the comment to the current page's fragment, clears and resets the comment input,
 * raises the photo's comment count and marks the activity's data as changed. On failure the server
 * message is shown as a toast.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoComment;
import com.zenvivel.strong.util.CommonUtils;

class PhotoCommentCallback extends SignedRequest {

    final PhotoDetailsActivity activity;

    PhotoCommentCallback(PhotoDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.android.lib.api.ApiResponse resp) {
        onCommentPosted((PhotoComment) resp);
    }

    @Override
    public void onSuccess(Object resp) {
        onCommentPosted((PhotoComment) resp);
    }

    public void onCommentPosted(PhotoComment comment) {
        super.onSuccess(comment);
        // The page fragment may not exist for this position; then only the list data is updated.
        // It is looked up by the tag its FragmentPagerAdapter gave it, without instantiating it.
        PhotoDetailFragment fragment = (PhotoDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + activity.viewPager.getId() + ":" + activity.position);
        if (fragment != null) {
            fragment.addComment(comment.data.comment);
        }
        activity.commentFragment.clearInput();
        activity.commentFragment.resetSendState();
        // Raises the count in the shared photo list at the current position, so a count of 3
        // becomes 4 without a refetch.
        activity.photoListData.photos.get(activity.position).setCountcomments(activity.photoListData.photos.get(activity.position).countcomments + 1);
        activity.photoChanged = true;
    }

    @Override
    public void onFail(Exception ex, int code, String msg) {
        super.onFail(ex, code, msg);
        CommonUtils.showToast(activity, msg);
    }
}
