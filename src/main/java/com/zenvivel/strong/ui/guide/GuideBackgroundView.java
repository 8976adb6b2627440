/*
 * Draws the guide's background: a full-size frame holding a pager of step pages, which it pages
 * and scales as the activity reports step changes. setSteps must run before onStepChanged, because
 * the step list and the pager adapter come from it. Steps 0 to 2 page the pager and shrink the
 * frame to 0.8 over 1.5 seconds. Step 3 jumps back to page 0 with the flag false and no scaling.
 * The view adds itself as a listener on scale-down animations, but its callbacks have empty
 * bodies.
 */
package com.zenvivel.strong.ui.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.lib.util.BitmapLoader;
import com.zenvivel.strong.base.BaseActivity;

import java.util.List;

public class GuideBackgroundView extends RelativeLayout implements Animator.AnimatorListener {

    private FrameLayout container;

    private GuidePager stepPager;

    private List<GuideStep> steps;

    public GuideBackgroundView(Context context) {
        this(context, null);
    }

    public GuideBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The frame is made non-clickable and non-focusable, and the pager non-clickable, so touches
     * are not consumed by them.
     */
    private void initViews() {
        container = new FrameLayout(getContext());
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        container.setClickable(false);
        container.setFocusable(false);
        container.setFocusableInTouchMode(false);
        addView(container);

        stepPager = new GuidePager(getContext());
        stepPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(stepPager);
        stepPager.setClickable(false);
    }


    /**
     * Scales the frame rather than this whole view. The target scale is absolute, so repeated
     * calls leave it at 0.8 instead of shrinking further.
     */
    public void scaleDown(Animator.AnimatorListener animatorListener) {
        AnimatorSet animatorSet = new AnimatorSet();
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float tranlateY = 0.11f * displayMetrics.heightPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(container, "scaleX", 0.8f),
                ObjectAnimator.ofFloat(container, "scaleY", 0.8f));
        animatorSet.setDuration(1500);
        animatorSet.addListener(this);
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }
        animatorSet.start();
    }

    /**
     * Restores the frame's scale to 1 and moves the pager up by an eighth of the status bar
     * height, read as the top of the window's visible frame. For example, a 96 px top gives a -12
     * px translation. The context must be a BaseActivity because of the cast.
     */
    public void scaleUp(Animator.AnimatorListener animatorListener) {
        Rect rect = new Rect();
        ((BaseActivity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(container, "scaleX", 1.0f),
                ObjectAnimator.ofFloat(container, "scaleY", 1.0f), ObjectAnimator.ofFloat(stepPager, "translationY", -(statusBarHeight * 0.125f)));
        animatorSet.setDuration(1500);
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }
        animatorSet.start();
    }

    public void setSteps(List<GuideStep> steps) {
        this.steps = steps;
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, steps);
        stepPager.setAdapter(adapter);
    }

    /**
     * Indices outside the list and null steps are ignored. Step 0 shows page 0. Steps 1 and 2 move
     * one page past the pager's current item rather than to a fixed index, so the page they reach
     * depends on where the pager already is.
     */
    public void onStepChanged(int step) {
        if (step < steps.size()) {
            GuideStep guideStep = steps.get(step);
            if (guideStep == null) {
                return;
            }
            switch (step) {
                case 0:
                    stepPager.showPage(step, true);
                    scaleDown(null);
                    break;
                case 1:
                    stepPager.showPage(stepPager.getCurrentItem() + 1, true);
                    scaleDown(null);
                    break;
                case 2:
                    stepPager.showPage(stepPager.getCurrentItem() + 1, true);
                    scaleDown(null);
                    break;
                case 3:
                    // The last step returns to the first page and leaves the frame's scale as it
                    // is.
                    stepPager.showPage(0, false);
                    break;
            }


        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Passes the screen width as both size arguments to BitmapLoader.decodeFile; for example, a
     * 1080-pixel-wide screen gives 1080 and 1080.
     */
    private Bitmap loadBitmap(String screenCapture) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        return BitmapLoader.decodeFile(screenCapture, screenWidth, screenWidth);
    }
}
