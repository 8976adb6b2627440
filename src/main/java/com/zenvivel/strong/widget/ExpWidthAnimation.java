/*
 * Resizes a view's width between two pixel values on each frame and keeps the owner's total label
 * in step with the drawn width.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpWidthAnimation extends Animation {

	final ExpBoxView owner;
	
	private View view=null;
	private int startWidth=0;
	private int endWidth=0;
	
	public ExpWidthAnimation(ExpBoxView owner, View targetView,int startWidth,int endWidth) {
		super();
		
		this.owner=owner;
		
		this.view=targetView;
		this.startWidth=startWidth;
		this.endWidth=endWidth;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		int startW=startWidth;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
            params = new ViewGroup.LayoutParams(0,
            		ViewGroup.LayoutParams.FILL_PARENT);
        }
		// Width moves linearly with the interpolated time: from 90 px to 210 px at time 0.5 gives
		// 150 px. The label then shows that width converted back to exp.
		params.width = startW + (int) ((endWidth - startW) * interpolatedTime);
		view.setLayoutParams(params);
		
		owner.expPanel.setProgress(owner.toExpWidth(params.width), owner.levelShown?owner.maxExp:owner.oldMaxExp);
	}
	
}
