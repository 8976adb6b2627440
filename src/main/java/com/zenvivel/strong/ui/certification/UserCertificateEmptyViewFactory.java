/*
 * Supplies the user certification list's empty state, inflated from user_certificate_empty with a
 * fixed height.
 */
package com.zenvivel.strong.ui.certification;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class UserCertificateEmptyViewFactory extends EmptyViewProvider {

	final UserGameCertificationListActivity activity;

	UserCertificateEmptyViewFactory(UserGameCertificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createEmptyView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.user_certificate_empty, null, false);
		// AbsListView params let the view sit inside a list; the 200 dp height is converted to
		// pixels for the current screen density.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(200.0F,
				activity)));
		return view;
	}

}
