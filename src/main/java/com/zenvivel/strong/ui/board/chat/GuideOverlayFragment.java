/*
 * Full-screen dimmed overlay that shows a guide tip image placed against highlight rectangles
 * passed in the arguments. onCreateView builds a FrameLayout in code and reads the mask type and
 * rectangle list from the bundle. It asks MaskHelper for the tip image, then sets gravity and
 * margins per type, sometimes adding a second tip image. Tapping anywhere on the overlay removes
 * the fragment with a fade.
 */
package com.zenvivel.strong.ui.board.chat;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

/**
 * 遮挡指示Fragment
 */
public class GuideOverlayFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Main tip image; its layout params are changed per mask type before it is added last, so it
     * draws above any extra tip view.
     */
    private ImageView guideImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置面板
        FrameLayout layout = new FrameLayout(getActivity());
        // The backdrop handles clicks itself, which dismisses the overlay through onClick and
        // keeps taps from reaching the views underneath.
        layout.setOnClickListener(this);
        // ARGB colour: black at alpha 0xb2 (178 of 255, about 70 percent opaque).
        layout.setBackgroundColor(Color.parseColor("#b2000000"));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置引导图片
        guideImage = new ImageView(getActivity());
        FrameLayout.LayoutParams guideImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        guideImage.setLayoutParams(guideImageLayoutParams);

        // Without arguments the image gets no background and default placement, leaving only the
        // dimmed layer.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int guideImageRes;//引导图
            Rect guideViewRect; //矩形区域
            MaskType type = (MaskType) bundle.getSerializable("type");
            // How many rects are needed depends on the type: TAX_VIEW, TAX_LIST and OTHERCENTER
            // read index 1, USERCENTER_CERTIFICATE reads only index 0, and other types read none.
            ArrayList<Rect> rects = bundle.getParcelableArrayList("rect");
            guideImageRes = MaskHelper.getTipImageRes(type);

            //得到状态栏的高度
            int statusbarHeight = 0;
            // The status bar height comes from the platform dimen resource; if the identifier
            // lookup returns 0, the offset stays 0.
            int x = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (x > 0) {
                statusbarHeight = getResources().getDimensionPixelSize(x);
            }

            if(type == MaskType.HOME_FOUND_GAME || type == MaskType.GAME_GIFT){
            	guideImageLayoutParams.gravity = Gravity.TOP;
	            guideImageLayoutParams.topMargin = statusbarHeight;
	        }else if(type == MaskType.TAX_VIEW){
	        	guideImageLayoutParams.gravity = Gravity.BOTTOM;
	        	guideImageLayoutParams.bottomMargin = CommonUtils.dpToPx(5.0F, getActivity());

	        	guideViewRect = rects.get(1);
	        	ImageView tmpView = new ImageView(getActivity());
	            tmpView.setBackgroundResource(R.drawable.tips_06);
	            FrameLayout.LayoutParams tmpLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	            tmpLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	            int notTopBottom = getResources().getDisplayMetrics().heightPixels - guideViewRect.bottom;// 到屏幕底部的距离
	            // The margin is the distance from the rect's bottom to the screen bottom plus the
	            // rect's height, which equals heightPixels minus rect.top, so the extra tip sits
	            // right above the rect. For example, height 1920 with a rect from 1500 to 1600
	            // gives 320 + 100 = 420.
	            tmpLP.bottomMargin = notTopBottom + (guideViewRect.bottom - guideViewRect.top);
	            layout.addView(tmpView, tmpLP);
	        }else if(type == MaskType.USERCENTER_CERTIFICATE){
	        	guideViewRect = rects.get(0);
	        	guideImageLayoutParams.gravity = Gravity.TOP;
            	guideImageLayoutParams.topMargin = guideViewRect.top;
	        }else if(type == MaskType.TAX_LIST){
	        	guideViewRect = rects.get(0);
	        	ImageView tmpView = new ImageView(getActivity());
	            tmpView.setBackgroundResource(R.drawable.tips_03);
	            FrameLayout.LayoutParams tmpLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	            tmpLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	            int notTopBottom = getResources().getDisplayMetrics().heightPixels - guideViewRect.bottom;// 到屏幕底部的距离
	            // Here the extra tip's bottom lines up with the bottom of the first rect.
	            tmpLP.bottomMargin = notTopBottom;
	            layout.addView(tmpView, tmpLP);

	            // guideViewRect is reused, so the main tip now anchors to the second rect's top.
	            guideViewRect = rects.get(1);
	            guideImageLayoutParams.gravity = Gravity.TOP;
            	guideImageLayoutParams.topMargin = guideViewRect.top;
	        } else if(type == MaskType.OTHERCENTER){
	        	guideViewRect = rects.get(0);
	        	ImageView tmpView = new ImageView(getActivity());
	            tmpView.setBackgroundResource(R.drawable.tips_011);

	            FrameLayout.LayoutParams tmpLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	            // No gravity is set, so the extra tip sits at the top-left and is shifted down to
	            // the first rect's top.
	            tmpLP.topMargin = guideViewRect.top;
	            layout.addView(tmpView, tmpLP);

	            guideViewRect = rects.get(1);
	        	guideImageLayoutParams.gravity = Gravity.BOTTOM;
	        	guideImageLayoutParams.bottomMargin = getResources().getDisplayMetrics().heightPixels - guideViewRect.bottom;// 到屏幕底部的距离
	        	
	        }else{
	        	guideImageLayoutParams.gravity = Gravity.CENTER;
	        }
            guideImage.setBackgroundResource(guideImageRes);
        }

        layout.addView(guideImage);
        return layout;
    }

    @Override
    public void onClick(View v) {
        android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The fade-out is the exit animation applied as this fragment is removed.
        transaction.remove(this).commit();
    }

}
