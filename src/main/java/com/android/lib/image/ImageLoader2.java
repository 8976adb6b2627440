/*
 * Fetches the raw bytes for a URL, answering from Volley's disk cache when that holds an entry and
 * otherwise queueing a FileDownloadRequest. The request queue is static: it is built from the
 * first instance's context and shared by every later instance.
 */
package com.android.lib.image;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.lib.util.CacheDirectory;

public class ImageLoader2 {
	private static RequestQueue requestQueue;
	Response.Listener<byte[]> listener;
	Response.ErrorListener errorListener;
	
	FileDownloadRequest request;
	Object tag;
	
	public ImageLoader2(Context context,Response.Listener<byte[]> listener,Response.ErrorListener errorListener){
		
		if(requestQueue==null){
			requestQueue=CacheDirectory.newRequestQueue(context);
			
		}
		
		this.listener=listener;
		this.errorListener=errorListener;
		
		
	}
	
	public boolean load(String url){
		
		boolean isNeedLoad=true;
		
		// On a hit, the listener runs synchronously on the calling thread and load returns false;
		// on a miss, load returns true and the listener runs when the download is delivered.
		Cache.Entry c=requestQueue.getCache().get(url);
		
		request=new FileDownloadRequest(url, listener, errorListener);
		
		if(c==null){   //cache is null
			
			request.setPending(true);
		      requestQueue.add(request);
		}else{
	         byte[] data=c.data;
			   request.getListener().onResponse(data);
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
