/*
 * Fills the developer section of the game intro page from a Common.GameDetail. Developer name,
 * online time, current version and platform version each either fill their TextView or hide their
 * whole row when empty. A flag records whether any of them was shown, and the empty placeholder
 * appears only when none was.
 */
package com.zenvivel.strong.ui.commentstar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;

class DeveloperInfoBinder {
    final GameIntroActivity activity;
    View view;

    DeveloperInfoBinder(GameIntroActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    void bindDeveloper(Common.GameDetail detail) {
        // Stays true until one of the four fields has text; with all four empty it stays true and
        // empty_text is shown.
        boolean notDeveloper = true;
        TextView developNameView = (TextView) view.findViewById(R.id.develop_name);
        // getDeveloper() must not be null; only its name is checked for emptiness.
        if (!TextUtils.isEmpty(detail.getDeveloper().getName())) {
            developNameView.setText(detail.getDeveloper().getName());
            notDeveloper = false;
        } else {
            // The whole develop_view row is hidden, not just the value, so no bare label is left.
            view.findViewById(R.id.develop_view).setVisibility(View.GONE);
        }

        TextView updateTimeView = (TextView) view.findViewById(R.id.update_time);
        if (!TextUtils.isEmpty(detail.getOnlinetime())) {
            updateTimeView.setText(detail.getOnlinetime());
            notDeveloper = false;
        } else {
            view.findViewById(R.id.update_time_view).setVisibility(View.GONE);
        }

        TextView versionView = (TextView) view.findViewById(R.id.version);
        if (!TextUtils.isEmpty(detail.getCurrentversion())) {
            versionView.setText(detail.getCurrentversion());
            notDeveloper = false;
        } else {
            view.findViewById(R.id.version_view).setVisibility(View.GONE);
        }

        TextView adaptView = (TextView) view.findViewById(R.id.compatibility);
        if (!TextUtils.isEmpty(detail.getPlatformversion())) {
            adaptView.setText(detail.getPlatformversion());
            notDeveloper = false;
        } else {
            view.findViewById(R.id.compatibility_view).setVisibility(View.GONE);
        }

        // from_view is hidden on every bind, whatever the detail holds.
        view.findViewById(R.id.from_view).setVisibility(View.GONE);
        // Shows the placeholder only when none of the four fields had text, and hides it
        // otherwise.
        view.findViewById(R.id.empty_text).setVisibility(notDeveloper ? View.VISIBLE : View.GONE);
    }
}
