/*
 * Fills the recent visitors block inside the board header: a count, plus up to ten portraits in
 * two rows. BoardInfoCallback sets the count and the avatars, and the whole block stays hidden
 * while the count is 0. A tap anywhere on the block opens GameboardVisitorActivity for the
 * parent's game id.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.Avatar;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.List;

class VisitorViewHolder implements OnClickListener {

	final GameboardInfoFragment parent;

	public View rootView;
	public View row1View;
	public View row2View;
	public TextView countView;
	public HDPortrait portraits[];

	private Context context;
	private final int portraitIds[];

	public VisitorViewHolder(GameboardInfoFragment parent, Context context,
			View rootView) {
		this.parent = parent;
		// Ten slot ids, and avatars fill the portraits in this order.
		this.portraitIds = new int[] { R.id.info_visitor_portrait1,
				R.id.info_visitor_portrait2, R.id.info_visitor_portrait3,
				R.id.info_visitor_portrait4, R.id.info_visitor_portrait5,
				R.id.info_visitor_portrait6, R.id.info_visitor_portrait7,
				R.id.info_visitor_portrait8, R.id.info_visitor_portrait9,
				R.id.info_visitor_portrait10 };
		this.context = context;
		this.rootView = rootView;

		row1View = this.rootView.findViewById(R.id.info_visitor_row1_view);
		row2View = this.rootView.findViewById(R.id.info_visitor_row2_view);
		countView = (TextView) this.rootView
				.findViewById(R.id.info_visitor_count_view);
		portraits = new HDPortrait[this.portraitIds.length];
		for (int i = 0; i < this.portraitIds.length; i++) {
			portraits[i] = (HDPortrait) this.rootView
					.findViewById(this.portraitIds[i]);
		}

		this.rootView.setOnClickListener(this);

		// Starts hidden with empty rows until a reply arrives.
		setVisitorCount(0);
		setVisitors(null);
	}

	private void setVisible(boolean visibled) {
		rootView.setVisibility(visibled ? View.VISIBLE : View.GONE);
	}

	public void setVisitorCount(int count) {
		countView.setText(String.valueOf(count));
		// Visibility depends on the count, not on how many avatars were given.
		setVisible(count > 0);
	}

	public void setVisitors(List<Avatar> avatars) {
		if (avatars != null) {
			// With 7 avatars, slots 0 to 6 are filled and shown, slots 7 to 9 turn invisible, and
			// both rows appear because 7 is over 5. Avatars past the tenth are not shown. A null
			// list hides both rows without touching the portraits.
			for (int i = 0; i < portraits.length; i++) {
				portraits[i].setVisibility(i < avatars.size() ? View.VISIBLE : View.INVISIBLE);
				if (i < avatars.size()) {
					Avatar av = avatars.get(i);
					portraits[i].setUrl(CommonUtils.formatCountWithUnit(av.getAccountid(),av.getAtype(),av.getV()));
					portraits[i].setAccountId(av.getAccountid());
				}
			}

			row1View.setVisibility(avatars.size() > 0 ? View.VISIBLE : View.GONE);
			// The second row is needed only for more than five avatars, that is, from the sixth
			// slot on.
			row2View.setVisibility(avatars.size() > 5 ? View.VISIBLE : View.GONE);
		} else {
			row1View.setVisibility(View.GONE);
			row2View.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(context, GameboardVisitorActivity.class);
		i.putExtra("args_gameid", parent.gameId);
		parent.startActivity(i);
	}

}
