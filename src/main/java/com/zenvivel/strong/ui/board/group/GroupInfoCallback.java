/*
 * Handles the reply to a group-info request for SettingClassActivity. On success it stores the
 * group data on the activity, shows it, and hands it to a GroupDataTask. On failure it shows the
 * server message as a toast.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupView;
import com.zenvivel.strong.util.CommonUtils;

class GroupInfoCallback extends SignedRequest {
	final SettingClassActivity activity;
	
	GroupInfoCallback(SettingClassActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	

	@Override
	public void onSuccess(ApiResponse response) {
		// Both onSuccess overloads cast their argument to GroupView and end in onGroupLoaded, so a
		// response of another type throws ClassCastException.
		onGroupLoaded((GroupView) response);
	}
	
	@Override
	public void onSuccess(Object data) {
		onGroupLoaded((GroupView) data);
	}
	

	public void onGroupLoaded(GroupView response) {
		super.onSuccess(response);

		// groupData is assigned first so updateView and GroupDataTask both get the new
		// response data.
		activity.groupData = response.data;
		activity.updateView(response.data);

		new GroupDataTask(activity, activity.groupData).execute();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zenvivel.strong.api.SignedRequest#onFail(java.lang.Exception,
	 * int, java.lang.String)
	 */
	@Override
	public void onFail(Exception e, int status, String message) {
		super.onFail(e, status, message);
		CommonUtils.showToast(activity, message);
	}
	
}
