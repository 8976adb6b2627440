/*
 * Shows an icon followed by a count in a horizontal row. The icon comes from a four-entry table
 * picked by type and impressed status, or from the mood selector's resources through setMood.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.ui.board.game.MoodSelectorView;

public class HDMoodView extends LinearLayout {

	private int type = 0; //0 mood   1 comment
	private int status = 0 ; //0 unimpressed  1 impressed

	private ImageView moodIcon;
	private TextView countText;

	private int count;

	/**
	 * Indexed as type * 2 + status: type 1 with status 1 gives index 3, the highlighted comment
	 * icon; an index outside 0..3 leaves the icon unchanged.
	 */
	private static int[] moodIcons = new int[]{
			R.drawable.com_icon_face32, R.drawable.com_icon_face32_y,//mood
			R.drawable.com_icon_comment32, R.drawable.com_icon_comment32_y//comment
	};


	public HDMoodView(Context context) {
		super(context);
		this.initViews();
	}
	public HDMoodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	//初始化视图
	private void initViews(){

		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);

		this.moodIcon = new ImageView(this.getContext());
		this.moodIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(25, this.getContext()), CommonUtils.dpToPx(25, this.getContext()));
		params.leftMargin = CommonUtils.dpToPx(10, this.getContext());
		this.addView(this.moodIcon, params);

		this.countText = new TextView(this.getContext());
		this.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.font_h1));
		this.countText.setTextColor(this.getResources().getColor(R.color.color_g2));
		this.countText.setSingleLine();
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dpToPx(3, this.getContext());
		this.addView(this.countText, params);

		// Here setStatus(0) does nothing because status already starts at 0, so setType(0) is what
		// sets the first icon.
		this.setCount(0);
		this.setType(0);
		this.setStatus(0);
	}

	public void setType(int type){
		this.type = type;
		int index = this.type * 2 + this.status;
		if(index >= 0 && index < moodIcons.length){
			this.moodIcon.setImageResource(moodIcons[index]);
		}
	}

	public void setStatus(int status){
		if(this.status != status){
			this.status = status;
			int index = this.type * 2 + this.status;
			if(index >= 0 && index < moodIcons.length){
				this.moodIcon.setImageResource(moodIcons[index]);
			}
		}
	}

	/**
	 * Replaces the table icon; a later setType, or a setStatus that changes the status, puts a
	 * table icon back.
	 */
	public void setMood(int moodType){
		this.moodIcon.setImageResource(MoodSelectorView.getMoodResource(moodType, true));
	}

	public void setCount(int count){
		// Zero and negative counts both display as 0.
		if(count > 0){
			this.count = count;
		} else {
			this.count = 0;
		}
		this.countText.setText(String.valueOf(this.count));
	}

	public void increaseCount(){
		this.setCount(++this.count);
	}
}
