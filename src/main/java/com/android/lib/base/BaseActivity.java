/*
 * Base activity that routes photo picking through a PhotoProxy and wraps common fragment and
 * progress-dialog chores. The proxy exists only after initBaseData runs, so every photo call
 * before then is skipped, and onHandleSavedInstanceState restores picker state only when it is
 * called after initBaseData. Activity results and saved state reach the proxy through
 * onActivityResult and onSaveInstanceState. The fragment helpers all look fragments up by tag in
 * the support FragmentManager, so the tag is each fragment's identity.
 */
package com.android.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.android.lib.photo.PhotoCancelListener;
import com.android.lib.photo.PhotoProxy;
import com.android.lib.photo.PhotoResultListener;

import java.util.ArrayList;

/**
 * 基础activity 
 */
public abstract class BaseActivity extends AppCompatActivity{
   
    
    /**
     * Message types for sendMessage; the two dialog values are also passed on to the proxy as the
     * dialog type.
     */
    public static final int SHOW_PHOTO_DIALOG_SINGLE=0x03;
    public static final int SHOW_PHOTO_DIALOG_MULTI=0x09;
    public static final int SHOW_PHOTO_TAKEN=0x06;
    public static final int SHOW_PHOTO_BUCKETS=0x07;
    public static final int SHOW_PHOTO_ARG_DELETE=0x08;
	
	private PhotoProxy mPhotoProxy;
	
	/**
	 * Lets the proxy write its picking state into the bundle, to be read back by
	 * onHandleSavedInstanceState after recreation.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mPhotoProxy!=null){
			mPhotoProxy.saveState(outState);
		}
	};
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The home/up button goes to processHomeAsUp; the super call still runs for every item,
		// and its result is returned.
		switch (item.getItemId()) {
		
		case android.R.id.home:
			processHomeAsUp();
			break;

		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	protected void processHomeAsUp(){
		
		finish();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Split out so subclasses can override onActivityResultImpl; an override that skips super
		// stops picker results from reaching the proxy.
		onActivityResultImpl(requestCode, resultCode, data);
	};
	protected void onActivityResultImpl(int requestCode, int resultCode,
			Intent data) {
		if(mPhotoProxy!=null){
			mPhotoProxy.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	protected void initBaseData(){
		
		mPhotoProxy=new PhotoProxy(this);
		
	}
	
	/**
	 * Only the single and multi dialog, bucket and camera types do anything; any other type,
	 * SHOW_PHOTO_ARG_DELETE included, is ignored. arg0 and arg1 reach the proxy only for the
	 * dialog types.
	 */
	public void  sendMessage(int  type,Object arg0,int arg1){
		
		switch (type) {
		
		case SHOW_PHOTO_DIALOG_SINGLE:
		case SHOW_PHOTO_DIALOG_MULTI:
			if(mPhotoProxy!=null){
				mPhotoProxy.showDialog(type,arg0,arg1);
			}
			break;

		case SHOW_PHOTO_BUCKETS:
			if(mPhotoProxy!=null){
				mPhotoProxy.openSinglePicker();	
			}
			break;
			
		case SHOW_PHOTO_TAKEN:
			if(mPhotoProxy!=null){
				mPhotoProxy.openCamera();;	
			}
			break;
		}
		
	}
	/**
	 * Shows a non-cancelable progress dialog under the tag "progress", which dismissProgressDialog
	 * looks up. Each call adds a new fragment, so two shows need two dismisses.
	 */
	public void  showProgesssDialog(String msg){
		final FragmentManager manager=getSupportFragmentManager();
	 final ProgressDialogFragment fragment=ProgressDialogFragment.newInstance(msg) ;
	 fragment.setCancelable(false);
	 fragment.show(manager.beginTransaction(), "progress") ;
	}
	
