/*
 * Fragment without a view that keeps one object across activity recreation:
 * setRetainInstance(true) keeps this instance, and with it the retained field, when the activity
 * is rebuilt after a configuration change.
 */
package com.android.lib.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.lib.util.CacheDirectory;

public class RetainFragment extends Fragment {

	private Object retained;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	public void setRetained(Object o) {
		retained = o;
	}

	public Object getRetained() {
		return retained;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CacheDirectory.log("BitmapCache", "object:" + retained);
	}
}
