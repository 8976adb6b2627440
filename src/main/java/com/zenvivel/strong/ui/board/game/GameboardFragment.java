/*
 * Fragment whose only content is an empty full-screen FrameLayout. The frame carries a click
 * listener that does nothing, so taps on the blank area are consumed here and do not pass to views
 * beneath the fragment.
 */
package com.zenvivel.strong.ui.board.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvivel.strong.base.BaseFragment;

/**
 * 空白全屏片段，拦截背景点击
 * 
 */
public class GameboardFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// MATCH_PARENT in both directions makes the frame cover the whole container, so every
		// background tap lands on it.
		FrameLayout contentView = new FrameLayout(getActivity());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		contentView.setOnClickListener(new EmptyClickListener(this));

		return contentView;
	}

}
