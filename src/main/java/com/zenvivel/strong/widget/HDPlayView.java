/*
 * Builds a voice-message button on top of VoicePlayView. Shared setup adds a duration label on the
 * left, a play/stop icon on the right and a small centered spinner, then applies style 0. setType
 * switches between a compact style (1) and the default style, changing the background, text size,
 * width and icon set together. A click calls the base class's triggerPlay. Each status change
 * shows the spinner only while DOWNLOADING and then refreshes the icon.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.f.AudioSession;
import com.zenvivel.strong.util.CommonUtils;

public class HDPlayView extends VoicePlayView implements View.OnClickListener {

	private ProgressBar progressBar;
	private TextView durationText;
	private ImageView playIcon;
	/**
	 * Style selector: 1 means compact and any other value means the default style; setType and the
	 * icon refresh both read it.
	 */
	private int type;
	private int duration;

	public HDPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		startDownload();
	}

	public HDPlayView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		startDownload();
	}

	public HDPlayView(Context context) {
		super(context);
		startDownload();
	}
    @Override
    protected void onAutoPlayChanged(boolean oldPlay) {
    	
    }
	@Override
	protected void onStatusChanged() {
		// The spinner is visible only in the DOWNLOADING state, and the icon refresh that follows
		// picks stop or play from the same status.
		progressBar.setVisibility(status == VoiceStatus.DOWNLOADING ? View.VISIBLE : View.GONE);
		cancelRequest();
	}

	@Override
	protected void onPlayStartedHook(AudioSession audioSession) {
		
	}

	@Override
	protected void onPlayStoppedHook(AudioSession audioSession, int reason) {
		
	}

	@Override
	public void onClick(View v) {
		triggerPlay();
	}

	/**
	 * Every constructor runs this. The children must exist before setType(0), because setType sets
	 * the label's text size and the icon refresh writes to playIcon.
	 */
	private void startDownload() {
		setOnClickListener(this);

		durationText = new TextView(getContext());
		durationText.setTextColor(getResources().getColor(R.color.color_g4));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(durationText, layoutParams);

		playIcon = new ImageView(getContext());
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(playIcon, layoutParams);

		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progressBar, layoutParams);

		setType(0);
	}

	public void setDuration(int duration) {
		// Negative input is clamped, so -3 shows 0" while 15 shows 15".
		this.duration = duration >= 0 ? duration : 0;
		durationText.setText(this.duration + "\"");
	}

	public int getDuration() {
		return duration;
	}

	public void setType(int type) {
		this.type = type;
		setBackgroundResource(this.type == 1 ? R.drawable.com_btn_sound_sbg : R.drawable.com_btn_sound_bg);
		durationText.setTextSize(this.type == 1 ? 10.0F : 12.0F);

		cancelRequest();

		// A view that is not yet attached may have no layout params, so a WRAP_CONTENT pair is
		// created to let the width still be set.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams == null)
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Compact style is 50dp wide and any other type is 76dp, converted to pixels for the
		// screen density.
		layoutParams.width = CommonUtils.dpToPx(this.type == 1 ? 50 : 76, getContext());
		setLayoutParams(layoutParams);
	}

	public String getUrl() {
		return url;
	}

	private void cancelRequest() {
		// Only PLAYING shows the stop image. Every other status, including DOWNLOADING, shows the
		// play image of the current style.
		if (status == VoiceStatus.PLAYING)
			playIcon.setImageResource(type == 1 ? R.drawable.com_btn_sound_sstop : R.drawable.com_btn_sound_stop);
		else
			playIcon.setImageResource(type == 1 ? R.drawable.com_btn_sound_splay : R.drawable.com_btn_sound_plays);
	}
}
