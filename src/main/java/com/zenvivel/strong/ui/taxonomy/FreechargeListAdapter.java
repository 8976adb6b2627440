/*
 * List adapter over free-charge items for TaxonomyFreelistActivity, built on ItemBase with the
 * given context. Its getView hands back the passed convertView unchanged.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.FreechargeList;
import com.zenvivel.strong.util.ItemBase;

class FreechargeListAdapter extends ItemBase<FreechargeList.FreechargeListDataFreechargesItem> {
    final TaxonomyFreelistActivity activity;

    FreechargeListAdapter(TaxonomyFreelistActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
