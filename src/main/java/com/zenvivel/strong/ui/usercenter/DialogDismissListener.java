package com.zenvivel.strong.ui.usercenter;

import android.content.DialogInterface;

/**
 * Runs on dismiss. It applies the same two calls to the looping set and then to each of its
 * children.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    final UserCardHelper outer;
    private com.c.a.d animatorSet;

    public DialogDismissListener(UserCardHelper outer, com.c.a.d animatorSet) {
        this.outer = outer;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (animatorSet != null) {
            animatorSet.g();
            animatorSet.c();
            for (com.c.a.a_2 handle : animatorSet.i()) {
                handle.g();
                handle.c();
            }
        }
    }
}
