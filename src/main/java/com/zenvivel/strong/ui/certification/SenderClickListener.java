/*
 * Opens the certification list for one sender in one game: the account id comes from the sender,
 * the game id and title from the row's Appurl.
 */
package com.zenvivel.strong.ui.certification;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.Navigator;

class SenderClickListener implements View.OnClickListener {

	final CertificationItemHolder holder;
	final Common.ContentSender sender;
	final Appurl appUrl;

	SenderClickListener(CertificationItemHolder holder, Common.ContentSender sender, Appurl appUrl) {
		this.holder = holder;
		this.sender = sender;
		this.appUrl = appUrl;
	}

	@Override
	public void onClick(View view) {
		// Integer.valueOf needs a decimal uid string and throws NumberFormatException otherwise.
		Navigator.openUserGameCertificationList(holder.context, sender.getAccountid(), Integer.valueOf(appUrl.getUid()), appUrl.getTitle());
	}

}
