/*
 * Holds the data for one row of the comment list: the owning activity and the row position from
 * the constructor, plus a comment, an ad and an activity list that start out null.
 * CommentItemBinder reads star for comment rows.
 */
package com.zenvivel.strong.ui.commentstar;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameView;

import java.util.ArrayList;

class CommentItemData {
    final GameViewActivity activity;
    int position;
    Common.GameUserstar star;
    GameView.GameViewDataAd adData;
    ArrayList<Common.GameActivity> activities;

    CommentItemData(GameViewActivity activity, int p) {
        this.activity = activity;
        this.position = p;
    }

}
