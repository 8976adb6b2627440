/*
 * List adapter for the inbox. Building rows is left to ItemBase, and each new holder is a
 * MessageCellHolder tied to the owning fragment, so every row can read that fragment's pageIndex.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.util.ItemBase;

class MessageInboxAdapter extends ItemBase {

	final MessageInboxFragment fragment;
	
	public MessageInboxAdapter(MessageInboxFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		return view;
	}

	@Override
	protected AdapterHelper createHolder() {
		return new MessageCellHolder(fragment, context);
	}

}
