/*
 * Adapter for the user's game cards that hands row creation to a GameCardAdapter helper built with
 * the current session's user id, and reports a single view type for every row.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.usercenter.GameCardAdapter;
import com.zenvivel.strong.util.ItemBase;

class MyGameCardsAdapter extends ItemBase<Common.GameUchome> {
	final MyGameCardsActivity activity;

	public MyGameCardsAdapter(MyGameCardsActivity owner, Context c) {
		super(c);
		activity = owner;
	}

	@Override
	protected AdapterHelper createAdapterHelper() {
		return new GameCardAdapter(context, UserSession.getInstance().getUserId());
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}
}
