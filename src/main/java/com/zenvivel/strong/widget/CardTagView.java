/*
 * Shows a centred horizontal row of three fixed tag icons, free, top and good in that order, all
 * hidden at first. Each setter switches one icon between VISIBLE and GONE, so hidden icons take no
 * space, and returns the view for chaining, e.g. setFreeVisible(true).setTopVisible(true).
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class CardTagView extends LinearLayout {

	private ImageView freeIcon;
	private ImageView topIcon;
	private ImageView goodIcon;

	public CardTagView(Context context) {
		super(context);
		initViews();
	}

	public CardTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);

		freeIcon = new ImageView(getContext());
		freeIcon.setImageResource(R.drawable.com_icon_free);
		this.addView(freeIcon);
		topIcon = new ImageView(getContext());
		topIcon.setImageResource(R.drawable.com_icon_top);
		this.addView(topIcon);
		goodIcon = new ImageView(getContext());
		goodIcon.setImageResource(R.drawable.com_icon_good);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 3 dp left margin applies only to the good icon, spacing it from whichever icon
		// precedes it.
		params.setMargins(CommonUtils.dpToPx(3, getContext()), 0, 0, 0);
		this.addView(goodIcon, params);

		// All three start GONE, so each tag shows only after its setter is called with true.
		setFreeVisible(false);
		setGoodVisible(false);
		setTopVisible(false);
	}

	public CardTagView setFreeVisible(boolean visible) {
		this.freeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public CardTagView setGoodVisible(boolean visible) {
		this.goodIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public CardTagView setTopVisible(boolean visible) {
		this.topIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
