/*
 * Handles a tap on the exit label by asking the overlay to remove itself from its root view.
 */
package com.zenvivel.strong.widget;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final HierarchyView hierarchyView;

    ExitClickListener(HierarchyView hierarchyView) {
        this.hierarchyView = hierarchyView;
    }

    @Override
    public void onClick(View v) {
        hierarchyView.dismiss();
    }
}
