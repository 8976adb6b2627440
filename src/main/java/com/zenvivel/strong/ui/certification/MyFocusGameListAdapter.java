package com.zenvivel.strong.ui.certification;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.UcFavoritegamelist;
import com.zenvivel.strong.util.ItemBase;

/**
 * Adapter for followed games. Row creation and binding are delegated to FocusGameItemHolder
 * through createAdapterHelper.
 */
class MyFocusGameListAdapter extends ItemBase<UcFavoritegamelist.UcFavoritegamelistDataGamesItem> {

	final MyFocusGameListActivity activity;

	public MyFocusGameListAdapter(MyFocusGameListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected AdapterHelper createAdapterHelper() {
		return new FocusGameItemHolder(activity, context);
	}

}
