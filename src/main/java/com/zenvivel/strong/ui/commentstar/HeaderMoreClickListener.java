/*
 * Runs when the title header's more button is tapped: it hides the header and sets revert-show on
 * the activity's comment adapter to true.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

class HeaderMoreClickListener implements View.OnClickListener {
    final HeaderScrollListener owner;
    final GameViewActivity activity;

    HeaderMoreClickListener(final HeaderScrollListener owner, GameViewActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reaches the header and the adapter through the owner's activity, not through this
        // class's own activity field.
        owner.header.setVisibility(View.INVISIBLE);
        owner.activity.commentAdapter.setRevertShow(true);
    }
}
