/*
 * Makes one liker's nickname in the likers text tappable. A tap opens that user's profile. The
 * span draws its text in the color_red resource with no underline.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.Navigator;

class UserClickableSpan extends ClickableSpan {
    final Context context;
    final int userId;
    final LikeController owner;

    UserClickableSpan(LikeController controller, Context context, int userId) {
        this.owner = controller;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        Navigator.openUserProfile(this.context, this.userId, -1);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The color is read from the controller's context each time the span is drawn.
        paint.setColor(this.owner.context.getResources().getColor(R.color.color_red));
        paint.setUnderlineText(false);
    }
}
