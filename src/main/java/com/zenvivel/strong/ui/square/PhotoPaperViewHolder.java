/*
 * Inflates and holds the views of one feed row of PhotoPaperActivity: the sender portrait, the
 * photo thumbnail, the voice bubble, and the title, content and time texts. PhotoPaperAdapter
 * creates one holder per new row, keeps it in the row's tag and fills it on every bind. setContent
 * and setVoice hide their view when given nothing, so a row reused for an item without text or
 * voice shows nothing from its earlier item.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.VoiceInfo;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPlayView;
import com.zenvivel.strong.widget.HDPortrait;

class PhotoPaperViewHolder {

    final PhotoPaperActivity activity;

    public View rootView;

    public HDPortrait portrait;

    public HDNetworkImageView iconView;

    public HDPlayView bubble;

    public TextView titleView,contentView, timeView;

    public PhotoPaperViewHolder(PhotoPaperActivity activity, Context context) {
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.photo_paper_item_cell, null, false);
        portrait = (HDPortrait) rootView.findViewById(R.id.photo_paper_portrait);
        iconView = (HDNetworkImageView) rootView.findViewById(R.id.photo_paper_icon_view);
        bubble = (HDPlayView) rootView.findViewById(R.id.photo_paper_bubble);
        titleView = (TextView) rootView.findViewById(R.id.photo_paper_title_view);
        contentView = (TextView) rootView.findViewById(R.id.photo_paper_content_view);
        timeView = (TextView) rootView.findViewById(R.id.photo_paper_time_view);

        bubble.setType(1);
        // The row background is a selector built from the normal and the highlighted list
        // background drawables.
        rootView.setBackgroundDrawable(CommonUtils.createSelector(context,
                R.drawable.com_listbg,R.drawable.com_listbg_highlight));
    }

    public View getRootView(){
        return this.rootView;
    }

    public void setContent(String content){
        // Empty or null content hides the view, and text is set only when there is something to
        // show.
        contentView.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
    }

    public void setVoice(String url, int position){
        bubble.setVisibility(TextUtils.isEmpty(url)?View.GONE:View.VISIBLE);
        if(!TextUtils.isEmpty(url)){
            // The voice string is parsed into a playable URL and a duration; the list position is
            // passed to the bubble along with the URL.
            VoiceInfo vi = VoiceInfo.parse(url);
            bubble.setDuration(vi.getVoiceTime());
            bubble.setUrl(vi.getUrl(), true, position);
        }
    }
}
