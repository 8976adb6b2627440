/*
 * Builds a centered horizontal row holding an arrow, a small spinner that starts hidden, and a
 * label, then changes that row as the list library calls the HeaderView methods. setProgress turns
 * the arrow, onRefreshing swaps the arrow for the spinner, and reset brings back the unturned
 * arrow and the pull-down label. setLabelText shows whatever text the caller passes. getView
 * returns the view itself, so this row is the header the list displays.
 */
package com.zenvivel.strong.widget.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.widget.list.HeaderView;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Pull header of the bouncing lists. The arrow turns with the pull and flips fully once the pull
 * passes the header height; while refreshing a spinner replaces it.
 */
class DefaultHeaderView extends LinearLayout implements HeaderView {

	private final ImageView arrowImage;
	private final ProgressBar progressBar;
	private final TextView labelText;

	DefaultHeaderView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = CommonUtils.dpToPx(12, context);
		setPadding(0, padding, 0, padding);

		arrowImage = new ImageView(context);
		arrowImage.setImageResource(R.drawable.actionbar_icon__arrow);
		addView(arrowImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Hidden at first: onRefreshing shows it, and reset hides it again.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		labelText = new TextView(context);
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_h3));
		labelText.setTextColor(getResources().getColor(R.color.color_g3));
		// This is the same text reset restores, so a new header and a reset one start out alike.
		labelText.setText(getRefreshLabel(context));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dpToPx(8, context);
		addView(labelText, params);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void onRefreshing() {
		// Only visibility changes here; the label keeps whatever setLabelText last set.
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void reset() {
		progressBar.setVisibility(View.GONE);
		// Clears the turn left by setProgress, so the next pull starts from zero rotation.
		arrowImage.setRotation(0);
		arrowImage.setVisibility(View.VISIBLE);
		labelText.setText(getRefreshLabel(getContext()));
	}

	@Override
	public String getPullLabel(Context context) {
		return context.getString(R.string.refresh_complete);
	}

	@Override
	public String getReleaseLabel(Context context) {
		return context.getString(R.string.release_to_refresh);
	}

	@Override
	public String getRefreshLabel(Context context) {
		return context.getString(R.string.pull_down_to_refresh);
	}

	@Override
	public String getRefreshingLabel(Context context) {
		return context.getString(R.string.refreshing);
	}

	/**
	 * progress reaches 90 at the header height; the arrow turns twice as far, up to 180 degrees.
	 */
	@Override
	public void setProgress(float progress) {
		// Example: progress 45 gives a 90 degree turn; progress 120 would give 240, which is
		// clamped to 180.
		arrowImage.setRotation(Math.min(progress * 2, 180f));
	}

	@Override
	public void setLabelText(CharSequence label) {
		labelText.setText(label);
	}
}
