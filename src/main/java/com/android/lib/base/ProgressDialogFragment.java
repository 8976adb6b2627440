/*
 * Dialog fragment that wraps a ProgressDialog showing a message. The message is stored in the
 * fragment arguments under "message", which the fragment manager restores along with the fragment,
 * so the text survives recreation; the dialog itself cannot be cancelled.
 */
package com.android.lib.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment{
	public static ProgressDialogFragment newInstance(String value){

		ProgressDialogFragment dialog=new ProgressDialogFragment() ;
			
		Bundle args=new Bundle();
		
		args.putString("message", value);
		dialog.setArguments(args);
		return dialog;
		
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		ProgressDialog dialog=new ProgressDialog(getActivity()) ;

		dialog.setMessage(getArguments().getString("message"));
		dialog.setCancelable(false);
	  return dialog;
	}
}
