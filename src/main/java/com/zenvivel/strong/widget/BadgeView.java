/*
 * Styles a TextView as a badge that hides itself when there is nothing to show: a null or empty
 * string or a count of zero or less sets GONE, any other value is shown.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;

public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		initStyle();
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}
	
	private void initStyle(){
		setBackgroundResource(R.drawable.badge_bg);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_h2));
		setTextColor(getResources().getColor(R.color.color_white));
	}
	
	private void show() {
		setVisibility(View.VISIBLE);
	}

	private void hide() {
		setVisibility(View.GONE);
	}

	public void setBadge(String badge) {
		if (!TextUtils.isEmpty(badge)) {
			setText(badge);
			show();
		} else {
			hide();
		}
	}

	/**
	 * Counts above 99 are capped in the text, e.g. 150 shows "99+" and 7 shows "7".
	 */
	public void setBadge(int badge) {

		if (badge > 0) {
			if (badge > 99)
				setText("99+");
			else
				setText(String.valueOf(badge));
			show();
		} else {
			hide();
		}
	}
}