	public void  dismissProgressDialog(){
		// The show transaction is committed asynchronously, so a dismiss straight after a show may
		// not find the fragment yet.
		final  ProgressDialogFragment fragment=(ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("progress") ;
		if(fragment!=null){
		   fragment.dismiss();
		}
	}
	protected void onHandleSavedInstanceState(Bundle savedInstanceState) {
	  
		   if(savedInstanceState!=null){
			   
			   if(mPhotoProxy!=null){
				   mPhotoProxy.restoreState(savedInstanceState);
			   }
		   }
	}
 
	public void onGetPhotoData(int type, ArrayList<String> filepaths) {
		
	}
	public void setPhotoType(int pick_type){
		
		if(mPhotoProxy!=null){
			mPhotoProxy.setPickType(pick_type);
		}
	}
 
	public void setOnGetPhotoDataListener(PhotoResultListener listener) {
		if(mPhotoProxy!=null){
			mPhotoProxy.setResultListener(listener);
		}
		
	}
	
	
	public void setOnPhotoDeleteListener(PhotoCancelListener listener){
		if(mPhotoProxy!=null){
			mPhotoProxy.setCancelListener(listener);
		}
	}
	
	
	   /**
	    * Returns the fragment already registered under tag or, failing that, a new instance built
	    * by reflection from fragClsName with args; unlike addFragment it never attaches the
	    * fragment, so the caller must add it.
	    */
	   public Fragment  createFragment(Context context,String fragClsName,Bundle args,String tag){
			
			   FragmentManager fragmentManager=getSupportFragmentManager();

			   Fragment fragment=null;
			   
			   if(tag!=null){
				   fragment=fragmentManager.findFragmentByTag(tag);
			   }
			   if(fragment==null){
				   fragment=Fragment.instantiate(context, fragClsName,args);
				   
			   }
			   
			  
		    return fragment;
	   }
	   
		//add fragment by class name unless one with the tag exists
		public Fragment addFragment(Context context,String fragClsName,Bundle args,String tag,int containerViewId){
			return addFragment(context, fragClsName, args, tag, containerViewId,false);
		}
		
		
	
		/**
		 * When a fragment with this tag exists, it is returned as is, without being re-added and
		 * with args ignored. A null tag skips the lookup, so each call adds another instance. The
		 * commit is asynchronous, so the fragment is not yet attached when this returns.
		 */
		public Fragment addFragment(Context context,String fragClsName,Bundle args,String tag,int containerViewId,boolean addToBackStack){
			
			FragmentManager fragmentManager=getSupportFragmentManager();
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			Fragment fragment=null;
			if(tag!=null){
				fragment=fragmentManager.findFragmentByTag(tag);
			}
			if(fragment==null){
			fragment=Fragment.instantiate(context, fragClsName, args);
			transaction.add(containerViewId, fragment, tag);
			
			if(addToBackStack){
				transaction.addToBackStack(null);
			}
			  transaction.commit();
			  
			}
			
		 return fragment;
		}
		//remove fragment by tag
		public void removeFragment(String tag){
			
			FragmentManager fragmentManager=getSupportFragmentManager();
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			Fragment fragment=null;
			if(tag!=null){
			 fragment=fragmentManager.findFragmentByTag(tag);
			}
			if(fragment!=null){
				// The commit is asynchronous, so findFragment(tag) may still return this fragment
				// until the transaction runs. It also runs from onDestroy, after the state is saved.
				transaction.remove(fragment).commitAllowingStateLoss();
			}
		
		}
		//hide fragment by tag
		public Fragment hideFragment(String tag){
			// Returns null and commits nothing when tag is null or unknown; otherwise returns the
			// fragment, which is hidden once the transaction runs.
			FragmentManager fragmentManager=getSupportFragmentManager();
			
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			
			Fragment fragment=null;
			
			if(tag!=null){
				fragment=fragmentManager.findFragmentByTag(tag);
			}
			
			if(fragment!=null){
				transaction.hide(fragment).commit();

			}
		  return fragment;
		}
		//show fragment by tag
		public Fragment showFragment(String tag){
			FragmentManager fragmentManager=getSupportFragmentManager();
			
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			
			Fragment fragment=null;
			
			if(tag!=null){
				fragment=fragmentManager.findFragmentByTag(tag);
			}
			
			if(fragment!=null){
				transaction.show(fragment).commit();	
			}
			
			return fragment;
		}
		//find fragment by tag
		public Fragment findFragment(String tag){
			FragmentManager fragmentManager=getSupportFragmentManager();
		    Fragment fragment=null;
			if(tag!=null){
				fragment= fragmentManager.findFragmentByTag(tag);
			}
		    return fragment;
		}
	
	
}
