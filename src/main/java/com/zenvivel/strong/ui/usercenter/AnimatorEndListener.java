package com.zenvivel.strong.ui.usercenter;

/**
 * Registered on the same set it re-runs, so the loop lasts until DialogDismissListener stops it.
 */
class AnimatorEndListener extends com.c.a.c_2 {

    final UserCardHelper outer;
    private com.c.a.d animatorSet;

    AnimatorEndListener(UserCardHelper outer, com.c.a.d animatorSet) {
        super();
        this.outer = outer;
        this.animatorSet = animatorSet;
    }

    // Restarts the set when it ends, so the animation loops
    @Override
    public void a(com.c.a.a_2 animation) {
        super.a(animation);
        animatorSet.a();
    }
}
