/*
 * Row view holder that caches the portrait, image, texts, icon and count of one item, so a
 * recycled row needs no repeated view lookups; it is tied to the GameBoardShowFragment that
 * creates it.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.ScaleImageView;

class GameboardItemHolder {
	
	final GameBoardShowFragment owner;

	GameboardItemHolder(GameBoardShowFragment owner) {
		this.owner = owner;
	}

	View view;

	HDPortrait portrait;
	ScaleImageView image;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView countView;
}
