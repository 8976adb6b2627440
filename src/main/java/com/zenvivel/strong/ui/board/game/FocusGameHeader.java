/*
 * Inflates the focus-game header and wraps its eight slot views in FocusGameCell holders, all
 * hidden at first; bind then shows one slot per game and hides the rest.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;

import java.util.List;

class FocusGameHeader {
    final GameSelectFragment owner;

    public View view;
    public View line2View;
    public FocusGameCell[] itemViews;

    /**
     * Sets the slot order on screen, and its length sets how many games can show.
     */
    private int[] itemIds = new int[]{R.id.item1_view, R.id.item2_view, R.id.item3_view, R.id.item4_view, R.id.item5_view, R.id.item6_view, R.id.item7_view, R.id.item8_view};

    public FocusGameHeader(GameSelectFragment owner, Context context){
        this.owner = owner;

        view = LayoutInflater.from(context).inflate(R.layout.gameselect_header_focus_game, null, false);

        line2View = view.findViewById(R.id.gameselect_header_game_line2_view);

        itemViews = new FocusGameCell[itemIds.length];

        for (int i = 0; i < itemIds.length; i++){
            itemViews[i] = new FocusGameCell(owner, context, view.findViewById(itemIds[i]));
            itemViews[i].setVisible(false);
        }
    }

    public void bind(List<Common.GameListItem> data){
        // With 5 games, slots 0 to 4 are bound and shown and slots 5 to 7 are hidden; games past
        // the eighth are ignored.
        for (int i = 0; i < itemViews.length; i++){
            itemViews[i].setVisible(i < data.size());
            if (i < data.size())
                itemViews[i].bind(data.get(i));
        }
    }

    public void setLine2Visible(boolean visible){
        // Uses INVISIBLE, so the second row keeps its height.
        line2View.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
