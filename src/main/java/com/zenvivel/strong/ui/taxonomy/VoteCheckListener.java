/*
 * Keeps TaxonomyVoteView.checkedBoxes in step with the user's taps and colors each box's text by
 * its state. A poll whose multi value is nonzero allows several boxes, each moved in and out of
 * the list as it is tapped. Otherwise the list holds at most one box, and selecting a different
 * one unchecks the previous box.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenvivel.strong.R;

class VoteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TaxonomyVoteView voteView;

    VoteCheckListener(TaxonomyVoteView view) {
        this.voteView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CheckBox previous;
        int index;
        if(voteView.poll.getMulti() != 0) {
            // A box already in the list is being unchecked, so it is removed and its text goes
            // back to color_g4.
            for(index = 0; index < voteView.checkedBoxes.size(); ++index) {
                if(button == voteView.checkedBoxes.get(index)) {
                    button.setChecked(isChecked);
                    button.setTextColor(voteView.getResources().getColor(R.color.color_g4));
                    voteView.checkedBoxes.remove(index);
                    return;
                }
            }

            voteView.checkedBoxes.add((CheckBox)button);
            button.setTextColor(Color.parseColor("#e7675c"));
        } else {
            // In single-choice mode, index 0 holds the only selected box.
            if(voteView.checkedBoxes.size() > 0) {
                previous = (CheckBox)voteView.checkedBoxes.get(0);
            } else {
                previous = null;
            }

            if(button != previous) {
                if(previous != null) {
                    // If the previous box shares this listener, setChecked(false) re-enters here
                    // while it is still at index 0. That nested call only turns its text back to
                    // color_g4.
                    previous.setChecked(false);
                }

                voteView.checkedBoxes.clear();
                voteView.checkedBoxes.add(0, (CheckBox)button);
            }

            // The color follows the box's real state. Tapping the selected box again unchecks and
            // greys it, but it stays in the list.
            if(button.isChecked()) {
                button.setTextColor(Color.parseColor("#e7675c"));
            } else {
                button.setTextColor(voteView.getResources().getColor(R.color.color_g4));
            }
        }

    }
}
