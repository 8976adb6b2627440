package com.zenvivel.strong.ui.usercenter;

import android.view.View;

/**
 * One instance per animated view, attached to its alpha animator in createEntranceAnimation.
 */
class AnimatorStartListener extends com.c.a.c_2 {

    final UserCardHelper outer;
    private View view;

    AnimatorStartListener(UserCardHelper outer, View view) {
        super();
        this.outer = outer;
        this.view = view;
    }

    // Shows the view once its animation starts
    @Override
    public void b(com.c.a.a_2 animation) {
        super.b(animation);
        view.setVisibility(View.VISIBLE);
    }

}
