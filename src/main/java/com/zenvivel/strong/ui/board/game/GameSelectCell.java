/*
 * Row holder for the main game list: inflates one row, keeps its portrait, badge icons and text
 * views, and lets each badge be shown or removed.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

public class GameSelectCell {
    public View view;
    public HDPortrait portrait;
    public ImageView hotView;
    public ImageView actView;
    public ImageView giftView;
    public TextView titleView;
    public TextView avgMoneyView;
    public TextView favorRateView;
    public TextView postView;

    public GameSelectCell(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.gameselect_list_cell, null, false);

        portrait = (HDPortrait)view.findViewById(R.id.cell_portrait);
        hotView = (ImageView)view.findViewById(R.id.cell_hot_view);
        actView = (ImageView)view.findViewById(R.id.cell_act_view);
        giftView = (ImageView)view.findViewById(R.id.cell_gift_view);
        titleView = (TextView)view.findViewById(R.id.cell_title_view);
        avgMoneyView = (TextView)view.findViewById(R.id.avg_money);
        favorRateView = (TextView)view.findViewById(R.id.cell_favorrate);
        postView = (TextView)view.findViewById(R.id.cell_post_view);

        portrait.setDefaultResId(R.drawable.com_defaultimg);
        portrait.setCornerRadius(8);
        // setOnClickListener marks a view clickable even for a null listener, so
        // setClickable(false) must come after it; a portrait that is not clickable leaves taps to
        // the list row and onItemClick.
        portrait.setOnClickListener(null);
        portrait.setClickable(false);
    }

    public void setHot(boolean visible){
        // GONE frees the badge's space so the remaining badges close up.
        hotView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAct(boolean visible){
        actView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setGift(boolean visible){
        giftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
