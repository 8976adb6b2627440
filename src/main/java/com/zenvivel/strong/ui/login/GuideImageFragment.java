/*
 * Fragment that shows one drawable, chosen by its "res_id" argument, stretched with FIT_XY to fill
 * the whole view. GuidePagerAdapter creates it for the guide's image pages.
 */
package com.zenvivel.strong.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvivel.strong.base.BaseFragment;

public class GuideImageFragment extends BaseFragment {

    public GuideImageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must be set before the view is created, because getArguments() is used without
        // a null check. A missing key falls back to -1.
        int resId = getArguments().getInt("res_id", -1);

        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        imageView.setImageResource(resId);

        return imageView;

    }

}
