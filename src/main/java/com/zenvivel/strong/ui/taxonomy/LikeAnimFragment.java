/*
 * Shows a floating like icon above the control the user just tapped. The view built here places
 * the icon using a screen rectangle passed in the arguments. In onAfterActivityCreated the icon
 * fades out while it rises. LikeAnimListener removes the fragment, added under the tag
 * "like_anim", when the animation ends.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

public class LikeAnimFragment extends BaseFragment {
    ImageView animIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        FrameLayout root = new FrameLayout(this.getActivity());
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(-1, -1);
        root.setLayoutParams(rootParams);
        ImageView icon = new ImageView(this.getActivity());
        this.animIcon = icon;
        this.animIcon.setImageResource(R.drawable.com_icon_zan64);
        Bundle args = this.getArguments();
        android.widget.FrameLayout.LayoutParams iconParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
        icon.setLayoutParams(iconParams);
        if(args != null) {
            // Whenever arguments are passed they must contain "rect", because rect.top is read
            // without a null check.
            Rect rect = (Rect) args.getParcelable("rect");
            iconParams.gravity = 48;
            // Places the icon 32dp above the rectangle's top edge.
            iconParams.topMargin = rect.top - CommonUtils.dpToPx(32.0F, this.getActivity());
            // Centres a 34dp-wide icon over the rectangle. For example, left 100px, right 300px
            // and 34dp = 68px at density 2 give a left margin of 100 + (200 - 68) / 2 = 166.
            iconParams.leftMargin = rect.left + (rect.right - rect.left - CommonUtils.dpToPx(34.0F, this.getActivity())) / 2;
        }

        root.addView(icon);
        return root;
    }

    @Override
    protected void onAfterActivityCreated(Bundle bundle) {
        super.onAfterActivityCreated(bundle);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run 1000 ms together: alpha goes from 1 to 0 while the icon moves up by
        // 100dp.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.animIcon, "alpha", new float[]{1.0F, 0.0F}).setDuration(1000L), ObjectAnimator.ofFloat(this.animIcon, "translationY", new float[]{0.0F, -CommonUtils.dpToPx(100.0F, this.getActivity())}).setDuration(1000L));
        // The listener is given the set itself so it can strip listeners from every child and
        // cancel it once the animation ends.
        animatorSet.addListener(new LikeAnimListener(this, animatorSet));
        animatorSet.start();
    }
}
