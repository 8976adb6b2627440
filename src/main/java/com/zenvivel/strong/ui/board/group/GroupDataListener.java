/*
 * Receives notice from GroupDatabase just before it stores a group's data or its checkingame
 * value.
 */
package com.zenvivel.strong.ui.board.group;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GroupView;

public interface GroupDataListener {
	public void onGroupChanged(GroupView.GroupViewData data);
	public void onCheckingameChanged(Common.GroupDetailCheckingame checkingame);
}
