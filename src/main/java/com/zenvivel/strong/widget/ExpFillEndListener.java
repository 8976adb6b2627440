/*
 * Handles the end of the first bar animation. Without a level-up, it shows the final value and
 * starts hiding. With one, it restarts the bar from empty at the new level and, once that refill
 * ends, schedules the level panel.
 */
package com.zenvivel.strong.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;

class ExpFillEndListener implements AnimationListener {

	final ExpBoxView owner;
	final boolean levelUp;
	final int duration;
	
	ExpFillEndListener(ExpBoxView owner, boolean levelUp, int duration){
		this.owner=owner;
		this.levelUp=levelUp;
		this.duration=duration;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		if(levelUp){
			// Set before the refill so that ExpWidthAnimation labels progress against maxExp
			// rather than oldMaxExp.
			owner.levelShown=true;
			owner.expPanel.setProgress(0,owner.maxExp);
			
			int width=(int)((float)owner.exp/owner.maxExp*owner.barMaxWidth);
			// The refill uses what remains of the one-second total; for example, 1000 − 777 gives
			// 223 ms.
			int duration2=1000-duration;
			
			
			// Math.min caps the bar at full width when exp exceeds maxExp.
			ExpWidthAnimation anim1=new ExpWidthAnimation(owner, owner.expPanel.expBarView,0,Math.min(width, owner.barMaxWidth));
			anim1.setInterpolator(new DecelerateInterpolator());
			anim1.setDuration(duration2);
			anim1.setFillAfter(true);
			anim1.setAnimationListener(new AnimationListener(){

				@Override
				public void onAnimationEnd(Animation arg0) {
					owner.scheduleShowLevel();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
				
			});
			owner.expPanel.expBarView.startAnimation(anim1);
		}else{
			owner.expPanel.setProgress(owner.exp,owner.maxExp);
			
			owner.hide();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
