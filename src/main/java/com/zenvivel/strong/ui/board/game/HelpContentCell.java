/*
 * Builds and binds one content row of a help thread. The constructor inflates the row layout,
 * looks up its child views and wires clicks, and callers then fill the row through the public
 * fields and setters. The public content and master fields must be set before a click, because
 * onClick reads them to build the intents for the comment screen and the photo viewer. The text,
 * @-name and voice setters each hide or blank their view when given empty input.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.square.PhotoViewActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.VoiceInfo;
import com.zenvivel.strong.widget.HDLikeView;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPlayView;
import com.zenvivel.strong.widget.HDPortrait;

public class HelpContentCell implements View.OnClickListener {
    public Context context;
    public View view;

    public HDPortrait portrait;
    public HDPlayView bubble;
    public HDNicknameView titleView;
    public TextView atView;
    public TextView contentView;
    public TextView timeView;
    public TextView floorView;
    public ImageView photoView;
    public HDLikeView likeButton;
    public TextView commentButton;
    public View bottomView;

    public Common.Content content;
    public boolean master = false;

    public HelpContentCell(Context context) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.gameboard_content_help_cell, null, false);
        portrait = (HDPortrait) view.findViewById(R.id.help_content_cell_portrait);
        bubble = (HDPlayView) view.findViewById(R.id.help_content_cell_bubble);
        titleView = (HDNicknameView) view.findViewById(R.id.help_content_cell_title_view);
        atView = (TextView) view.findViewById(R.id.help_content_cell_at_view);
        contentView = (TextView) view.findViewById(R.id.help_content_cell_content_view);
        timeView = (TextView) view.findViewById(R.id.help_content_cell_time_view);
        floorView = (TextView) view.findViewById(R.id.help_content_cell_floor_view);
        commentButton = (TextView) view.findViewById(R.id.help_content_cell_comment_btn);
        likeButton = (HDLikeView) view.findViewById(R.id.help_content_cell_like_btn);
        photoView = (ImageView) view.findViewById(R.id.help_content_cell_photo_view);
        // Only the photo and the comment button get this cell as their listener; onClick tells
        // them apart by identity.
        photoView.setOnClickListener(this);

        likeButton.setCanCancel(false);

        bottomView = view.findViewById(R.id.help_content_cell_bottom_view);

        bubble.setType(1);

        // The selector is built from a normal and a highlighted list background, so the row shows
        // a pressed state.
        view.setBackgroundDrawable(CommonUtils.createSelector(context, R.drawable.com_listbg, R.drawable.com_listbg_highlight));

        commentButton.setOnClickListener(this);
        // The comment button is hidden from the start, though its click handler stays wired.
        commentButton.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public void setContentText(String text) {
        // Null or empty text hides the view, and setText is skipped in that case, so the old text
        // remains but is not seen.
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
    }

    public void setAtName(String name) {
        if (!TextUtils.isEmpty(name)) {
            atView.setText("@" + name);
        } else {
            atView.setText("");
        }
    }

    public void setVoice(String voice, int index) {
        // VoiceInfo parses the voice string into a duration and a URL; index is passed on to the
        // bubble together with the URL.
        bubble.setVisibility(TextUtils.isEmpty(voice) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(voice)) {
            final VoiceInfo voiceInfo = VoiceInfo.parse(voice);
            bubble.setDuration(voiceInfo.getVoiceTime());
            bubble.setUrl(voiceInfo.getUrl(), true, index);
        }
    }

    public void setFloor(int floor) {
        floorView.setText(floor + "楼");
    }

    @Override
    public void onClick(View v) {
        if (v == commentButton) {
            Intent intent = new Intent(context, GameboardCommentActivity.class);
            // The content is passed as a Gson JSON string under args_content, alongside the master
            // flag.
            intent.putExtra("args_content", new com.google.gson.Gson().toJson(content));
            intent.putExtra("args_ismaster", master);
            context.startActivity(intent);
        } else if (v == photoView) {
            Intent intent = new Intent(context, PhotoViewActivity.class);
            // Only the first image of the content body is shown, so the body must hold at least
            // one image when the photo is tapped.
            intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_URL, content.getBody().getImages().get(0));
            intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_SINGLE);
            context.startActivity(intent);
        }
    }
}
