/*
 * Builds the list footer as a frame that holds one centered row with a small spinner and a loading
 * label, and keeps that row so getFooterView can return it. The list attaches the frame, and the
 * row inside starts hidden. getFooterView returns null until createFooterView has run, and each
 * later call replaces the kept row with a new one.
 */
package com.zenvivel.strong.widget.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.widget.list.FooterViewProvider;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

/**
 * The "loading more" row at the bottom of the bouncing lists. The list adds the frame as its
 * footer and shows the row only while more items load.
 */
class DefaultFooterProvider implements FooterViewProvider {

	/**
	 * This is the inner row, not the frame that createFooterView returns, so changing its
	 * visibility leaves the frame itself in place.
	 */
	private View moreView;

	@Override
	public View createFooterView(Context context, ViewGroup parent) {
		FrameLayout frame = new FrameLayout(context);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		int padding = CommonUtils.dpToPx(12, context);
		row.setPadding(0, padding, 0, padding);

		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		row.addView(progressBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView label = new TextView(context);
		// getDimension already gives pixels, so the size is set in px units to avoid scaling it a
		// second time.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_h3));
		label.setTextColor(context.getResources().getColor(R.color.color_g3));
		label.setText(R.string.loading_more);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dpToPx(8, context);
		row.addView(label, params);

		// Hidden from the start so the footer takes no space until the row is made visible.
		row.setVisibility(View.GONE);
		frame.addView(row, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		moreView = row;
		return frame;
	}

	@Override
	public View getFooterView() {
		return moreView;
	}
}
