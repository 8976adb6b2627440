/*
 * Loads a game's template and, once it has loaded, has the binder lay out the fields for the game
 * home data and then fill in the user's saved values.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.TemplateLoader;

/**
 * 载入游戏空间信息
 */
class TemplateLoadCallback extends TemplateLoader {

	final GameIdCardBinder binder;
	final Common.GameUchome uchome;
	final Common.TemplateUserdata userdata;
	TemplateLoadCallback(GameIdCardBinder binder, Context context, String gameId, Common.GameUchome uchome, Common.TemplateUserdata userdata) {
		super(context, gameId);
		this.binder = binder;
		this.uchome = uchome;
		this.userdata = userdata;
	}

	@Override
	protected void onLoaded(Common.TemplateDetail detail) {
		super.onLoaded(detail);
		// The layouts come from the freshly loaded detail, while the values come from the userdata
		// given at construction.
		binder.bindTemplateLayout(uchome, detail.getLayouts());
		binder.fillFieldValues(userdata.getTemplatedata());
	}

}
