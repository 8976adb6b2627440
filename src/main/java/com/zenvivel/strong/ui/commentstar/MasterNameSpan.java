/*
 * A clickable span over one moderator's nickname: a tap opens that user's profile for the game,
 * and the text is drawn in color_blue with no underline.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.Navigator;

class MasterNameSpan extends ClickableSpan {
    final GameMastersTagsBinder owner;
    final Context context;
    final int accountId;
    final int gameId;

    MasterNameSpan(GameMastersTagsBinder owner, Context context, int accountId, int gameId) {
        this.owner = owner;
        this.context = context;
        this.accountId = accountId;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View widget) {
        Navigator.openUserProfile(context,accountId,gameId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding updateDrawState replaces ClickableSpan's default link look; the colour comes
        // from the owner's activity resources, not from the context field.
        ds.setColor(owner.activity.getResources().getColor(R.color.color_blue));
        ds.setUnderlineText(false);
    }
}
