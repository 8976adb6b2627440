/*
 * On click of a text link row, logs a ClickBoardTop event with the game id and link id, then opens
 * the link's URL through Appurl.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.ApiRequests;

class TextLinkClickListener implements View.OnClickListener {

    final GameView.GameViewData data;
    final TextLinkSection section;
    final Common.GameTextlink link;

    TextLinkClickListener(final TextLinkSection section, final GameView.GameViewData data, final Common.GameTextlink link) {
        this.section = section;
        this.data = data;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before navigation starts.
        ApiRequests.logEvent(section.activity, "ClickBoardTop", this.data.getId_(), this.link.getId_(), "");
        // The raw URL is parsed into an Appurl first, and the result is pushed from the section's
        // activity.
        Appurl.push(section.activity, Appurl.parser(this.link.getUrl()));
    }
}
