/*
 * Clickable text span that opens a user's profile for the given account and game when tapped.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.Navigator;

class ProfileClickSpan extends ClickableSpan {
	final Context context;
	final int accountId;
	final int gameId;
	final RecommendGameViewHolder holder;

	ProfileClickSpan(RecommendGameViewHolder owner, Context c, int account, int game) {
		super();
		holder = owner;
		context = c;
		accountId = account;
		gameId = game;
	}

	@Override
	public void onClick(View widget) {
		Navigator.openUserProfile(context, accountId, gameId);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Draws the span in the blue color from the owning fragment's resources, with no
		// underline.
		ds.setColor(holder.owner.getResources().getColor(R.color.color_blue));
		ds.setUnderlineText(false);
	}
}
