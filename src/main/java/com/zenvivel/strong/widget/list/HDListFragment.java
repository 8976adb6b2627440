package com.zenvivel.strong.widget.list;

import com.android.lib.widget.list.BounceListFragment;
import com.android.lib.widget.list.RefreshListener;

/**
 * The app's bouncing list fragment. Pull-to-refresh can be switched off without dropping the
 * refresh listener, and switched on again later.
 */
public class HDListFragment extends BounceListFragment {

	private RefreshListener refreshListener;

	private boolean refreshEnabled = true;

	@Override
	public void setOnRefreshListener(RefreshListener l) {
		refreshListener = l;
		super.setOnRefreshListener(refreshEnabled ? l : null);
	}

	/**
	 * While disabled, pulling the list down starts no refresh.
	 */
	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
		super.setOnRefreshListener(enabled ? refreshListener : null);
	}
}
