package com.zenvivel.strong.ui.friend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.strong.Phone;

/**
 * Finding list rows on the phone's screen and tapping them as a list does.
 */
class Rows {

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with id in the list row that shows text. */
    static View inRow(Phone phone, String text, int id) {
        View view = find(phone.activity().getWindow().getDecorView(), text);
        while (view != null && (view.getParent() instanceof View) && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        return view.findViewById(id);
    }

    /** Taps the list row that shows text, as the list does. */
    static void clickRow(Phone phone, String text) {
        View view = find(phone.activity().getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }
}
