/*
 * Builds the header shown above the friend list on the share-to-friend screen. It inflates the
 * layout detached from any parent and hands search-bar events to the owning activity. It also sets
 * up one group entry with a fixed icon, caption and zero count, whose clicks the activity handles
 * too.
 */
package com.zenvivel.strong.ui.share;

import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.friend.ContactItem;
import com.zenvivel.strong.widget.HDSearchBar;

class CreateChatHeader {

	public View view;
	public HDSearchBar searchBar;
	public ContactItem groupItem;

	final ShareToFriendActivity activity;

	public CreateChatHeader(ShareToFriendActivity activity) {
		this.activity = activity;
		this.view = LayoutInflater.from(activity).inflate(R.layout.createchat_header,
				null, false);
		searchBar = (HDSearchBar) view
				.findViewById(R.id.createchat_header_searchbar);
		searchBar.setHDSearchBarListener(activity);

		groupItem = (ContactItem) view.findViewById(R.id.createchat_header_item_group);
		groupItem.setIcon(R.drawable.address_icon_pub);
		groupItem.setTitle("选择一个游戏班/讨论组");
		groupItem.setCount(0);
		groupItem.setOnClickListener(activity);
	}

}
