/*
 * Finishes a bubble style change started by BubbleClickListener, reaching the progress bar, the
 * clicked checkbox and the activity through that listener. On success it moves the single checked
 * mark from the activity's selectedBox to the clicked box, stores the box's tag in the user
 * session and unlocks all bubble checkboxes. On failure it toasts the message, hides the bar and
 * also unlocks them.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.util.CommonUtils;

class BubbleSetCallback extends SignedRequest {
    final BubbleClickListener parent;

    BubbleSetCallback(BubbleClickListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleSuccess((UserSetpreference)response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSuccess((UserSetpreference)response);
    }

    public void handleSuccess(UserSetpreference response) {
        super.onSuccess(response);
        parent.progressBar.setVisibility(View.GONE);
        // selectedBox is null before any selection has been made, so there is nothing to uncheck
        // then.
        if (parent.activity.selectedBox != null)
            parent.activity.selectedBox.setChecked(false);
        parent.bubbleBox.setChecked(true);
        parent.activity.selectedBox = parent.bubbleBox;
        // The tag string that was sent as messagestyle is the value saved through setPhone.
        UserSession.getInstance().setPhone(String.valueOf(parent.bubbleBox.getTag()));
        for (int i = 0; i < parent.activity.bubbleContainer.getChildCount(); i++) {
            CheckBox bubbleBox = (CheckBox) parent.activity.bubbleContainer.getChildAt(i).findViewById(R.id.bubble_name_view);
            bubbleBox.setClickable(true);
        }
    }

    @Override
    public void onFail(Exception ex, int status, String message) {
        super.onFail(ex, status, message);
        CommonUtils.showToast(parent.activity, message);
        parent.progressBar.setVisibility(View.GONE);
        // Unlocking on failure as well is required; without it the checkboxes stay unclickable
        // after a failed request.
        for (int i = 0; i < parent.activity.bubbleContainer.getChildCount(); i++) {
            CheckBox bubbleBox = (CheckBox) parent.activity.bubbleContainer.getChildAt(i).findViewById(R.id.bubble_name_view);
            bubbleBox.setClickable(true);
        }
    }
}
