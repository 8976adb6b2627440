/*
 * Sends message 9 to the owning fragment on each click, with the fragment's current photoPaths as
 * the payload.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    
    final BoardPublishPhotoFragment owner;
    
    ActionClickListener(BoardPublishPhotoFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.sendMessage(9, (Object) owner.photoPaths);
    }
}
