/*
 * Draws a content item's like control: an icon showing whether the current user liked the item,
 * the total count, and a text listing likers' nicknames. bind draws the icon, attaches a
 * LikeClickListener and fills the likers text. After each tap that listener calls updateIcon and
 * showLikers again. The view tag written in updateIcon carries the like state from one tap to the
 * next.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;

import java.util.ArrayList;
import java.util.Iterator;

public class LikeController {
    Context context;
    TextView countView;
    private View view;
    private TextView likesView;
    /**
     * When false, showLikers hides the likers view whatever the count is.
     */
    private boolean likeEnabled;

    public LikeController(Context context, View view, TextView countView, TextView likesView) {
        this.likeEnabled = true;
        this.context = context;
        this.view = view;
        this.countView = countView;
        this.likesView = likesView;
    }

    public void bind(Common.Content content, boolean showAll) {
        this.updateIcon(content);
        this.bindClick(content, showAll);
        this.showLikers(content.getLikes(), content.getCountlikes(), content.getLikestype(), showAll);
    }

    public void setLikeEnabled(boolean likeEnabled) {
        this.likeEnabled = likeEnabled;
    }

    private void bindClick(Common.Content content, boolean showAll) {
        this.view.setOnClickListener(new LikeClickListener(this, content, showAll));
    }

    void updateIcon(Common.Content content) {
        // The bitmap is decoded on every call. Its own size becomes the drawable's bounds, because
        // setCompoundDrawables draws a drawable using the bounds it already has.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), content.getIsliked() == 1 ? R.drawable.com_icon_zanfull : R.drawable.com_icon_zan);
        Drawable drawable = new BitmapDrawable(this.context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The clickable view is either the TextView itself or a layout that holds a TextView with
        // id zan_icon.
        if (this.view instanceof TextView) {
            ((TextView) this.view).setCompoundDrawables(drawable, null, null, null);
        } else {
            ((TextView) this.view.findViewById(R.id.zan_icon)).setCompoundDrawables(drawable, null, null, null);
        }
        this.countView.setText(String.valueOf(content.getCountlikes()));
        // The click listener reads the current like state back from this tag.
        this.view.setTag(content.getIsliked() + " " + content.getCountlikes());

    }

    final void showLikers(ArrayList<Common.ContentLikesItem> likes, int likeCount, int likesType, boolean showAll) {
        // A zero count or disabled likes hide the list instead of showing an empty text.
        if(likeCount != 0 && this.likeEnabled) {
            String names = "";
            Iterator iterator = likes.iterator();

            while(iterator.hasNext()) {
                Common.ContentLikesItem item = (Common.ContentLikesItem)iterator.next();
                int index = likes.indexOf(item);
                // Without showAll, names at index 0 to 3 are joined and the loop stops at the
                // fifth.
                if(!showAll && index > 3) {
                    break;
                }

                // A full-width comma follows every name except the one at the list's last index.
                // With six likers, each of the four names shown gets one.
                names = names + item.getNickname() + (index == likes.size() - 1?"":"\uff0c");
            }

            String text;
            if(showAll) {
                // likesType 1 picks the alternative full-list string. Both strings receive the
                // joined names and the count.
                if(likesType == 1) {
                    text = this.context.getString(R.string.post_zan_list_num_all_r, new Object[]{names, String.valueOf(likeCount)});
                } else {
                    text = this.context.getString(R.string.post_zan_list_num_all, new Object[]{names, String.valueOf(likeCount)});
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // Span ranges assume the text begins with the names, each followed by one
                // separator character. For "Ann" and "Bo" the spans cover 0 to 4 and 4 to 7.
                int end = 0;

                // Each nickname together with its separator links to that user.
                for (Common.ContentLikesItem liker : likes) {
                    end += liker.getNickname().length() + 1;
                    builder.setSpan(this.createUserSpan(this.context, liker.getAccountid()), end - liker.getNickname().length() - 1, end, 17);
                }

                // LinkHandler becomes the movement method so that taps on the spans reach
                // UserClickableSpan.onClick.
                this.likesView.setMovementMethod(LinkHandler.getInstance());
                this.likesView.setText(builder);
            } else {
                this.likesView.setText(this.context.getString(R.string.post_zan_list_num, new Object[]{names, String.valueOf(likeCount)}));
            }

            this.likesView.setVisibility(View.VISIBLE);
        } else {
            this.likesView.setVisibility(View.GONE);
        }

    }

    private ClickableSpan createUserSpan(Context context, int accountId) {
        return new UserClickableSpan(this, context, accountId);
    }

}
