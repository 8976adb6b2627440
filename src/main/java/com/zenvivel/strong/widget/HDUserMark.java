/*
 * Shows one badge icon when any of the low eight mark bits is set, and hides itself otherwise. The
 * constants are single-bit flags to be OR-ed into the value passed to setMark.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvivel.strong.R;

public class HDUserMark extends LinearLayout {

	public static int MARK_NONE = 0;
	public static int MARK_BIT_1 = 1;
	public static int MARK_BIT_2 = 1 << 1;
	public static int MARK_BIT_4 = 1 << 2;
	public static int MARK_BIT_8 = 1 << 3;
	public static int MARK_BIT_16 = 1 << 4;
	public static int MARK_BIT_32 = 1 << 5;
	public static int MARK_BIT_64 = 1 << 6;
	public static int MARK_BIT_128 = 1 << 7;

	private ImageView icon;

	public HDUserMark(Context context) {
		super(context);
		initView();
	}

	public HDUserMark(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		icon = new ImageView(getContext());
		addView(icon);
		setMark(MARK_NONE);
	}

	public void setMark(int mark) {
		// Bits are tested from 128 down to 1 and the first match wins, though every branch shows
		// the same drawable: mark 5 (bits 4 and 1) matches at bit 4. Bits above 128 are ignored,
		// so 256 hides the view.
		if ((mark & MARK_BIT_128) > 0) {
			setVisibility(VISIBLE);
			icon.setImageResource(R.drawable.p_icon_vip);
		} else if ((mark & MARK_BIT_64) > 0) {
			setVisibility(VISIBLE);
			icon.setImageResource(R.drawable.p_icon_vip);
		} else if ((mark & MARK_BIT_32) > 0) {
			setVisibility(VISIBLE);
			icon.setImageResource(R.drawable.p_icon_vip);
		} else if ((mark & MARK_BIT_16) > 0) {
			setVisibility(VISIBLE);
			icon.setImageResource(R.drawable.p_icon_vip);
		} else if ((mark & MARK_BIT_8) > 0) {
			setVisibility(VISIBLE);
			icon.setImageResource(R.drawable.p_icon_vip);
		} else if ((mark & MARK_BIT_4) > 0) {
			setVisibility(VISIBLE);
			icon.setImageResource(R.drawable.p_icon_vip);
		} else if ((mark & MARK_BIT_2) > 0) {
			setVisibility(VISIBLE);
			icon.setImageResource(R.drawable.p_icon_vip);
		} else if ((mark & MARK_BIT_1) > 0) {
			setVisibility(VISIBLE);
			icon.setImageResource(R.drawable.p_icon_vip);
		} else {
			// Resource id 0 clears the image as well as hiding the view.
			setVisibility(GONE);
			icon.setImageResource(0);
		}
	}
}
