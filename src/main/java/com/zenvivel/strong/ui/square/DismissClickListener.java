/*
 * Closes SeqRecommendActivity's confirmation dialog on click.
 */
package com.zenvivel.strong.ui.square;

import android.view.View;

 class DismissClickListener implements View.OnClickListener {

     final SeqRecommendActivity activity;

     DismissClickListener(SeqRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time, so whichever dialog it holds then is the one dismissed.
        activity.confirmDialog.dismiss();
    }
}
