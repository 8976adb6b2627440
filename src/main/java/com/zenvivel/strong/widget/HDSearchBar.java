/*
 * Assembles a 41dp search row in code. A rounded, weighted input area holds a search icon, an edit
 * field with a static hint label stacked over it, and a clear icon. An optional text button
 * follows outside that area. Focus changes of the edit field and clicks on the text button go to a
 * single SearchBarListener, while the clear icon empties the field itself. Text changes and the
 * keyboard's search action are handled by helper objects that receive this bar.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

/**
 * 搜索条
 */
public class HDSearchBar extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener {

	SearchBarListener listener;
	ImageView clearButton;
	private EditText searchEdit;
	private TextView searchButton;
	private TextView hintText;
	private LinearLayout container;
	/**
	 * Field initializers run before the constructor body, so both helpers exist when initViews
	 * registers them.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(
			this);

	public HDSearchBar(Context context) {
		super(context);
		initViews();
	}

	public HDSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.drawable.com_bar_bg02);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(41, getContext())));
		container = new LinearLayout(getContext());
		container.setOrientation(HORIZONTAL);
		container.setBackgroundResource(R.drawable.com_input_cir);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setPadding(CommonUtils.dpToPx(5, getContext()), 0,
				CommonUtils.dpToPx(5, getContext()), 0);
		// Width 0 with weight 1 makes the input area take all the space left after the text button
		// and the margins.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.setMargins(CommonUtils.dpToPx(10, getContext()), 0,
				CommonUtils.dpToPx(10, getContext()), 0);
		addView(container, params);

		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.com_icon_research);
		container.addView(imageView);

		// The edit field and the hint label share this frame, so setSearchEditHidden can swap one
		// for the other in the same spot.
		FrameLayout layout = new FrameLayout(getContext());
		params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		container.addView(layout, params);

		searchEdit = new EditText(getContext());
		searchEdit.setBackgroundDrawable(null);
		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.font_h3));
		searchEdit.setTextColor(getResources().getColor(R.color.color_g3));
		searchEdit.setHint("搜索");
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		// Only the edit field reports focus, so the listener hears about the text box's focus
		// alone.
		searchEdit.setOnFocusChangeListener(this);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(searchEdit, params2);

		hintText = new TextView(getContext());
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.font_h3));
		hintText.setTextColor(getResources().getColor(R.color.color_g2));
		hintText.setText("搜索内容");
		hintText.setSingleLine();
		// The hint label stays hidden until setSearchEditHidden(true). The clear icon and the text
		// button also start hidden.
		hintText.setVisibility(GONE);
		params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.addView(hintText, params2);

		clearButton = new ImageView(getContext());
		clearButton.setImageResource(R.drawable.com_btn_close2);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(GONE);
		container.addView(clearButton);

		searchButton = new TextView(getContext());
		searchButton.setVisibility(GONE);
		searchButton.setBackgroundResource(R.drawable.com_btn_white_selector);
		searchButton.setGravity(Gravity.CENTER);
		searchButton.setPadding(CommonUtils.dpToPx(10, getContext()), 0,
				CommonUtils.dpToPx(10, getContext()), 0);
		searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.font_h2));
		searchButton
				.setTextColor(getContext().getResources().getColor(
						R.color.color_g2));
		searchButton.setOnClickListener(this);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, CommonUtils.dpToPx(10, getContext()), 0);
		// The button is added to the outer row, not the container, so it sits to the right of the
		// rounded area.
		addView(searchButton, params);

		// These are registered after all children exist, and both attach to the edit field only.
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(editorActionListener);
	}

	public EditText getSearchEdit() {
		return searchEdit;
	}

	public TextView getSearchBtn() {
		return searchButton;
	}

	public void setSearchBtn(String searchBtn) {
		searchButton
				.setVisibility(TextUtils.isEmpty(searchBtn) ? GONE : VISIBLE);
		if (!TextUtils.isEmpty(searchBtn))
			searchButton.setText(searchBtn);
	}

	public void setSearchEditHidden(boolean hidden) {
		searchEdit.setVisibility(hidden ? GONE : VISIBLE);
		hintText.setVisibility(hidden ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == clearButton) {
			// Setting empty text also fires the text watcher registered in initViews.
			searchEdit.setText("");
		} else if (v == searchButton) {
			// Clicks are dropped while no listener is set, and the same null check guards focus
			// events.
			if (listener != null)
				listener.onSearchButtonClicked(this, searchButton);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (listener != null)
			listener.onFocusChanged(this, hasFocus);
	}

	public void setHDSearchBarListener(SearchBarListener listener) {
		this.listener = listener;
	}
}
