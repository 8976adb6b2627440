/*
 * Overlay fragment that shows a key string in a panel over a background, fading both in and out
 * over 200 ms. setKey may be called before the view exists: the key is stored and applied in
 * onCreateView. The root starts invisible. fadeIn shows it, a tap on the background calls fadeOut,
 * and the animation listener hides the root when the fade ends. fadeIn, fadeOut, isShowing and
 * setPanelVisible all use the views, so they need onCreateView to have run first.
 */
package com.zenvivel.strong.ui.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;

public class CopyKeyFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private View bgView;
	private View contentView;
	private TextView keyView;

	private String key = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.store_mine_copy_key, null, false);
		bgView = rootView.findViewById(R.id.copy_key_bg_view);
		contentView = rootView.findViewById(R.id.copy_key_content_view);
		keyView = (TextView) rootView.findViewById(R.id.copy_key_key_view);
		setKey(key);

		bgView.setOnClickListener(this);
		// The content view also gets this listener, but onClick ignores its id, so only background
		// taps close the panel.
		contentView.setOnClickListener(this);

		setPanelVisible(false);

		return rootView;
	}

	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.copy_key_bg_view:
			fadeOut();
			break;
		}
	}

	public void setKey(String key) {
		this.key = key;
		if (keyView != null) {
			keyView.setText(key);
		}
	}

	public void fadeIn() {
		setPanelVisible(true);
		// fadeOut removes the background listener, so fadeIn has to attach it again before the
		// panel can be closed.
		bgView.setOnClickListener(this);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		// Fill-after keeps the end alpha once the animation stops; without it the views would jump
		// back to their starting alpha.
		alpha.setFillAfter(true);
		alpha.setDuration(200);
		bgView.startAnimation(alpha);
		contentView.startAnimation(alpha);
	}

	public void fadeOut() {
		// Detaching the listener first stops further background taps from restarting the fade
		// while it runs.
		bgView.setOnClickListener(null);

		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setFillAfter(true);
		alpha.setDuration(200);
		// The root is hidden only when this animation ends, so isShowing stays true for the whole
		// 200 ms fade.
		alpha.setAnimationListener(fadeOutListener);
		bgView.startAnimation(alpha);
		contentView.startAnimation(alpha);
	}

	public boolean isShowing() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	public void setPanelVisible(boolean visible) {
		// INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
		rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	private Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			setPanelVisible(false);
		}
	};
}
