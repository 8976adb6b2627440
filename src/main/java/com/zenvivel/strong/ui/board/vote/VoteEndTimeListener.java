/*
 * Final step of choosing a poll end time. It stores the picked hour and minute on the activity
 * reached through CreateVoteDateSetListener, then combines them with the year, month and day
 * already held there into one Calendar. A time before now is rejected with a toast and the label
 * reset. Otherwise the formatted time is written to create_vote_date_view.
 */
package com.zenvivel.strong.ui.board.vote;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class VoteEndTimeListener implements TimePickerDialog.OnTimeSetListener {
	final CreateVoteDateSetListener dateListener;

	VoteEndTimeListener(CreateVoteDateSetListener createvotedatesetlistener) {
		super();
		dateListener = createvotedatesetlistener;
	}

	@Override
	public void onTimeSet(TimePicker timepicker, int i, int j) {
		dateListener.activity.hour = i;
		dateListener.activity.minute = j;
		Calendar calendar = Calendar.getInstance();
		int k = dateListener.activity.year;
		int l = dateListener.activity.month;
		int i1 = dateListener.activity.day;
		i = dateListener.activity.hour;
		j = dateListener.activity.minute;
		// Calendar.set expects a zero-based month and leaves seconds and milliseconds from
		// getInstance. The comparison and the shown text therefore carry the current seconds.
		calendar.set(k, l, i1, i, j);
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// Only a strictly earlier time is rejected; the fields hour and minute are stored even
		// when the time is rejected.
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			CommonUtils.showToast(dateListener.activity, "结束时间不能低于当前时间");
			((TextView) dateListener.activity
					.findViewById(R.id.create_vote_date_view)).setText("投票结束时间");
		} else {
			String s = simpledateformat.format(Long.valueOf(calendar
					.getTimeInMillis()));
			((TextView) dateListener.activity
					.findViewById(R.id.create_vote_date_view)).setText(s);
		}
	}
}
