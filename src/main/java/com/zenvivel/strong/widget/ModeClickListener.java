/*
 * Handles a tap on the bottom-bar mode label: it switches the overlay's mode and shows the new
 * mode's name on the tapped label.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.widget.TextView;

class ModeClickListener implements View.OnClickListener {
    final HierarchyView hierarchyView;

    ModeClickListener(HierarchyView hierarchyView) {
        this.hierarchyView = hierarchyView;
    }

    @Override
    public void onClick(View view) {
        // toggles between browse mode (0) and edit mode (1)
        hierarchyView.setMode(hierarchyView.getMode() == 0 ? 1 : 0);
        TextView modeView = (TextView) view;
        // From help mode (2), the toggle above lands on browse mode (0).
        modeView.setText(HierarchyView.MODE_NAMES[hierarchyView.getMode()]);
    }
}
