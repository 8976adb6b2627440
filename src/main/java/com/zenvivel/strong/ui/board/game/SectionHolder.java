/*
 * Wraps an existing section view of the game header, finding its title and giving it the typeface
 * from FontManager; GameHeaderHolder uses it for the favorites and hot sections.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.FontManager;

class SectionHolder{
    final GameSelectFragment owner;
    public View view;
    public TextView titleView;

    public SectionHolder(GameSelectFragment owner, View view){
        this.owner = owner;

        this.view = view;
        titleView = (TextView)this.view.findViewById(R.id.gameselect_section_title_view);
        titleView.setTypeface(FontManager.getTypeface());
    }
}
