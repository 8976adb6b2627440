/*
 * Dialog click handler for deleting a content item. Only choice 0 acts: it deletes the content's
 * resid through deleteContentAsMaster(resid, false) when the activity's isMaster is set, and
 * through deleteContent otherwise.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.DialogInterface;

import com.zenvivel.strong.model.Common;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final TaxonomyCommentsActivity activity;
    final Common.Content content;

    DeleteConfirmListener(TaxonomyCommentsActivity activity, Common.Content content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (activity.isMaster) {
                    activity.deleteContentAsMaster(content.getResid(), false);
                } else {
                    activity.deleteContent(content.getResid());
                }
                break;
        }
    }
}
