package com.zenvivel.strong.ui.taxonomy;

import com.zenvivel.strong.base.BaseActivity;

import java.util.Iterator;

/**
 * Tears the animation down and removes the overlay fragment by the same "like_anim" tag used when
 * it was added.
 */
class LikeAnimListener extends com.c.a.c_2 {
    final com.c.a.d animator;
    final LikeAnimFragment owner;

    LikeAnimListener(LikeAnimFragment fragment, com.c.a.d animatorSet) {
        this.owner = fragment;
        this.animator = animatorSet;
    }

    @Override
    public void a(com.c.a.a_2 animation) {
        super.a(animation);
        if(this.animator != null) {
            this.animator.g();
            this.animator.c();
            Iterator children = this.animator.i().iterator();

            while(children.hasNext()) {
                com.c.a.a_2 child = (com.c.a.a_2)children.next();
                child.g();
                child.c();
            }

            // After the fragment has left its host there is no activity to remove it from.
            if(this.owner.getHostActivity() != null) {
                ((BaseActivity)this.owner.getHostActivity()).removeFragment("like_anim");
            }
        }

    }
}
