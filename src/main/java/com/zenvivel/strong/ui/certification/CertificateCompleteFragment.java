/*
 * Completion screen whose whole view is one tap target: a tap posts the string "post_success" on
 * the default EventBus, then finishes the host activity.
 */
package com.zenvivel.strong.ui.certification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;

import de.greenrobot.event.EventBus;

public class CertificateCompleteFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent given, the layout params on the XML root are dropped rather than resolved
		// against the container.
		View view = inflater.inflate(R.layout.certificate_complete, null, false);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post("post_success");
		getActivity().finish();
	}
}
