/*
 * List adapter for the signer entries shown on SpitDetailsActivity. getView inflates
 * spit_details_item_cell only when no recycled view is given, stores its children in a
 * SpitCommentHolder and sets that holder as the view tag. On reuse it reads the holder back from
 * the tag. Entries without a comment hide their row content. All other entries show avatar,
 * nickname, comment and formatted time.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.ComplainView;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

class SpitDetailsAdapter extends ItemBase<ComplainView.ComplainViewDataSignersItem> {
	final SpitDetailsActivity activity;
	SpitDetailsAdapter(SpitDetailsActivity spitdetailsactivity,
			Context context) {
		super(context);
		activity = spitdetailsactivity;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		SpitCommentHolder comment=null;
		ComplainView.ComplainViewDataSignersItem dataitem = getItem(i);
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.spit_details_item_cell,
					null, false);
			comment = new SpitCommentHolder(activity);
			comment.avatar = (HDPortrait) view
					.findViewById(R.id.spit_comment_avatar_view);
			comment.nickname = (TextView) view
					.findViewById(R.id.spit_comment_nickname_view);
			comment.content = (TextView) view
					.findViewById(R.id.spit_comment_view);
			comment.time = (TextView) view
					.findViewById(R.id.spit_comment_time_view);
			comment.layout = (LinearLayout) view
					.findViewById(R.id.spit_comment_layout);
			view.setTag(comment);
		} else {
			comment = (SpitCommentHolder) view.getTag();
		}
		// A null or empty comment hides the inner layout but still returns the row, so the entry
		// keeps its list position while showing nothing.
		if (dataitem.comment == null || dataitem.comment.length() == 0) {
			comment.layout.setVisibility(View.GONE);
			return view;
		}
		// This must be set back to VISIBLE because a recycled view may have been hidden by an
		// earlier entry with no comment.
		comment.layout.setVisibility(View.VISIBLE);
		// The avatar URL is built from accountid, atype and v by CommonUtils.formatCountWithUnit.
		// The account id is passed alongside it.
		comment.avatar
				.setUrlAndAccountId(CommonUtils.formatCountWithUnit(dataitem.accountid,
						dataitem.atype, dataitem.v), dataitem.accountid);
		comment.content.setText(dataitem.comment);
		comment.nickname.setText(dataitem.nickname);
		comment.time.setText(CommonUtils
				.formatTimeString(dataitem.createdtime));
		return view;
	}
}
