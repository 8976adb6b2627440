/*
 * Lets a fragment register photo listeners on its host: each setter forwards to the hosting
 * BaseActivity and from there to its photo proxy. While the fragment has no activity, or the host
 * is not a BaseActivity, the call does nothing, so listeners must be registered after the fragment
 * is attached.
 */
package com.android.lib.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.lib.photo.PhotoCancelListener;
import com.android.lib.photo.PhotoResultListener;

/**
 *Fragment基类
 */
public  abstract  class BaseFragment extends Fragment{
   
	
	public void  setOnGetPhotoDataListener2(PhotoResultListener listener){
		
		 FragmentActivity act=getActivity();
		 
		 if(act!=null){
			 if(act instanceof BaseActivity){
				 ((BaseActivity)act).setOnGetPhotoDataListener(listener);
			}  
		 }
	}
	
	public void  setOnPhotoDeleteListener2(PhotoCancelListener listener){
		
		 FragmentActivity act=getActivity();
		 
		 if(act!=null){
			 if(act instanceof BaseActivity){
				 ((BaseActivity)act).setOnPhotoDeleteListener(listener);
			}  
		 }
	}
}
