/*
 * Keeps the option checkboxes of a poll in sync when one is toggled: with index 0 every option in
 * the activity's optionViews is unchecked first and the toggled one is then set to its new state,
 * leaving at most one checked; any other index leaves the other options as they are.
 */
package com.zenvivel.strong.ui.board.vote;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenvivel.strong.R;

class VoteOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VoteDetailsActivity activity;
    final int index;

    VoteOptionCheckListener(VoteDetailsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clearing all boxes also clears the one just toggled, which is why its state is set again
        // right after.
        if (index == 0) {
            for (int i = 0; i < activity.optionViews.size(); i++) {
                ((CheckBox) activity.optionViews.get(i).findViewById(R.id.vote_option_checkbox_view))
                        .setChecked(false);
            }
        }
        if (isChecked) {
            buttonView.setChecked(true);
        } else {
            buttonView.setChecked(false);
        }
    }
}
