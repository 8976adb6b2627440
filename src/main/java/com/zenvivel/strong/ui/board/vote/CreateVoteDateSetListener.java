/*
 * Receives the end date picked for a new vote, stores year, month (zero-based, as DatePicker
 * reports it) and day on CreateVoteActivity, then opens a 24-hour time picker seeded with the
 * activity's current hour and minute, whose result goes to VoteEndTimeListener.
 */
package com.zenvivel.strong.ui.board.vote;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

class CreateVoteDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateVoteActivity activity;

    CreateVoteDateSetListener(CreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.year = year;
        activity.month = month;
        activity.day = day;
        new TimePickerDialog(activity, new VoteEndTimeListener(this), activity.hour, activity.minute, true).show();
    }
}
