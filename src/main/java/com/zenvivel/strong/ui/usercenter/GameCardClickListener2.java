/*
 * Click handler for one game card: it holds the activity, the card's GameUchome and its position,
 * and on click passes the game's id and that position to saveProfile.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.model.Common;

class GameCardClickListener2 implements View.OnClickListener {
    final GameProfileCompleteActivity activity;
    final Common.GameUchome uchome;
    final int position;

    GameCardClickListener2(GameProfileCompleteActivity activity, Common.GameUchome uchome, int position) {
        this.activity = activity;
        this.uchome = uchome;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.saveProfile(uchome.getId_(), position);
    }
}
