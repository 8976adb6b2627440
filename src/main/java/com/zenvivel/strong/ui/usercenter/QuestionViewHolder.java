/*
 * Inflates one question row and keeps references to its title, action button, answer text, voice
 * player and answer layout, so the adapter can rebind recycled rows without repeated lookups.
 * setContent and setVoice hide their view for an empty value and fill it otherwise.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.VoiceInfo;
import com.zenvivel.strong.widget.HDPlayView;

class QuestionViewHolder {

    final InterviewDetailsActivity activity;
    public View root;
    public TextView nameView;
    public TextView inviteView;
    public TextView contentView;
    public HDPlayView voicePlayer;
    LinearLayout layout;

    public QuestionViewHolder(InterviewDetailsActivity activity, Context context) {

        this.activity = activity;

        // Inflating with a null parent means the layout root's XML layout parameters are not
        // applied here.
        root = LayoutInflater.from(context).inflate(R.layout.game_center_item_cell, null, false);

        voicePlayer = (HDPlayView) root.findViewById(R.id.game_center_bubble);
        nameView = (TextView) root.findViewById(R.id.game_center_name_view);
        inviteView = (TextView) root.findViewById(R.id.game_center_invite_view);
        contentView = (TextView) root.findViewById(R.id.game_center_content_view);
        layout = (LinearLayout) root.findViewById(R.id.game_center_layout);
        voicePlayer.setType(1);
    }

    public View getRoot() {
        return root;
    }

    public void setContent(String answer) {
        // Visibility is set on every call because a recycled row may still carry an earlier item's
        // content. A null answer counts as empty.
        contentView.setVisibility(TextUtils.isEmpty(answer) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(answer)) {
            contentView.setText(answer);
        }
    }

    public void setVoice(String voice, int position) {
        voicePlayer.setVisibility(TextUtils.isEmpty(voice) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(voice)) {
            // VoiceInfo parses the voice string into a duration and a URL; the row position is
            // passed to the player along with the URL.
            final VoiceInfo voiceInfo = VoiceInfo.parse(voice);
            voicePlayer.setDuration(voiceInfo.getVoiceTime());
            voicePlayer.setUrl(voiceInfo.getUrl(), true, position);
        }
    }
}
