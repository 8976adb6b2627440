/*
 * Turns gestures on the overlay into actions. A long press opens a single-choice mode dialog. A
 * single tap in the top 50 px strip works the corner controls, and a tap anywhere else selects
 * through hitTest.
 */
package com.zenvivel.strong.widget;

import android.app.AlertDialog;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HierarchyView hierarchyView;

    TapGestureListener(HierarchyView hierarchyView) {
        this.hierarchyView = hierarchyView;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hierarchyView.getContext());
        // The current mode is preselected, and ModeChoiceListener applies the choice.
        builder.setTitle("模式选择").setSingleChoiceItems(HierarchyView.MODE_NAMES, hierarchyView.getMode(), new ModeChoiceListener(this)).show();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (event.getY() < 50) {
            if (event.getX() < 50) {
                // toggles the help mode (2), falling back to browse mode (0)
                hierarchyView.setMode(hierarchyView.getMode() == 2 ? 0 : 2);
            } else if (event.getX() > hierarchyView.rootView.getMeasuredWidth() - 50) {
                // While bypass is on, onTouchEvent skips the detector, so this tap can switch
                // bypass on but not off.
                hierarchyView.setByPass(!hierarchyView.isBypass());
            }
        } else {
            // Raw screen coordinates are used because containsPoint compares them with
            // getLocationOnScreen.
            hierarchyView.hitTest(event.getRawX(), event.getRawY(), hierarchyView.rootView, 0);
        }
        return true;
    }
}
