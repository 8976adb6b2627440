/*
 * Builds a horizontal row with an optional icon followed by an optional text label, both created
 * in code and hidden until they are given content. setText and setIcon set each part's visibility
 * from their input, so a row with neither takes no space.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class IconTextButton extends LinearLayout {

    private TextView text;
    private ImageView icon;

    public IconTextButton(Context context) {
        // This is the only constructor and it takes no attributes, so setup is done through the
        // setters.
        super(context, null);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        icon = new ImageView(getContext());
        icon.setVisibility(GONE);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 10 dp on each side of the icon, converted to pixels for the current screen density.
        params.setMargins(CommonUtils.dpToPx(10.0F, getContext()), 0,
                CommonUtils.dpToPx(10.0F, getContext()), 0);
        addView(icon, params);

        text = new TextView(getContext());
        text.setVisibility(GONE);
        text.setBackgroundDrawable(CommonUtils.createSelector(getContext(),
                R.drawable.topbar_btn01,
                R.drawable.topbar_btn01_highlight));
        int horizontalPadding = CommonUtils.dpToPx(10.0F, getContext());
        int verticalPadding = CommonUtils.dpToPx(5.0F, getContext());
        text.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        text.setGravity(Gravity.CENTER);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        text.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.font_h4));
        text.setTextColor(Color.WHITE);
        // MATCH_PARENT height lets the label's background fill the full height of the row.
        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, CommonUtils.dpToPx(10.0F, getContext()), 0);
        addView(text, params);
    }

    public void setText(String txt) {
        // Null or empty text hides the label with GONE so it takes no space; any other text shows
        // it.
        text.setVisibility(TextUtils.isEmpty(txt) ? GONE : VISIBLE);
        text.setText(txt);
    }

    public void setIcon(int resourceId) {
        // Resource id 0 hides the icon, and the id is still passed on to setImageResource.
        icon.setVisibility(resourceId == 0 ? GONE : VISIBLE);
        icon.setImageResource(resourceId);
    }

    public ImageView getIconView() {
        return icon;
    }

}
