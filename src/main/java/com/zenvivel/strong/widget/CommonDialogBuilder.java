/*
 * Builds an AlertDialog whose whole body is a custom inflated layout with a title, an icon, text,
 * a check box and two option buttons. The constructor inflates the layout and looks up each part
 * once. The chainable setters then show the parts they fill, and show() makes the root visible
 * before the platform builds the dialog. Parts a caller never sets keep whatever visibility the
 * layout gives them.
 */
package com.zenvivel.strong.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;

public class CommonDialogBuilder extends AlertDialog.Builder {

	private View dialogView;
	private TextView titleView;
	private View titleDivider;
	private HDNetworkImageView contentIcon;
	private TextView contentText;
	private View contentDivider;
	private CheckBox contentCheckBox;
	private FrameLayout positiveFrame;
	private FrameLayout negativeFrame;
	private TextView positiveButton;
	private TextView negativeButton;

	public CommonDialogBuilder(Context context) {
		super(context);

		// Inflated with no parent, then handed to setView so the dialog hosts it.
		dialogView = View.inflate(context, R.layout.common_dialog_layout, null);
		setView(dialogView);

		titleView = (TextView) dialogView
				.findViewById(R.id.common_dialog_title);
		titleDivider = dialogView
				.findViewById(R.id.common_dialog_title_divider);
		contentIcon = (HDNetworkImageView) dialogView
				.findViewById(R.id.common_dialog_content_icon);
		contentText = (TextView) dialogView
				.findViewById(R.id.common_dialog_content_text);
		contentDivider = dialogView
				.findViewById(R.id.common_dialog_content_divider);
		contentCheckBox = (CheckBox) dialogView
				.findViewById(R.id.common_dialog_content_checkbox);
		positiveFrame = (FrameLayout) dialogView
				.findViewById(R.id.common_dialog_option_positive_frame);
		negativeFrame = (FrameLayout) dialogView
				.findViewById(R.id.common_dialog_option_negative_frame);
		positiveButton = (TextView) dialogView
				.findViewById(R.id.common_dialog_option_positive);
		negativeButton = (TextView) dialogView
				.findViewById(R.id.common_dialog_option_negative);

	}

	public CommonDialogBuilder setTitleText(CharSequence title, boolean hasDivider) {
		titleView.setVisibility(View.VISIBLE);
		// The divider follows hasDivider, while the title itself is always made visible.
		titleDivider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
		titleView.setText(title);
		return this;
	}

	public CommonDialogBuilder setContentIcon(String url, ImageLoader imageLoader) {
		// TextUtils.isEmpty treats null and "" alike, so either one hides the icon instead of
		// loading an image.
		if (!TextUtils.isEmpty(url)) {
			contentIcon.setVisibility(View.VISIBLE);
			contentIcon.loadImageWithDefaults(url, imageLoader);
		} else {
			contentIcon.setVisibility(View.GONE);
		}

		return this;
	}

	/**
	 * Only hides; nothing in this class shows the check box again or reads its state.
	 */
	public CommonDialogBuilder hideContentCheckBox() {
		contentCheckBox.setVisibility(View.GONE);
		return this;
	}

	public CommonDialogBuilder setContentText(CharSequence text, boolean hasDivider) {
		contentText.setVisibility(View.VISIBLE);
		contentDivider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
		contentText.setText(text);
		return this;
	}

	/**
	 * The listener is a plain view click listener on the text view; nothing here dismisses the
	 * dialog when it fires.
	 */
	public CommonDialogBuilder setPositiveOption(CharSequence text, View.OnClickListener listener) {
		positiveFrame.setVisibility(View.VISIBLE);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(listener);
		positiveButton.setText(text);
		return this;
	}

	public CommonDialogBuilder setNegativeOption(CharSequence text, View.OnClickListener listener) {
		negativeFrame.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(listener);
		negativeButton.setText(text);
		return this;
	}

	@Override
	public AlertDialog show() {
		// Visibility is set each time, before super.show() creates and shows the dialog.
		dialogView.setVisibility(View.VISIBLE);
		return super.show();
	}

}
