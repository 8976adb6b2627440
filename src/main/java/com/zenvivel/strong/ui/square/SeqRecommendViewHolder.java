/*
 * Adapter helper that inflates one recommendation item view up front and fills it from an app
 * entry. createView returns that same view whatever the index, so each holder instance backs
 * exactly one row. bindItem writes the entry's badge, icon URL, name and description into it.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.RecommendappIndex;
import com.zenvivel.strong.widget.HDPortrait;

class SeqRecommendViewHolder implements AdapterHelper<RecommendappIndex.RecommendappIndexDataAppsItem> {

    final SeqRecommendActivity activity;
    Context context;
    View rootView;

    ImageView bgImage;
    HDPortrait portrait;
    TextView titleView;
    TextView introView;

    SeqRecommendViewHolder(SeqRecommendActivity activity, Context context){
        this.activity = activity;
        this.context = context;
        // Inflated with no parent, so the layout root's own layout params are not applied here.
        rootView = LayoutInflater.from(context).inflate(R.layout.seqrecommend_item, null, false);
        bgImage = (ImageView) rootView.findViewById(R.id.recommend_bg);
        portrait = (HDPortrait) rootView.findViewById(R.id.recommend_portrait);
        titleView = (TextView) rootView.findViewById(R.id.recommend_title);
        introView = (TextView) rootView.findViewById(R.id.recommend_introduction);
    }

    @Override
    public View createView(int index) {
        return rootView;
    }

    @Override
    public void bindItem(RecommendappIndex.RecommendappIndexDataAppsItem appsItem, int index, int id) {
        // Flag 1 shows the hot badge and flag 2 the new badge. For any other flag the image is
        // left as it was, so a rebound holder keeps its previous badge.
        if(appsItem.flag == 1){
            bgImage.setImageResource(R.drawable.com_sign_hot);
        }else if(appsItem.flag == 2){
            bgImage.setImageResource(R.drawable.com_sign_new);
        }

        portrait.setUrl(appsItem.icon);
        titleView.setText(appsItem.name);
        introView.setText(appsItem.description);


    }
}
