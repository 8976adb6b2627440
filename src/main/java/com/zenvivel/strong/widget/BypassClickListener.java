/*
 * Handles a tap on the bottom-bar bypass label: it flips the overlay's bypass flag, then relabels
 * the tapped TextView to show the new state.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.widget.TextView;

class BypassClickListener implements View.OnClickListener {
    final HierarchyView hierarchyView;

    BypassClickListener(HierarchyView hierarchyView) {
        this.hierarchyView = hierarchyView;
    }

    @Override
    public void onClick(View view) {
        hierarchyView.setByPass(!hierarchyView.isBypass());
        TextView bypassView = (TextView) view;
        bypassView.setText(hierarchyView.isBypass() ? "BYPASS" : "NORMAL");
    }
}
