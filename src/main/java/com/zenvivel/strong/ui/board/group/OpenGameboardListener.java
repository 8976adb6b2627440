/*
 * Opens GameboardSelectActivity for a result when the view is clicked; the result reaches
 * SettingClassActivity.onActivityResult with request code 101.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.game.GameboardSelectActivity;

class OpenGameboardListener implements View.OnClickListener {
	final SettingClassActivity activity;
	OpenGameboardListener(SettingClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,
				GameboardSelectActivity.class);
		activity.startActivityForResult(intent, 101);
	}
	
}
