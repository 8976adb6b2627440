/*
 * Holds the recommended apps for SeqRecommendActivity's list and leaves row building to
 * SeqRecommendViewHolder. createAdapterHelper builds that holder from the activity and the context
 * field inherited from ItemBase.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.RecommendappIndex;
import com.zenvivel.strong.util.ItemBase;

 class RecommendAppAdapter extends ItemBase<RecommendappIndex.RecommendappIndexDataAppsItem> {

     final SeqRecommendActivity activity;

    public RecommendAppAdapter(SeqRecommendActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected AdapterHelper createAdapterHelper() {
        return new SeqRecommendViewHolder(activity, context);
    }

}
