/*
 * Builds the header for the game search screen from the same layout GameHeaderHolder inflates,
 * keeping its search bar, reporting search bar actions to the owning activity and hiding the
 * hot-games section.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDSearchBar;

class GameSelectHeader{

    final GameboardSelectActivity owner;
    public View view;
    public HDSearchBar searchBar;

    public GameSelectHeader(GameboardSelectActivity owner, Context context){
        this.owner = owner;

        view = LayoutInflater.from(context).inflate(R.layout.gameselect_header, null, false);

        searchBar = (HDSearchBar)view.findViewById(R.id.gameselect_header_searchbar);
        searchBar.setHDSearchBarListener(owner);

        view.findViewById(R.id.gameselect_header_hot_section_view).setVisibility(View.GONE);
    }
}
