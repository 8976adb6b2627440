/*
 * Click listener that consumes taps on a background view without acting on them, so they do not
 * reach the views underneath.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;

/**
 * 背景点击事件
 * 
 */
class EmptyClickListener implements View.OnClickListener {

	final GameboardFragment owner;

	EmptyClickListener(GameboardFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 仅消费点击，不做处理
	}
}
