/*
 * Puts a game's detailed description from Common.GameDetail into the intro page's
 * ExpandableTextView.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.widget.ExpandableTextView;

class IntroDescriptionBinder {
    final GameIntroActivity activity;
    View view;

    IntroDescriptionBinder(GameIntroActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    void bindDescription(Common.GameDetail detail) {
        // Looked up on each call rather than cached, since the binder keeps only the root view and
        // the activity.
        ExpandableTextView descriptionView = (ExpandableTextView) view.findViewById(R.id.content_txt);
        descriptionView.setText(detail.getDetaileddesc());
    }

}
