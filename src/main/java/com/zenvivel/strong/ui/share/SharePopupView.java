/*
 * Builds the share popup for the share dialog. It inflates the layout, then sends clicks on the
 * backdrop, the content panel, each platform item and the cancel button to the dialog fragment.
 * The feed item can be hidden through a bit flag in the fragment's arguments.
 */
package com.zenvivel.strong.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;

class SharePopupView {
	final ShareDialogFragment owner;

	public View popupView;
	public View popupContent;

	public SharePopupView(ShareDialogFragment owner) {
		this.owner = owner;
		popupView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.share_popup,
				null, false);
		popupView.setOnClickListener(owner);
		popupContent = popupView.findViewById(R.id.share_pop_view);
		popupContent.setOnClickListener(owner);
		popupView.findViewById(R.id.share_item_self).setOnClickListener(owner);
		popupView.findViewById(R.id.share_item_weixin).setOnClickListener(
				owner);
		popupView.findViewById(R.id.share_item_weixin_group)
				.setOnClickListener(owner);
		popupView.findViewById(R.id.share_item_sina).setOnClickListener(owner);
		popupView.findViewById(R.id.share_item_qq).setOnClickListener(owner);
		popupView.findViewById(R.id.share_cancel_btn).setOnClickListener(owner);

		Bundle args = owner.getArguments();
		// Bit 0 of "gone_view" hides the feed item; e.g. 3 & 1 = 1 hides it, 2 & 1 = 0 keeps it;
		// no arguments keeps it too.
		if (args != null && (args.getInt("gone_view") & 1) == 1) {
			// INVISIBLE keeps the item's space, so the other items don't move when it is hidden.
			popupView.findViewById(R.id.share_item_feed).setVisibility(
					View.INVISIBLE);
		}
		// The listener is set whether or not the item was hidden.
		popupView.findViewById(R.id.share_item_feed).setOnClickListener(owner);
	}
}
