/*
 * Volley byte-array response listener that holds the view passed to its constructor in a public
 * field.
 */
package com.android.lib.image;

import android.view.View;

import com.android.volley.Response;

public class  ViewImageListener  implements   Response.Listener<byte[]>  {

	
	public  View   imageView;
	
	
	public ViewImageListener(View imageView){
		this.imageView=imageView;
	}
	@Override
	public void onResponse ( byte[] response) {

	}

}
