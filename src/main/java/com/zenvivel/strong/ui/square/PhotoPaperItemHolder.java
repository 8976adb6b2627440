/*
 * Holds the views of one paper cell on the photo detail screen. The constructor inflates
 * photo_paper_item_cell, looks up the portrait, play bubble, text and icon views, hides the icon,
 * sets the play view to type 1 and gives the root a selector background. setContent and setVoice
 * then show or hide their own view depending on whether the input is empty.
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

class PhotoPaperItemHolder {

  final PhotoDetailFragment owner;

  public View rootView;
  public HDPortrait portraitView;
  public HDPlayView playView;
  public TextView titleView;

  public TextView contentView;
  public TextView timeView;

  public HDNetworkImageView iconView;

  public PhotoPaperItemHolder(PhotoDetailFragment owner, Context context) {
    this.owner = owner;

    rootView = LayoutInflater.from(context).inflate(
        R.layout.photo_paper_item_cell, null, false);

    portraitView = (HDPortrait) rootView
        .findViewById(R.id.photo_paper_portrait);
    playView = (HDPlayView) rootView.findViewById(R.id.photo_paper_bubble);
    titleView = (TextView) rootView.findViewById(R.id.photo_paper_title_view);
    contentView = (TextView) rootView
        .findViewById(R.id.photo_paper_content_view);
    timeView = (TextView) rootView.findViewById(R.id.photo_paper_time_view);
    iconView = (HDNetworkImageView) rootView
        .findViewById(R.id.photo_paper_icon_view);

    iconView.setVisibility(View.GONE);
    playView.setType(1);
    // The selector is built from the normal list background and its highlight drawable.
    rootView.setBackgroundDrawable(CommonUtils.createSelector(context,
        R.drawable.com_listbg, R.drawable.com_listbg_highlight));
  }

  public View getView() {
    return rootView;
  }

  /**
   * Null or empty content hides the text view; old text stays on the hidden view because it is
   * only overwritten when the content is non-empty.
   */
  public void setContent(String content) {
    contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE
        : View.VISIBLE);
    if (!TextUtils.isEmpty(content)) {
      contentView.setText(content);
    }
  }

  /**
   * A non-empty voiceSource is parsed by VoiceInfo for its duration and URL, and id is passed
   * along to setUrl; null or empty hides the bubble.
   */
  public void setVoice(String voiceSource, int id) {
    playView
        .setVisibility(TextUtils.isEmpty(voiceSource) ? View.GONE : View.VISIBLE);
    if (!TextUtils.isEmpty(voiceSource)) {
      VoiceInfo info = VoiceInfo.parse(voiceSource);
      playView.setDuration(info.getVoiceTime());
      playView.setUrl(info.getUrl(), true, id);
    }
  }
}
