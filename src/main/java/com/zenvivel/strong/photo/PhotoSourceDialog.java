/*
 * Builds a bottom-sheet style dialog that offers camera, album and close buttons, plus delete for
 * type 8, and routes the taps to the given PhotoProxy. createDialog stores the dialog and proxy in
 * fields, so onClick works only after it has run and always acts on the most recently created
 * dialog.
 */
package com.zenvivel.strong.photo;

import android.app.Dialog;
import android.content.Context;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.lib.base.BaseActivity;
import com.android.lib.photo.DialogFactory;
import com.android.lib.photo.PhotoProxy;
import com.android.lib.util.UiUtils;
import com.zenvivel.strong.R;

public class PhotoSourceDialog implements View.OnClickListener, DialogFactory {

	Dialog dialog;
	PhotoProxy proxy;

	@Override
	public Dialog createDialog(PhotoProxy proxy, Context context,int type) {

		Dialog dialog = new Dialog(context, R.style.ShowPhotoDialog);
		// Not cancelable, so the back key and taps outside do not close it; only its buttons do.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.photo_dialog_content, null, false);

		TextView photographBtn = (TextView) view
				.findViewById(R.id.photograph_btn);
		// The context is cast to BaseActivity here, so any other kind of context throws
		// ClassCastException.
		UiUtils.bindIntentAction(photographBtn,
				MediaStore.ACTION_IMAGE_CAPTURE,
				(BaseActivity) context, this);
		view.findViewById(R.id.close_btn).setOnClickListener(this);
		view.findViewById(R.id.album_btn).setOnClickListener(this);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The width is the full screen width in pixels, and the window is anchored to the bottom.
		dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().setGravity(Gravity.BOTTOM);

		dialog.findViewById(R.id.background_btn).setVisibility(View.GONE);
		if(type==8){
			dialog.findViewById(R.id.photograph_delete).setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.photograph_delete).setOnClickListener(this);
		}else{
			dialog.findViewById(R.id.photograph_delete).setVisibility(View.GONE);
		}

		this.dialog = dialog;
		this.proxy = proxy;

		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Every tap dismisses first; close_btn has no branch of its own, so it only dismisses.
		dialog.dismiss();
		if (v.getId() == R.id.photograph_delete) {
			proxy.cancel();
		}else if (v.getId() == R.id.photograph_btn) {
			proxy.takePhoto();
		} else if (v.getId() == R.id.album_btn) {
			proxy.openBucketPicker();
		}
	}

}
