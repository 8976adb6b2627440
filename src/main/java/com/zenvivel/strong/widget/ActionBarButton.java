/*
 * Builds a horizontal, vertically centred action-bar button from an icon followed by a text label.
 * Both views are created in code and stay hidden until content is given. Callers show each part
 * through setText and setIcon, which set its visibility from the value passed, and can reach the
 * icon directly through getIconView.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class ActionBarButton extends LinearLayout{
	private TextView textView;
	private ImageView iconView;
	
	public ActionBarButton(Context context,AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public ActionBarButton(Context context) {
		super(context, null);
		initViews();
	}
	
	private void initViews(){
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		// The icon starts GONE, so it takes no width until setIcon gets a non-zero resource; it
		// keeps a 10dp margin on both sides.
		iconView = new ImageView(getContext());
		iconView.setVisibility(View.GONE);
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iconParam.setMargins(CommonUtils.dpToPx(10, getContext()), 0, CommonUtils.dpToPx(10, getContext()), 0);
		addView(iconView, iconParam);
		
		textView= new TextView(getContext());
		textView.setVisibility(View.GONE);
		textView.setBackgroundDrawable(CommonUtils.createSelector(getContext(), R.drawable.topbar_btn01, R.drawable.topbar_btn01_highlight));
		textView.setPadding(CommonUtils.dpToPx(10, getContext()),CommonUtils.dpToPx(5, getContext()),CommonUtils.dpToPx(10, getContext()),CommonUtils.dpToPx(5, getContext()));
		textView.setGravity(Gravity.CENTER);
		// getDimension already returns pixels, so the size is set in PX units to avoid scaling it
		// a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_h4));
		textView.setTextColor(Color.WHITE);
		// The label fills the button's height, so its selector background stretches over the full
		// bar height.
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		textParam.setMargins(0,0,CommonUtils.dpToPx(10, getContext()), 0);
		addView(textView, textParam);
	}
	
	/**
	 * 设置文本，文本为空时，不显示
	 * @param text
	 */
	public void setText(String text){
		// Null and empty strings both hide the label, so setText("") removes it from the layout
		// instead of leaving an empty background.
		textView.setVisibility(TextUtils.isEmpty(text)?View.GONE:View.VISIBLE);
		textView.setText(text);
	}
	
	/**
	 * 设置图标，当为0时，不显示
	 * @param icon
	 */
	public void setIcon(int icon){
		// Resource id 0 hides the icon, and setImageResource(0) also clears any image shown
		// before.
		iconView.setVisibility(icon == 0?View.GONE:View.VISIBLE);
		iconView.setImageResource(icon);
	}

	public ImageView getIconView() {
		return iconView;
	}
}
