/*
 * Volley GET request that hands the response body, unparsed, to a byte-array listener, plus a
 * helper that writes bytes to a file. A pending flag marks the request as in flight: ImageLoader2
 * sets it before queueing, and it is cleared once the response is parsed and again after delivery.
 */
package com.android.lib.image;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownloadRequest extends Request<byte[]>{

	
	private final Response.Listener<byte[]> listener;

	@Override
	protected void deliverResponse(byte[] response) {

		deliverBytes(response);
	}
	public FileDownloadRequest(String url,
			Response.Listener<byte[]> listener,Response.ErrorListener errorListener) {
		super(0, url, errorListener);
		this.listener=listener;

	}
    private boolean pending;
    
	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
		
		byte[] data=networkResponse.data;
		pending=false;
		// The response's cache headers decide whether Volley stores the bytes in its disk cache,
		// and for how long.
		return Response.success(data, HttpHeaderParser.parseCacheHeaders(networkResponse));
	}

    protected  void  deliverBytes(byte[] data){
    	
    	listener.onResponse(data);
    	pending=false;
    }
    public static File saveToFile(byte[] bt,String dir,String fileName){
		
    	File  file=null;
    	FileOutputStream fileOutputStream=null;
    	try {
    		
    		File  f=new File(dir);
    		
    		if(!f.exists()){
    			f.mkdirs();
    		}
    		
    		 file=new File(dir, fileName);
    		
    		// An existing file is left untouched and still returned, so a second save under the
    		// same name keeps the first bytes.
    		if(!file.exists()){
    			fileOutputStream=new FileOutputStream(file);
    			fileOutputStream.write(bt);
    			fileOutputStream.close();
    		}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(IOException e){
			
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	
	
	public Response.Listener<byte[]> getListener(){
		
		return listener;
	}
	public boolean isPending() {
		return pending;
	}
	public void setPending(boolean pending) {
		this.pending = pending;
	}
	
}
