/*
 * List adapter for the games on a user's home page: ItemBase supplies the list handling, and each
 * row's views come from a GameCardAdapter built for the viewed account id.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.Common.GameUchome;
import com.zenvivel.strong.util.ItemBase;

public class GameUchomeListAdapter extends ItemBase<GameUchome> {
	final UsercenterActivity activity;

	public GameUchomeListAdapter(UsercenterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected AdapterHelper createAdapterHelper() {
		return new GameCardAdapter(context, activity.accountId);
	}

}
