/*
 * Holds the views of one owned-item row, inflated from store_mine_list_item, and fills its code,
 * price and expiry fields. The activity finds it as a row's view tag through findItemHolder. Its
 * actionButton is driven by the download and preference callbacks. The constructor starts with the
 * code row hidden.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;

class StoreMineViewHolder {
    public View rootView;
    public HDNetworkImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout keyLayout;
    public TextView costView;
    public StoreItemListActionButton actionButton;
    public TextView keyText;
    public LinearLayout actionLayout;
    View actionText;
    Context context;
    final StoreMineListActivity activity;


    public StoreMineViewHolder(StoreMineListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.store_mine_list_item, null, false);

        iconView = (HDNetworkImageView) rootView.findViewById(R.id.item_icon_view);
        titleView = (TextView) rootView.findViewById(R.id.item_title_view);
        subtitleView = (TextView) rootView.findViewById(R.id.item_subtitle_view);
        keyLayout = (LinearLayout) rootView.findViewById(R.id.item_key_view);
        costView = (TextView) rootView.findViewById(R.id.item_cost_view);
        actionButton = (StoreItemListActionButton) rootView.findViewById(R.id.item_action_btn);
        actionText = rootView.findViewById(R.id.item_action_text);
        keyText = (TextView) rootView.findViewById(R.id.item_key_view_text);
        actionLayout = (LinearLayout) rootView.findViewById(R.id.item_action_view);

        bindKey(null);
    }

    public void bindKey(String code) {
        // A null or empty code hides the code row; otherwise the text is set and the copy control
        // gets a listener for this code.
        keyLayout.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(code)) {
            keyText.setText("兑换码：" + code);
            actionText.setOnClickListener(new CopyKeyClickListener(this, code));
        }
    }

    public void setCost(int price) {
        costView.setText(String.valueOf(price));
    }

    public void bindExpiry(String expiry) {
        subtitleView.setVisibility(TextUtils.isEmpty(expiry) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(expiry)) {
            // The string -1 means no time limit. Any other value is parsed as seconds and
            // multiplied by 1000 for the millisecond-based formatter, so a non-numeric value
            // throws NumberFormatException.
            if (expiry.equals("-1"))
                subtitleView.setText("有效期：无时间限制");
            else {
                // Formats as yyyy.MM.dd with the Chinese locale in the device's default time zone.
                String duetime = "有效期至：" + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(1000 * Long.valueOf(expiry));
                SpannableStringBuilder ssb = new SpannableStringBuilder(duetime);
                // The prefix before the date is 5 characters, so the span from 5 to the end colors
                // only the formatted date red.
                ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_red)), 5, duetime.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                subtitleView.setText(ssb);
            }
        }
    }
}
