/*
 * Inflates the card_style2 layout through CardHolder and keeps its avatar, badge, title, content,
 * time and two icon views in public fields for callers to fill. The lookups run once in the
 * constructor; a view missing from the layout leaves its field null.
 */
package com.zenvivel.strong.ui.card;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.BadgeView;
import com.zenvivel.strong.widget.HDPortrait;

public class Card2Holder extends CardHolder {

    public HDPortrait avatarView;
    public BadgeView badgeView;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public ImageView notifyIcon;
    public ImageView identifyIcon;

    public Card2Holder(Context context) {
        super(context, R.layout.card_style2);
        // All lookups go through the root inflated by the superclass.
        avatarView = (HDPortrait) getRootView().findViewById(R.id.card2_icon_view);
        badgeView = (BadgeView) getRootView().findViewById(R.id.card2_badge_view);
        titleView = (TextView) getRootView().findViewById(R.id.card2_title_view);
        contentView = (TextView) getRootView().findViewById(R.id.card2_content_view);
        timeView = (TextView) getRootView().findViewById(R.id.card2_time_view);
        notifyIcon = (ImageView) getRootView().findViewById(R.id.item_notify);
        identifyIcon = (ImageView) getRootView().findViewById(R.id.identify);

    }
}
