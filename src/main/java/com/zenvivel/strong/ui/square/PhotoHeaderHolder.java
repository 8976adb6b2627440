/*
 * Inflates the photo detail header, finds its views and wires the more button to the fragment. It
 * then sizes the photo view from the width and height parsed from the photo URL. Sizing goes
 * through adjustImageSize, a floor of a third of the screen width, a screen-width clamp and a
 * height clamp. The header row gets the final image height plus 50dp. bindVoice shows or hides the
 * play view for a voice string.
 */
package com.zenvivel.strong.ui.square;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.VoiceInfo;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPlayView;
import com.zenvivel.strong.widget.HDPortrait;

class PhotoHeaderHolder {
    final PhotoDetailFragment fragment;
    public HDNetworkImageView photoView;
    public HDPlayView playView;
    public HDPortrait avatarView;
    public TextView nicknameView;
    public TextView timeView;
    public TextView likeView;
    public ImageView moreButton;
    public View headerView;
    /**
     * The fragment must be attached and fragment.photo must be set, because both are read while
     * sizing the photo.
     */
    public PhotoHeaderHolder(PhotoDetailFragment fragment) {
        this.fragment = fragment;
        headerView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.photo_item_head_view, null, false);
        playView = (HDPlayView) headerView.findViewById(R.id.photo_head_play_view);
        photoView = (HDNetworkImageView) headerView.findViewById(R.id.photo_head_icon_view);
        avatarView = (HDPortrait) headerView.findViewById(R.id.photo_head_avatar_view);
        moreButton = (ImageView) headerView.findViewById(R.id.photo_head_more_view);
        nicknameView = (TextView) headerView.findViewById(R.id.photo_head_nickname_view);
        timeView = (TextView) headerView.findViewById(R.id.photo_head_time_view);
        likeView = (TextView) headerView.findViewById(R.id.photo_head_like_view);

        moreButton.setOnClickListener(fragment);
        playView.setType(0);

        final int[] imageSize = fragment.adjustImageSize(CommonUtils.parseImageSizeFromUrl(fragment.photo.photo));
        int imageWidth = 0;
        int imageHeight = 0;
        if (imageSize != null) {
            imageWidth = imageSize[0];
            imageHeight = imageSize[1];
        }
        final int width = fragment.getActivity().getResources().getDisplayMetrics().widthPixels;
        final int height = fragment.getActivity().getResources().getDisplayMetrics().heightPixels;
        // Each side is raised to at least a third of the screen width, so on a 1080-pixel screen a
        // 200x500 image becomes 360x500.
        final int minSize = width / 3;

        if(imageWidth < minSize && imageHeight < minSize) {
            imageWidth = minSize;
            imageHeight = minSize;
        }
        if(imageWidth < minSize) {
            imageWidth = minSize;
        }
        if(imageHeight < minSize) {
            imageHeight = minSize;
        }
        // When wider than the screen, a density above 2 clamps only the width. Otherwise the
        // height comes from pxToDp of the URL height, and the width becomes the screen
        // width.
        if (imageWidth > width) { // 处理宽度大于屏幕宽度的情形
            if(fragment.getResources().getDisplayMetrics().density > 2) { // 高清显示
                imageWidth = width;
            } else { // 非高清显示
                imageHeight = CommonUtils.pxToDp(CommonUtils.parseImageSizeFromUrl(fragment.photo.photo)[1], fragment.getActivity());
                imageWidth = width;
            }
        }
        // Example on a 1080x1920 screen at density 3 with a URL size of 2000x4000: the width
        // clamps to 1080 and the height stays 4000. Because 4000 exceeds 1920 and 2000 exceeds
        // 1080, the height then becomes 1080, giving 1080x1080.
        if (imageHeight > height) { // 限制高度小于屏幕高度
            final int[] size = CommonUtils.parseImageSizeFromUrl(fragment.photo.photo);
            if (size[0] > width) {
                imageHeight = width;
            }
        }
        photoView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        photoView.requestLayout();
        // -1 is MATCH_PARENT, so the header spans the list width while its height follows the
        // photo.
        headerView.setLayoutParams(new AbsListView.LayoutParams(-1, imageHeight + CommonUtils.dpToPx(50, fragment.getActivity())));
        headerView.requestLayout();
    }
    /**
     * A null or empty voice hides the play view. Otherwise the voice string is parsed for its
     * duration and URL. The header passes position -1.
     */
    public void bindVoice(String voice, int position) {
        playView.setVisibility(TextUtils.isEmpty(voice) ? View.GONE : View.VISIBLE);
        if(!TextUtils.isEmpty(voice)) {
            VoiceInfo voiceInfo = VoiceInfo.parse(voice);
            playView.setDuration(voiceInfo.getVoiceTime());
            playView.setUrl(voiceInfo.getUrl(), true, position);
        }
    }
}
