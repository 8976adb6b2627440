/*
 * Supplies the inbox list's empty-state view: each call builds a new ImageView showing the nodate
 * drawable, with the fragment's activity as its context, so the fragment must be attached when the
 * call is made.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.widget.ImageView;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;

class EmptyViewFactory extends EmptyViewProvider {

	final MessageInboxFragment fragment;
	EmptyViewFactory(MessageInboxFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public View createEmptyView() {
		ImageView imageView = new ImageView(fragment.getActivity());
		imageView.setImageResource(R.drawable.nodate);
		return imageView;
	}

}
