/*
 * Builds in code a horizontal row 20dp high with a single title text that fills the width and ends
 * with an ellipsis when too long; both constructors run the same setup, so inflation from XML
 * gives the same look. setTitle hides the title when given empty text.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class SectionHeaderView extends LinearLayout {

	private TextView titleView;

	public SectionHeaderView(Context context) {
		super(context);
		initView();
	}

	public SectionHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// 18dp of left padding and 10dp of right padding, converted to pixels.
		setPadding(CommonUtils.dpToPx(18, getContext()), 0,
				CommonUtils.dpToPx(10, getContext()), 0);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				CommonUtils.dpToPx(20, getContext()));
		setLayoutParams(param);

		titleView = new TextView(getContext());
		titleView.setTextSize(14);
		titleView.setTextColor(getResources().getColor(R.color.color_g4));
		titleView.setText("SectionHeader");
		titleView.setSingleLine();
		titleView.setEllipsize(TruncateAt.END);
		// Width 0 with weight 1 makes the title take the row's remaining width, so the ellipsis
		// appears at the row's edge.
		LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		titleParams.weight = 1;
		addView(titleView, titleParams);

	}

	public void setTitle(String string) {
		// Null or empty text makes the title GONE rather than leaving a blank line.
		titleView.setVisibility(TextUtils.isEmpty(string) ? View.GONE
				: View.VISIBLE);
		titleView.setText(string);
	}

}
