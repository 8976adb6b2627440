/*
 * Runs a resend-code countdown on a TextView. Each handled message takes one second off the count,
 * shows it and disables the view, then posts itself again one second later while the static
 * keepCounting flag is true. When the count reaches zero the view is re-enabled with the plain
 * resend label. The caller must send the first message.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zenvivel.strong.R;

public class CountdownHandler extends Handler {

	private Context context;
	private int remaining;
	private TextView countdownView;
	/**
	 * Static, so every instance reads this one flag; setting it false stops the rescheduling after
	 * the current tick.
	 */
	public static boolean keepCounting;

	public CountdownHandler(Context context, int inactiveSeconds, TextView countdownView) {
		super();
		this.context = context;
		this.remaining = inactiveSeconds;
		this.countdownView = countdownView;
	}

	@Override
	public void handleMessage(Message msg) {
		remaining--;
		if (remaining == 0) {
			countdownView.setText("重新发送");
			countdownView.setBackgroundColor(context.getResources().getColor(R.color.sms_again_hight));
			countdownView.setEnabled(true);
		} else {
			countdownView.setText("重新发送" + remaining + "S");
			countdownView.setBackgroundColor(context.getResources().getColor(R.color.sms_again));
			countdownView.setEnabled(false);
			if (keepCounting) {
				// Example: built with 60, the first message shows 59S, and each repost one second
				// later lowers it until the 60th message shows the enabled resend label.
				sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

}
