/*
 * Counts whole seconds while the owner's recorder is recording and shows the count in the
 * record_time text view. Each handled message adds one second and, while recording continues,
 * queues the next message on the owner's handler one second later. Once recording stops, no
 * further message is queued and the count stays where it is. reset returns the counter and the
 * label to zero and hidden, and getSeconds reports the elapsed count.
 */
package com.zenvivel.strong.ui.board.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.zenvivel.strong.R;

final class TimerHandler extends Handler {

	final VoicePublishFragment owner;

	TimerHandler(VoicePublishFragment owner) {
		this.owner = owner;
	}

	TextView timeView;
	int seconds = 0;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The label is looked up on the first message, so recordLayout must exist by then.
		if (timeView == null)
			timeView = (TextView) owner.recordLayout
					.findViewById(R.id.record_time);

		if (owner.recorder.isRecording()) {
			// Pre-increment shows 1 on the first tick. The label fades in over 300 ms the first
			// time it is found invisible.
			timeView.setText(String.valueOf(++seconds));
			if (seconds > 0 && timeView.getVisibility() == View.INVISIBLE) {
				timeView.setVisibility(View.VISIBLE);
				AlphaAnimation animation = new AlphaAnimation(0, 1);
				animation.setDuration(300L);
				timeView.startAnimation(animation);
			}
			// Queues message 1 with a 1000 ms delay through the owner's handler.
			owner.handler.sendMessageDelayed(
					owner.handler.obtainMessage(1),
					1000L);
		}
	}

	/**
	 * Without a prior message timeView is still null, and only the counter is cleared.
	 */
	public void reset() {
		if (timeView != null) {
			timeView.setText("0");
			timeView.setVisibility(View.INVISIBLE);
		}
		seconds = 0;
	}

	public int getSeconds() {
		return seconds;
	}

}
