/*
 * Rebuilds the game's text-link block: it styles the container, clears it, and inflates one row
 * for each text link with its label, title and click listener. A divider line is shown under every
 * row except the last. When there are no links the container is set to GONE.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.util.CommonUtils;

class TextLinkSection {
    View container;

    final GameViewActivity activity;

    TextLinkSection(GameViewActivity activity, View view) {
        this.activity = activity;
        this.container = view;
    }

    void bindTextLinks(final GameView.GameViewData data) {
        LinearLayout abstractLayout = (LinearLayout) container;
        // Pads 10dp on all four sides, converted to pixels, and applies the white background on
        // every bind, even when the block ends up hidden.
        container.setPadding(CommonUtils.dpToPx(10.0F, activity.getBaseContext()), CommonUtils.dpToPx(10.0F, activity.getBaseContext()),
                CommonUtils.dpToPx(10.0F, activity.getBaseContext()), CommonUtils.dpToPx(10.0F, activity.getBaseContext()));
        container.setBackgroundResource(R.drawable.com_bg_white);

        abstractLayout.removeAllViews();
        if (!data.getTextlinks().isEmpty()) {
            abstractLayout.removeAllViews();
            abstractLayout.setVisibility(View.VISIBLE);
            for (Common.GameTextlink textLink : data.getTextlinks()) {
                // Finds the row's position by looking the link up in the list, since the loop
                // variable has no index.
                int singnal = data.getTextlinks().indexOf(textLink);
                LayoutInflater mInflater = LayoutInflater.from(activity);
                View convertView = mInflater.inflate(R.layout.game_abstract_item, null, false);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tag_name = (TextView) convertView.findViewById(R.id.tag_name);
                TextView tag_content = (TextView) convertView.findViewById(R.id.tag_content);

                tag_name.setText(textLink.getLabel());
                tag_content.setText(textLink.getTitle());
                // Each row gets its own listener holding this link and the game data for logging.
                convertView.setOnClickListener(new TextLinkClickListener(this, data, textLink));
                View tagLineView = convertView.findViewById(R.id.tag_line);
                // With three links, only index 2 matches size() - 1, so only the last row hides
                // its divider.
                if (singnal == data.getTextlinks().size() - 1) {
                    // INVISIBLE rather than GONE keeps the last row the same height as the others.
                    tagLineView.setVisibility(View.INVISIBLE);
                } else {
                    tagLineView.setVisibility(View.VISIBLE);
                }
                abstractLayout.addView(convertView, param);
            }
        } else {
            abstractLayout.setVisibility(View.GONE);
        }
    }

}
