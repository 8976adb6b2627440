/*
 * Records a voice clip while the record button is held, then lets the user play it back, re-record
 * it or send it. Pressing starts the shared recorder with a 2 s minimum and a 60 s maximum, and
 * releasing stops it. The recorder reports back through onSessionStart, onTimer and onSessionStop,
 * and only a take that reached the minimum replaces the record layout with a playback layout
 * showing its length. A TimerHandler counts seconds, driven by message 1. Callers read the result
 * through isRecorded, getRecordPath and getDuration and hear about state changes through
 * GameboardStateListener.
 */
package com.zenvivel.strong.ui.board.game;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.f.AudioHub;
import com.zenvivel.strong.f.AudioPlayer;
import com.zenvivel.strong.f.AudioSession;
import com.zenvivel.strong.f.RecordListener;
import com.zenvivel.strong.f.RecordSession;
import com.zenvivel.strong.f.SessionListener;
import com.zenvivel.strong.f.TimerListener;
import com.zenvivel.strong.f.TimerType;

public class VoicePublishFragment extends BaseFragment implements OnClickListener, OnTouchListener, SessionListener,
		TimerListener, RecordListener {
	ViewGroup recordLayout;

	private ImageView leftAnim;
	private ImageView rightAnim;
	private ViewGroup playbackLayout;

	private ImageView recordButton;

	/**
	 * The recorder comes from AudioHub; this fragment installs itself as its listener and timer
	 * listener on every press.
	 */
	RecordSession recorder = AudioHub.getRecorder();

	private String recordPath;
	private int duration;

	private ViewGroup container;
	/**
	 * Set only by the MIN_TIME timer for the current take; it decides whether onSessionStop
	 * switches to playback and whether getRecordPath returns a path.
	 */
	private boolean recorded;

	private GameboardStateListener listener;
	/**
	 * Attached only in onCreateView, so it must be set before the view is created.
	 */
	private OnClickListener sendListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container1, Bundle savedInstanceState) {
		// The container holds one of the two layouts at a time; reset and onSessionStop swap them.
		container = new FrameLayout(getActivity());
		container.setBackgroundColor(Color.parseColor("#6b7479"));

		recordLayout = (ViewGroup) inflater.inflate(R.layout.board_publish_voice1, null, false);
		leftAnim = (ImageView) recordLayout.findViewById(R.id.anim_left);
		rightAnim = (ImageView) recordLayout.findViewById(R.id.anim_right);

		recordButton = (ImageView) recordLayout.findViewById(R.id.record_btn);
		recordButton.setOnTouchListener(this);

		container.addView(recordLayout);

		playbackLayout = (ViewGroup) inflater.inflate(R.layout.board_publish_voice2, null, false);
		Bundle args = getArguments();
		if (args != null) {
			// has_send defaults to true, so the send button is hidden only when the argument is
			// explicitly false.
			boolean hasSend = args.getBoolean("has_send", true);
			if (!hasSend) {
				playbackLayout.findViewById(R.id.recorded_send_btn).setVisibility(View.GONE);
			}
		}
		if (sendListener != null) {
			playbackLayout.findViewById(R.id.recorded_send_btn).setOnClickListener(sendListener);
		}
		playbackLayout.findViewById(R.id.recorded_play_btn).setOnClickListener(this);
		playbackLayout.findViewById(R.id.rerecord_btn).setOnClickListener(this);
		return container;
	}

	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);
	}

	/**
	 * Guards stopAnimations, which casts the backgrounds to AnimationDrawable; those casts hold
	 * only after startAnimations has installed such drawables.
	 */
	boolean animating;

	final void startAnimations() {
		animating = true;

		AnimationDrawable leftAnimDrawable = createFrameAnimation(true);
		leftAnim.setBackgroundDrawable(leftAnimDrawable);
		AnimationDrawable rightAnimDrawable = createFrameAnimation(false);
		rightAnim.setBackgroundDrawable(rightAnimDrawable);

		// Calling stop before start makes start take effect even if the drawable already counts as
		// running.
		leftAnimDrawable.stop();
		leftAnimDrawable.start();

		rightAnimDrawable.stop();
		rightAnimDrawable.start();
	}

	private void stopAnimations() {
		if (animating) {
			animating = false;
			((AnimationDrawable) leftAnim.getBackground()).stop();
			leftAnim.clearAnimation();
			// Restores the static first frame once the animation ends.
			leftAnim.setBackgroundResource(R.drawable.tabbar_talk_left1);

			((AnimationDrawable) rightAnim.getBackground()).stop();
			rightAnim.clearAnimation();
			rightAnim.setBackgroundResource(R.drawable.tabbar_talk_right1);
		}
	}

	private AnimationDrawable createFrameAnimation(boolean leftAnim) {
		Drawable frame1Drawable;
		Drawable frame2Drawable;
		Drawable frame3Drawable;
		if (leftAnim) {
			frame1Drawable = getResources().getDrawable(R.drawable.tabbar_talk_left2);
			frame2Drawable = getResources().getDrawable(R.drawable.tabbar_talk_left3);
			frame3Drawable = getResources().getDrawable(R.drawable.tabbar_talk_left4);
		} else {
			frame1Drawable = getResources().getDrawable(R.drawable.tabbar_talk_right2);
			frame2Drawable = getResources().getDrawable(R.drawable.tabbar_talk_right3);
			frame3Drawable = getResources().getDrawable(R.drawable.tabbar_talk_right4);
		}

		// Three frames of 300 ms each, looping, so one full cycle takes 900 ms.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(frame1Drawable, 300);
		anim.addFrame(frame2Drawable, 300);
		anim.addFrame(frame3Drawable, 300);
		anim.setOneShot(false);
		return anim;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startAnimations();
			// Ends any earlier session before a new one starts; the isRecording check below then
			// skips the start if the recorder is still busy.
			recorder.stop();

			// Clears pending ticks and the seconds count so the new take is timed from zero.
			handler.removeMessages(1);
			handler.reset();
			if (!recorder.isRecording()) {
				recorded = false;
				duration = 0;
				recordButton.setSelected(true);

				// A take shorter than 2000 ms never sets recorded, and 60000 ms matches the 60 s
				// shown in the MAX_TIME alert.
				recorder.setMinTimeout(2000);
				recorder.setMaxTimeout(60000);
				recorder.setListener((RecordListener) this);
				recorder.setTimerListener((TimerListener) this);
				recorder.start(StrongConfig.newVoiceFilePath(getActivity()), 1, 8000, 1);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release and cancel only stop the recorder; onSessionStop decides whether the take is
			// kept.
			handler.removeMessages(1);
			hideMask();
			recordButton.setSelected(false);
			stopAnimations();
			if (recorder != null) {
				recorder.stop();
			}
			break;
		}
		// Returning true consumes the press, so the button also receives the matching ACTION_UP or
		// ACTION_CANCEL.
		return true;
	}

	private Animation slideOutLeft() {
		return createSlideAnimation(0, -1f, 0, 0);
	}

	private Animation slideOutRight() {
		return createSlideAnimation(0, 1f, 0, 0);
	}

	private Animation slideInFromLeft() {
		return createSlideAnimation(-1, 0, 0, 0);
	}

	private Animation slideInFromRight() {
		return createSlideAnimation(1, 0, 0, 0);
	}

	/**
	 * Deltas are fractions of the view's own width, so slideOutLeft moves a layout from 0 to one
	 * full width left in 400 ms.
	 */
	private Animation createSlideAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF,
				toXDelta, Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
		animation.setDuration(400);
		return animation;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Re-recording tells the listener, removes the voice highlight from the publish tool and
		// swaps back to the record layout.
		case R.id.rerecord_btn:
			if (listener != null) {
				listener.onPageChanged(this);
			}
			updatePublishTool(false);
			reset();
			break;

		case R.id.recorded_play_btn:
			// The play button toggles playback: a tap while playing only stops it.
			if (AudioPlayer.getInstance().isPlaying()) {
				AudioPlayer.getInstance().stop();
				return;
			}

			if (recordPath != null) {
				AudioPlayer.getInstance().setListener(this);
				AudioPlayer.getInstance().start(recordPath);
			}
			break;
		}
	}

	/**
	 * Expects the playback layout to be showing, because adding recordLayout while it is still a
	 * child of the container throws IllegalStateException. After the swap it clears the take's
	 * duration, flag and path.
	 */
	public void reset() {
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().stop();
		}

		playbackLayout.startAnimation(slideOutRight());
		container.removeView(playbackLayout);

		recordLayout.startAnimation(slideInFromLeft());
		container.addView(recordLayout);

		duration = 0;
		recorded = false;
		recordPath = null;
	}

	@Override
	public void onTimer(TimerType type) {
		switch (type) {
		case MIN_TIME:
			recorded = true;
			showMaskDialog();
			break;
		// On reaching the maximum the fragment stops the recorder itself, which leads to
		// onSessionStop, and posts the alert as message 2.
		case MAX_TIME:
			recordButton.setSelected(false);
			stopAnimations();
			recorder.stop();
			int maxSecends = 60;
			AlertMessage alertMessage = new AlertMessage();
			alertMessage.setTitle(getString(R.string.dialog_title));
			alertMessage.setMessage(getString(R.string.post_over_time, maxSecends));
			alertMessage.setNegativeText(getString(R.string.dialog_close));
			sendMessage(2, alertMessage);
			break;
		}
	}

	@Override
	public void onSessionStart(RecordSession recorder) {
		if (listener != null) {
			listener.onPrepared(this);
		}

		recordPath = null;
		duration = 0;
		recorded = false;
		handler.sendMessage(handler.obtainMessage(1));
	}

	private void showMaskDialog() {
		addFragment(getActivity(), GameboardFragment.class.getName(), null, "mask",
				R.id.content_parent_id);
	}

	private void hideMask() {
		removeFragment("mask");
	}
	
	@Override
	public void onSessionStop(RecordSession session, int code) {
		// only a recording that reached the minimum length switches to playback
		if (recorded) {
			updatePublishTool(true);
			recordLayout.startAnimation(slideOutLeft());
			container.removeView(recordLayout);

			playbackLayout.startAnimation(slideInFromRight());
			container.addView(playbackLayout);

			// The length is read from the handler before handler.reset() below clears it, and it
			// is shown as seconds followed by two quote marks, for example 12''.
			duration = handler.getSeconds();

			TextView btn = (TextView) playbackLayout.findViewById(R.id.recorded_play_btn);
			if (btn != null) {
				btn.setText(handler.getSeconds() + "''");
			}
		}

		if (listener != null) {
			listener.onFinished(this);
		}

		// The path is stored for every stopped session, even a too-short one. getRecordPath still
		// returns a path only when recorded is set, and it reads it from the recorder instead of
		// this field.
		recordPath = session.getPath();
		handler.reset();
	}

	public String getRecordPath() {
		return !recorded ? null : recorder.getPath();
	}

	public int getDuration() {
		return duration;
	}

	@Override
	public void onSessionStart(AudioSession audioPlayer) {
		TextView btn = (TextView) container.findViewById(R.id.recorded_play_btn);
		if (btn != null) {
			btn.setBackgroundResource(R.drawable.voice_stop_btn);
		}
	}

	@Override
	public void onSessionStop(AudioSession audioPlayer, int errorCode) {
		TextView btn = (TextView) container.findViewById(R.id.recorded_play_btn);
		if (btn != null) {
			btn.setBackgroundResource(R.drawable.voice_play_btn);
		}
	}

	private void updatePublishTool(boolean voiceHighlight) {
		// Looks up the publish_tool fragment, and does nothing when no fragment with that tag is
		// present.
		PublishToolFragment f = (PublishToolFragment) findFragment("publish_tool");
		if (f != null) {
			f.setVoiceHighlight(voiceHighlight);
		}
	}

	public boolean isRecorded() {
		return recorded;
	}

	public void setListener(GameboardStateListener listener) {
		this.listener = listener;
	}

	public void setSendListener(OnClickListener listener) {
		this.sendListener = listener;
	}

	/**
	 * Created as a field initializer when the fragment is constructed, so onTouch and
	 * onSessionStart can use it before any view exists.
	 */
	final TimerHandler handler = new TimerHandler(this);

}
