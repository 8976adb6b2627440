/*
 * Holds one game slot of the focus-game grid inside a view its caller inflated: it finds the
 * portrait and title, binds a game item to them, and opens that game's screen when the portrait is
 * tapped.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDPortrait;

class FocusGameCell implements View.OnClickListener{
    final GameSelectFragment owner;
    public View view;
    public HDPortrait portrait;
    public TextView titleView;

    public Common.GameListItem item;

    public FocusGameCell(GameSelectFragment owner, Context context, View view){
        this.owner = owner;

        this.view = view;

        portrait = (HDPortrait)this.view.findViewById(R.id.item_portrait);
        titleView = (TextView)this.view.findViewById(R.id.item_title_view);

        // Only the portrait is clickable, and onClick reads item, so a cell must be bound before
        // it is shown.
        portrait.setOnClickListener(this);

        portrait.setDefaultResId(R.drawable.com_defaultimg);
        portrait.setCornerRadius(8);
    }

    public void setVisible(boolean visible){
        // INVISIBLE rather than GONE keeps the slot's space, so the grid stays aligned.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void bind(Common.GameListItem item){
        this.item = item;

        portrait.loadUrlWithDefault(this.item.getIcon(), R.drawable.com_defaultimg);

        titleView.setText(item.getName());
    }

    @Override
    public void onClick(View v) {
        Navigator.openGameView(owner.getActivity(), item.getId_(), item.getName());
    }
}
