/*
 * A LinearLayout that holds one TextView and restyles it between two looks through setFavorite.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class FavoriteButton extends LinearLayout {

    private boolean favorite;

    private TextView favoriteText;

    public FavoriteButton(Context context) {
        super(context);
        initViews();
    }

    /**
     * The label is 55×25 dp with a 10 dp right margin. It starts with white text on the green
     * selector background and shows no text until setFavorite runs.
     */
    private void initViews() {
        favoriteText = new TextView(getContext());
        favoriteText.setTextColor(getResources().getColor(R.color.color_white));
        favoriteText.setBackgroundResource(R.drawable.com_btn_green_selector);
        favoriteText.setTextSize(12);
        favoriteText.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(
                CommonUtils.dpToPx(55, getContext()),
                CommonUtils.dpToPx(25, getContext()));
        params.rightMargin = CommonUtils.dpToPx(10, getContext());
        this.addView(favoriteText, params);
    }

    /**
     * When true, the label gets an outlined green background and green text. When false, it goes
     * back to white text on the green selector. Each branch sets its own label text, and the
     * stored flag is not read anywhere else in this class.
     */
    public void setFavorite(boolean aFaverite) {
        favorite = aFaverite;

        if (favorite) {
            favoriteText
                    .setBackgroundResource(R.drawable.com_btn_line_green);
            favoriteText.setTextColor(getResources().getColor(
                    R.color.color_green));
            favoriteText.setText("已关注");
        }
        else {
            favoriteText.setTextColor(getResources().getColor(
                    R.color.color_white));
            favoriteText.setBackgroundResource(R.drawable.com_btn_green_selector);
            favoriteText.setText("关注");
        }
    }
}
