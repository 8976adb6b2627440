/*
 * One tab cell of the board tab bar: a bold label centered in a RelativeLayout, whose text color
 * switches with the selected state.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.FontManager;

/**
 * 游戏板头部-选项卡
 * 
 */
class GameboardTabItem extends RelativeLayout {

	final GameboardTabbar tabbar;

	private TextView label;

	public GameboardTabItem(GameboardTabbar tabbar, Context context) {
		super(context);
		this.tabbar = tabbar;
		initViews();
	}

	private void initViews() {
		label = new TextView(getContext());
		// A two-color state list, so the color changes with the selected state alone, without a
		// manual color update.
		label.setTextColor(CommonUtils.createColorStateList(0xff858585,
				0xff2f83ca));
		label.setTextSize(12f);
		label.setTypeface(FontManager.getTypeface());
		// Fake bold is applied on the paint, so it works with the custom typeface set just above.
		label.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(label, params);
	}

	public void setLabel(String titleName) {
		label.setText(titleName);
	}

	@Override
	public void setSelected(boolean isSelected) {
		super.setSelected(isSelected);
		label.setSelected(isSelected);
	}

}
