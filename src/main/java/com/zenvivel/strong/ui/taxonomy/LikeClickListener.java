/*
 * Toggles the current user's like on a content item when its like control is tapped. The old state
 * and count come from the view tag that LikeController.updateIcon writes. The content model and
 * likers list are updated locally first. Then follow, in order: the icon, the likers text, the
 * rising-icon fragment (new likes only), a LikeEvent on the default EventBus, and the server
 * toggle request.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ApiRequests;

import java.util.ArrayList;
import java.util.Iterator;

class LikeClickListener implements View.OnClickListener {
    final Common.Content content;
    final boolean fromDetail;
    final LikeController owner;

    LikeClickListener(LikeController controller, Common.Content content, boolean fromDetail) {
        this.owner = controller;
        this.content = content;
        this.fromDetail = fromDetail;
    }

    @Override
    public void onClick(View view) {
        // The tag reads "liked count", for example "1 12". A tag that does not split into exactly
        // two parts is ignored.
        String tag = (String)view.getTag();
        if(tag != null) {
            String[] parts = tag.split(" ");
            if(parts.length == 2) {
                int liked = Integer.valueOf(parts[0]).intValue();
                int likeCount = Integer.valueOf(parts[1]).intValue();
                if(liked == 1) {
                    this.content.setIsliked(0);
                    this.content.setCountlikes(this.content.getCountlikes() - 1);
                } else {
                    this.content.setIsliked(1);
                    this.content.setCountlikes(this.content.getCountlikes() + 1);
                }

                // updateIcon rewrites the tag from the flipped model, so the next tap sees the new
                // state.
                this.owner.updateIcon(this.content);
                ArrayList likes = this.content.getLikes();
                // likeCount starts from the tag's count and changes together with the list, so the
                // likers text and the event use that adjusted value.
                if(liked == 1) {
                    // Only the first entry with the current user's id is removed, and likeCount
                    // drops only when such an entry exists.
                    Iterator iterator = likes.iterator();

                    while(iterator.hasNext()) {
                        Common.ContentLikesItem item = (Common.ContentLikesItem)iterator.next();
                        if(item.getAccountid() == UserSession.getInstance().getUserId()) {
                            // The break right after remove keeps the iterator from advancing over
                            // the list it was just modified under.
                            likes.remove(item);
                            --likeCount;
                            break;
                        }
                    }
                } else {
                    Common.ContentLikesItem newItem = new Common.ContentLikesItem();
                    newItem.setAccountid(UserSession.getInstance().getUserId());
                    newItem.setNickname(UserSession.getInstance().getNickname());
                    likes.add(newItem);
                    ++likeCount;
                }

                this.owner.showLikers(likes, likeCount, this.content.getLikestype(), this.fromDetail);
                Bundle args;
                if(liked == 0) {
                    // Builds a screen-space rectangle for the count view. For example, screen
                    // location (40, 600) and local visible rect (0, 0, 80, 30) give (40, 600, 120,
                    // 630).
                    int[] location = new int[2];
                    this.owner.countView.getLocationOnScreen(location);
                    Rect rect = new Rect();
                    this.owner.countView.getLocalVisibleRect(rect);
                    rect.left = location[0];
                    rect.top = location[1];
                    rect.right += location[0];
                    rect.bottom += location[1];
                    args = new Bundle();
                    args.putParcelable("rect", rect);
                    ((BaseActivity) this.owner.context).addFragment(this.owner.context, LikeAnimFragment.class.getName(), args, "like_anim", R.id.content_parent_id);
                }

                LikeEvent event = new LikeEvent();
                event.contentId = this.content.getId_();
                // liked holds the old state, so the event reports true for a new like.
                event.liked = liked == 0;
                event.likeCount = likeCount;
                de.greenrobot.event.EventBus.getDefault().post(event);
                // Sends 1 to like and 0 to unlike, the reverse of the old state.
                ApiRequests.toggleBoardLike(this.owner.context, this.content.getResid(), liked == 1?0:1);
            }
        }

    }
}
