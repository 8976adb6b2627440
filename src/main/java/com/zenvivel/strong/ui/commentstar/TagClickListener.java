/*
 * Click handler for the first tag in each row of the tag grid. It opens the game's post list
 * filtered by this tag's name, id and type, using the owner binder's activity and game id.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.util.Navigator;

class TagClickListener implements View.OnClickListener {
    final GameMastersTagsBinder owner;
    final GameView.GameViewDataTagsItem tag;

    TagClickListener(GameMastersTagsBinder owner, GameView.GameViewDataTagsItem tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Navigator.openGamePostList(owner.activity,owner.activity.gameId,tag.getName(),tag.getTagid(),tag.getType());
    }
}
