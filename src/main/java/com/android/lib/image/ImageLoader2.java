package com.android.lib.image;

import android.content.Context;

import com.android.a.s;
import com.android.a.u;
import com.android.a.v;
import com.android.lib.util.CacheDirectory;

public class ImageLoader2 {
	/**
	 * Shared by all instances and created from the first caller's context.
	 */
	private static s requestQueue;
	v<byte[]> listener;
	u errorListener;
	
	FileDownloadRequest request;
	Object tag;
	
	public ImageLoader2(Context context,v<byte[]> listener,u errorListener){
		
		if(requestQueue==null){
			requestQueue=CacheDirectory.newRequestQueue(context);
			
		}
		
		this.listener=listener;
		this.errorListener=errorListener;
		
		
	}
	
	/**
	 * Returns true when a request is queued. Returns false when the lookup for url yields an
	 * entry, whose bytes reach the listener before this returns.
	 */
	public boolean load(String url){
		
		boolean isNeedLoad=true;
		
		com.android.a.c_2 c=requestQueue.d().a(url);
		
		// A new request replaces the stored one on every call, even when it is not queued.
		request=new FileDownloadRequest(url, listener, errorListener);
		
		if(c==null){   //cache is null
			
			request.setPending(true);
		      requestQueue.a(request);
		}else{
	         byte[] data=c.a;
			   request.getListener().a(data);
			  isNeedLoad=false;
		}
	return isNeedLoad;	
	}
		
		public void setTag(Object tag){
			
			this.tag=tag;
		}
		public Object getTag(){
			
			return tag;
		}
		
		
		public FileDownloadRequest getRequest(){
			return request;
		}

}
