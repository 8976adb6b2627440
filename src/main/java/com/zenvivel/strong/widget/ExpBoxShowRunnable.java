/*
 * Second stage of the level-up display, run after a delay from ExpBoxView. It hides the experience
 * panel, shows the level panel and grows it into view, then asks the owner to fade out and remove
 * itself.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

class ExpBoxShowRunnable implements Runnable{
	final ExpBoxView owner;
	
	ExpBoxShowRunnable(ExpBoxView owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.expPanel.rootView.setVisibility(View.GONE);
		owner.levelPanel.rootView.setVisibility(View.VISIBLE);
		
		// Scales from zero to full size on both axes around the panel's centre over 200 ms;
		// fill-after keeps the final full size on screen.
		ScaleAnimation scaleAnim=new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnim.setInterpolator(new DecelerateInterpolator());
		scaleAnim.setDuration(200);
		scaleAnim.setFillAfter(true);
		scaleAnim.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				owner.hide();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
			
		});
		owner.levelPanel.rootView.startAnimation(scaleAnim);
	}
}
