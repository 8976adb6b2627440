package com.zenvivel.strong.ui.taxonomy;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Full-size overlay that floats a like icon from the count view. The "rect" argument is in screen
 * coordinates.
 */
public class LikeAnimFragment extends BaseFragment {
    ImageView animIcon;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        FrameLayout root = new FrameLayout(this.getHostActivity());
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(-1, -1);
        root.setLayoutParams(rootParams);
        ImageView icon = new ImageView(this.getHostActivity());
        this.animIcon = icon;
        this.animIcon.setImageResource(R.drawable.com_icon_zan64);
        Bundle args = this.getArgs();
        android.widget.FrameLayout.LayoutParams iconParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
        icon.setLayoutParams(iconParams);
        if(args != null) {
            Rect rect = (Rect) args.getParcelable("rect");
            iconParams.gravity = 48;
            // Places the icon 32dp above the rect and centres a 34dp-wide icon over it. For
            // example, left 100 and right 140 at density 1 give 100 + (40 - 34) / 2 = 103.
            iconParams.topMargin = rect.top - CommonUtils.dpToPx(32.0F, this.getHostActivity());
            iconParams.leftMargin = rect.left + (rect.right - rect.left - CommonUtils.dpToPx(34.0F, this.getHostActivity())) / 2;
        }

        root.addView(icon);
        return root;
    }

    @Override
    protected void onHostCreated(Bundle bundle) {
        super.onHostCreated(bundle);
        com.c.a.d animatorSet = new com.c.a.d();
        // Fades alpha from 1 to 0 and moves translationY from 0 to -100dp, each over 1000 ms.
        animatorSet.a(com.c.a.q.a(this.animIcon, "alpha", new float[]{1.0F, 0.0F}).a(1000L), com.c.a.q.a(this.animIcon, "translationY", new float[]{0.0F, -CommonUtils.dpToPx(100.0F, this.getHostActivity())}).a(1000L));
        animatorSet.a(new LikeAnimListener(this, animatorSet));
        animatorSet.a();
    }
}
