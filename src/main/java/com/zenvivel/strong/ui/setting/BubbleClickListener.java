/*
 * Sends the chosen message bubble style to user/setpreference when a bubble is clicked. It shows
 * the progress bar, posts the clicked checkbox's tag as the style and locks every bubble checkbox.
 * BubbleSetCallback later hides the bar and unlocks the checkboxes, on success or on failure.
 */
package com.zenvivel.strong.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSetpreference;

class BubbleClickListener implements View.OnClickListener {
    final SettingBubbleActivity activity;
    final ProgressBar progressBar;
    final CheckBox bubbleBox;

    BubbleClickListener(SettingBubbleActivity activity, ProgressBar progressBar, CheckBox bubbleBox) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.bubbleBox = bubbleBox;
    }

    @Override
    public void onClick(View v) {
        SignedRequest callback = new BubbleSetCallback(this, activity);
        progressBar.setVisibility(View.VISIBLE);
        UserSetpreference.Input input = new UserSetpreference.Input();
        input.setMessagestyle(String.valueOf(bubbleBox.getTag()));
        callback.callApi("user/setpreference", input, UserSetpreference.class);
        // block further selections until the request finishes
        for (int i = 0; i < activity.bubbleContainer.getChildCount(); i++) {
            // This local shadows the bubbleBox field; the field stays the clicked box, which the
            // callback later marks as checked.
            CheckBox bubbleBox = (CheckBox) activity.bubbleContainer.getChildAt(i).findViewById(R.id.bubble_name_view);
            bubbleBox.setClickable(false);
        }
    }
}
