/*
 * Inflates the chat-creation list header, which holds a search bar and one row for picking an
 * existing game class or discussion group. The owning activity receives the search bar events and
 * the row's clicks. The class keeps only view references and has no state of its own.
 */
package com.zenvivel.strong.ui.friend;

import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDSearchBar;

class CreateChatHeader {
    public View headerView;
    public HDSearchBar searchBar;
    public ContactItem groupItem;

    final CreateChatActivity activity;

    public CreateChatHeader(CreateChatActivity activity) {
        this.activity = activity;

        // Inflated without a parent, so the activity decides where the view is attached.
        headerView = LayoutInflater.from(activity).inflate(R.layout.createchat_header, null,
                false);

        searchBar = (HDSearchBar) headerView.findViewById(R.id.createchat_header_searchbar);
        searchBar.getSearchEdit().setHint("搜索小伙伴");
        searchBar.setHDSearchBarListener(activity);

        groupItem = (ContactItem) headerView.findViewById(R.id.createchat_header_item_group);
        groupItem.setIcon(R.drawable.address_icon_gp2);
        groupItem.setTitle("选择一个游戏班/讨论组");
        groupItem.setCount(0);
        groupItem.setOnClickListener(activity);
    }
}
