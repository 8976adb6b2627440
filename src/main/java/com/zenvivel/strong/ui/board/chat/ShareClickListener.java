/*
 * Opens the share dialog for a prize message. A click copies the message's group name, title,
 * resource id, description, icon and app URL into arguments and adds ShareDialogFragment over the
 * activity content.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.share.ShareDialogFragment;

/**
 * @ClassName: ShareClickListener
 * @Description: 转发点击
 * 
 */
class ShareClickListener implements View.OnClickListener {
	final SystemMessageAdapter owner;
	final Common.PrizeMsg prizeMsg;
	final Context context;
	
	ShareClickListener(SystemMessageAdapter m, Common.PrizeMsg p, Context c) {
		owner = m;
		prizeMsg = p;
		context = c;
	}
	@Override
	public void onClick(View view) {
		Bundle args = new Bundle();
		args.putInt("args_type", 2);
		// The shown title carries HTML markup, with the group name in a colored font tag.
		args.putString("args_show_title", "来自 " + "<font color=\"#3D5689\">"
				+ prizeMsg.getGname() + "</font>");
		args.putString("args_title", prizeMsg.getTitle());
		args.putString("args_resid", prizeMsg.getResid());
		args.putString("args_content", prizeMsg.getDescription());
		args.putString("args_image", prizeMsg.getIcon());
		args.putString("args_jump_url", prizeMsg.getAppurl());
		((BaseActivity) context).addFragment(context,
				ShareDialogFragment.class.getName(), args, "tag_share_fragment",
				android.R.id.content, true);
	}
}
