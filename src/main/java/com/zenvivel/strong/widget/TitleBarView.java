/*
 * Builds a horizontal title bar in code: an optional left icon button, an optional portrait, then
 * a column with a title and an optional subtitle. initViews creates all parts once and hides the
 * button and the portrait. The setters then fill the parts and toggle their visibility, so a part
 * appears only after its setter gets usable input.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class TitleBarView extends LinearLayout {
	private FrameLayout leftButtonFrame;
	private ImageView leftButtonIcon;
	private FrameLayout portraitFrame;
	private HDPortrait portrait;
	private TextView titleView;
	private TextView subTitleView;

	public TitleBarView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Default params wrap the width and fill the height; setLeftMargin later edits whichever
		// LinearLayout params the view holds.
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		leftButtonFrame = new FrameLayout(getContext());
		leftButtonFrame.setVisibility(View.GONE);
		// The click listener sits on the frame, so this 10dp side padding is part of the tappable
		// area.
		leftButtonFrame.setPadding(CommonUtils.dpToPx(10, getContext()), 0,
				CommonUtils.dpToPx(10, getContext()), 0);
		LinearLayout.LayoutParams leftButtonLLParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(leftButtonFrame, leftButtonLLParams);

		leftButtonIcon = new ImageView(getContext());
		FrameLayout.LayoutParams leftButtonFFParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		leftButtonFFParams.gravity = Gravity.CENTER;
		leftButtonFrame.addView(leftButtonIcon, leftButtonFFParams);

		portraitFrame = new FrameLayout(getContext());
		// The 30dp portrait is centred over the frame's background drawable.
		portraitFrame.setBackgroundResource(R.drawable.topbar_btn_my);
		portraitFrame.setVisibility(View.GONE);
		portrait = new HDPortrait(getContext());
		FrameLayout.LayoutParams portraitFFParams = new FrameLayout.LayoutParams(
				CommonUtils.dpToPx(30, getContext()), CommonUtils.dpToPx(30,
						getContext()));
		portraitFFParams.gravity = Gravity.CENTER;
		portraitFrame.addView(portrait, portraitFFParams);
		addView(portraitFrame);

		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.leftMargin = CommonUtils.dpToPx(10, getContext());
		addView(titleLayout, titleLayoutParams);

		titleView = new TextView(getContext());
		// The dimension is already in pixels, so the PX unit keeps it from being scaled again.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				getResources().getDimensionPixelSize(R.dimen.font_h5));
		titleView.setTextColor(getResources().getColor(R.color.color_g4));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleLayout.addView(titleView);
		subTitleView = new TextView(getContext());
		subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				getResources().getDimensionPixelSize(R.dimen.font_h1));
		subTitleView.setTextColor(getResources().getColor(R.color.color_white));
		subTitleView.setSingleLine();
		subTitleView.setEllipsize(TextUtils.TruncateAt.END);
		titleLayout.addView(subTitleView);
	}

	public void setLeftMargin(int leftMargin) {
		// Throws ClassCastException if the current params are not LinearLayout params; when there
		// are none yet, it builds wrap-width, match-height params.
		LinearLayout.LayoutParams tbLayoutParams = (LinearLayout.LayoutParams) this
				.getLayoutParams();
		if (tbLayoutParams == null) {
			tbLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		tbLayoutParams.leftMargin = leftMargin;
		this.setLayoutParams(tbLayoutParams);
	}

	public void setTitle(String title) {
		setTitleAndSubTitle(title, null);
	}

	public void setTitleAndSubTitle(String title, String subTitle) {
		titleView.setText(title);
		// A null or empty subtitle hides the subtitle view, leaving only the title in the column.
		if (subTitle != null && subTitle.length() > 0) {
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(subTitle);
		} else {
			subTitleView.setVisibility(View.GONE);
		}
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getSubTitleView() {
		return subTitleView;
	}

	public void setPortrait(String url) {
		// Account id 0 is passed when none is given.
		setPortraitUrlAndAccount(url, 0);
	}

	public void setPortraitUrlAndAccount(String url, int accountId) {
		// Only null hides the portrait; an empty string still shows the frame and is passed to the
		// portrait.
		if (url != null) {
			portraitFrame.setVisibility(View.VISIBLE);
			portrait.setUrl(url);
			portrait.setAccountId(accountId);
		} else {
			portraitFrame.setVisibility(View.GONE);
		}
	}

	public HDPortrait getPortrait() {
		return portrait;
	}

	public void setLeftButton(int id, int src, OnClickListener listener) {
		// A src of 0 hides the button and leaves its id and listener unchanged; otherwise the id
		// and listener go on the frame, so the listener receives the frame view.
		if (src != 0) {
			leftButtonFrame.setVisibility(View.VISIBLE);
			leftButtonFrame.setId(id);
			leftButtonFrame.setOnClickListener(listener);
			leftButtonIcon.setImageResource(src);
		} else
			leftButtonFrame.setVisibility(View.GONE);
	}
}
