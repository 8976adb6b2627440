/*
 * A tappable list row built entirely in code, laid out as an icon, a title, a count that fills the
 * remaining width, and a right arrow. Both constructors run the same initViews, which sets default
 * icon, title and count values. The setters then replace those defaults.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class ContactItem extends LinearLayout {
    private ImageView icon;
    private TextView title;
    private TextView count;

    public ContactItem(Context context) {
        super(context);
        initViews();
    }

    public ContactItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.com_listbg_selector);
        setGravity(Gravity.CENTER_VERTICAL);

        // 12dp of horizontal padding and none vertically, so the row's height comes from its
        // children or from the parent.
        setPadding(CommonUtils.dpToPx(12.0F, getContext()), 0, CommonUtils.dpToPx(12.0F, getContext()), 0);

        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.address_icon_gp);
        // The icon is fixed at 40x40dp whatever the drawable's size.
        LayoutParams params = new LayoutParams(CommonUtils.dpToPx(40.0F, getContext()), CommonUtils.dpToPx(40.0F, getContext()));
        addView(icon, params);

        title = new TextView(getContext());
        title.setTextSize(16);
        title.setTextColor(getResources().getColor(R.color.color_g4));
        title.setText("我的好友");
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(CommonUtils.dpToPx(10.0F, getContext()), 0, CommonUtils.dpToPx(7.0F, getContext()), 0);
        addView(title);

        count = new TextView(getContext());
        count.setTextSize(14);
        count.setTextColor(getResources().getColor(R.color.color_g2));
        // "(0)" shows only until setCount is first called, since setCount never produces it.
        count.setText("(0)");
        count.setSingleLine();
        count.setEllipsize(TextUtils.TruncateAt.END);
        count.setPadding(0, 0, CommonUtils.dpToPx(5.0F, getContext()), 0);
        // Zero width with weight 1 gives the count all the space left after the icon, title and
        // arrow, which pins the arrow to the right edge.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        addView(count, lp);

        ImageView act = new ImageView(getContext());
        act.setImageResource(R.drawable.com_icon_arrowright);
        addView(act);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCount(int cnt) {
        // For example, 5 shows "(5)", while 0 or a negative value shows an empty string.
        count.setText(cnt > 0 ? "(" + cnt + ")" : "");
    }
}
