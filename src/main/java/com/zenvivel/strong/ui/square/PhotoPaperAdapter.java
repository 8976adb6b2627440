/*
 * Adapts PhotoFeedlist feed items into rows of PhotoPaperActivity's list. getView reuses the
 * PhotoPaperViewHolder kept in a recycled row's tag, or inflates a new one. It then fills in the
 * sender's portrait and nickname, the comment, the voice bubble, the time and a medium-size photo
 * thumbnail. Tapping the thumbnail opens the full photo through PhotoPaperClickListener.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.PhotoFeedlist;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.util.ItemBase;

class PhotoPaperAdapter extends ItemBase<PhotoFeedlist.PhotoFeedlistDataFeedsItem> {

    final PhotoPaperActivity activity;

    PhotoPaperAdapter(PhotoPaperActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoPaperViewHolder holder;
        // The holder is stored in its view's tag, so a recycled convertView skips inflation and
        // the view lookups.
        if (convertView == null) {
            holder = new PhotoPaperViewHolder(activity, activity);
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (PhotoPaperViewHolder) convertView.getTag();
        }
        PhotoFeedlist.PhotoFeedlistDataFeedsItem item = getItem(position);

        // The portrait URL is built from the sender's account id, atype and v, and the account id
        // is also passed to the portrait view.
        String portraitUrl = CommonUtils.formatCountWithUnit(item.getSender().getAccountid(),item.getSender().getAtype(),item.getSender().getV());
        holder.portrait.setUrlAndAccountId(portraitUrl, item.getSender().getAccountid());
        holder.titleView.setText(item.getSender().getNickname());
        holder.setContent(item.comment);
        holder.setVoice(item.getVoice(), position);
        holder.timeView.setText(CommonUtils.formatTimeString(item.getCreatedtime()));

        holder.iconView.setDefaultResId(R.drawable.com_defaultimg);
        holder.iconView.setRequestParams(CommonUtils.dpToPx(40.0F, activity), CommonUtils.dpToPx(40.0F, activity), 0);
        holder.iconView.loadImageScaled(CommonUtils.getSizedImageUrl(item.photo, ImageSize.MEDIUM),
                activity.imageLoader, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP);

        // setContent has already run with the comment above. When both the comment and the voice
        // are empty the row would show no message, so a fixed text is shown instead.
        if (TextUtils.isEmpty(item.comment) && TextUtils.isEmpty(item.voice)){
            holder.setContent("喜欢你的图片");
        }

        // A new listener is set on every bind, so a recycled row opens the item it now shows
        // rather than the one it showed before.
        holder.iconView.setOnClickListener(new PhotoPaperClickListener(this,item));

        return convertView;
    }

}
