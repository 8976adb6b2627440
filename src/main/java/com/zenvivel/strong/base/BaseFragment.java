/*
 * Base fragment that logs each lifecycle step and caches its hosting BaseActivity in
 * onActivityCreated before calling the onAfterActivityCreated hook. The sendMessage and
 * getImageLoader helpers forward to that cached activity and do nothing before it is set. The
 * remaining helpers find, add, remove, hide and show fragments by tag through getFragmentManager,
 * each in its own transaction.
 */
package com.zenvivel.strong.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.ScrollStateListener;

public abstract class BaseFragment extends com.android.lib.base.BaseFragment implements ScrollStateListener
{
  /**
   * Null until onActivityCreated; the host must be a BaseActivity or the cast there throws.
   */
  public BaseActivity activity;
  protected boolean viewCreated = true;
  
  public String refreshSuccessMessage = "刷新成功";
  public String refreshFailMessage = "刷新失败";
  
  /* caches the hosting activity, then calls onAfterActivityCreated */
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    activity = (BaseActivity) getActivity();
    
    onAfterActivityCreated(savedInstanceState);
  }
  
  protected void onAfterActivityCreated(Bundle savedInstanceState)
  {
    
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    CommonUtils.log("ACTIVITY LIFE", "onCreate " + getClass().getSimpleName());
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    CommonUtils.log("ACTIVITY LIFE", "onCreateView " + getClass().getSimpleName());
    // Returns no view; subclasses with a UI override this, as ProgressFragment does.
    return null;
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    CommonUtils.log("ACTIVITY LIFE", "onAttach " + getClass().getSimpleName());
  }
  
  @Override
  public void onDetach()
  {
    super.onDetach();
    CommonUtils.log("ACTIVITY LIFE", "onDetach " + getClass().getSimpleName());
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    CommonUtils.log("ACTIVITY LIFE", "onDestroy " + getClass().getSimpleName());
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    CommonUtils.log("ACTIVITY LIFE", "onDestroyView " + getClass().getSimpleName());
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    CommonUtils.log("ACTIVITY LIFE", "onPause " + getClass().getSimpleName());
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    CommonUtils.log("ACTIVITY LIFE", "onResume " + getClass().getSimpleName());
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    CommonUtils.log("ACTIVITY LIFE", "onStart " + getClass().getSimpleName());
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    CommonUtils.log("ACTIVITY LIFE", "onStop " + getClass().getSimpleName());
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    
    viewCreated = true;
    
    CommonUtils.log("ACTIVITY LIFE", "onViewCreated " + getClass().getSimpleName());
  }
  
  @Override
  public void onScrollStateChanged(int state)
  {
    
  }

  /**
   * Before onActivityCreated these overloads drop the message silently.
   */
  protected void sendMessage(int what)
  {
    if(activity != null)
      activity.sendMessage(what, null, -1);
  }
  
  public final void sendMessage(int what, Object obj)
  {
    if(activity != null)
      activity.sendMessage(what, obj, -1);
  }
  
  protected final void sendMessage(int what, Object obj, int delayMillis)
  {
    if(activity != null)
      activity.sendMessage(what, obj, delayMillis);
  }
  
  /**
   * Null before onActivityCreated, and also when the host stopped creation before building its
   * loader.
   */
  public ImageLoader getImageLoader()
  {
    if(activity != null)
      return activity.getImageLoader();
    else
      return null;
  }
  
  /**
   * Reuses a fragment already registered under the tag; otherwise it builds a new one from the
   * class name and args. The new fragment is not added, so the caller must add it. A null tag
   * always yields a new instance.
   */
  public Fragment findOrCreateFragment(Context context, String name, Bundle args, String tag)
  {
    Fragment fragment = null;
    if (tag != null)
    {
      fragment = getFragmentManager().findFragmentByTag(tag);
    }
    
    if (fragment == null)
    {
      fragment = Fragment.instantiate(context, name, args);
    }
    
    return fragment;
  }
  
  public Fragment addFragment(Context context, String name, Bundle args, String tag, int fragmentLayout)
  {
    return addFragment(context, name, args, tag, fragmentLayout, false);
  }
  
  /**
   * An existing fragment with the tag is returned as is, so args are ignored and nothing is
   * committed. Only a new fragment is added to the container and committed, and commit is
   * scheduled rather than done at once.
   */
  public Fragment addFragment(Context context, String name, Bundle args, String tag, int fragmentLayout,
      boolean addToBackStack)
  {
    FragmentManager fm = getFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    Fragment fragment = null;
    
    if (tag != null)
    {
      fragment = fm.findFragmentByTag(tag);
    }
    
    if (fragment == null)
    {
      fragment = Fragment.instantiate(context, name, args);
      ft.add(fragmentLayout, fragment, tag);
      if (addToBackStack)
      {// don't add to back stack by default
        ft.addToBackStack(null);
      }
      ft.commit();
    }
    
    return fragment;
  }
  
  /**
   * With a null tag or no match, the begun transaction is never committed, so nothing changes.
   */
  public void removeFragment(String tag)
  {
    FragmentManager fm = getFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    Fragment fragment = null;
    if (tag != null)
    {
      fragment = fm.findFragmentByTag(tag);
    }
    if (fragment != null)
    {
      ft.remove(fragment).commit();
    }
  }
  
  /**
   * Returns the hidden fragment, or null when none matched; showFragment below mirrors this with
   * show.
   */
  public Fragment hideFragment(String tag)
  {
    FragmentManager fm = getFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    Fragment fragment = null;
    if (tag != null)
    {
      fragment = fm.findFragmentByTag(tag);
    }
    if (fragment != null)
    {
      ft.hide(fragment).commit();
    }
    return fragment;
  }

  public Fragment showFragment(String tag)
  {
    FragmentManager fm = getFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    Fragment fragment = null;
    if (tag != null)
    {
      fragment = fm.findFragmentByTag(tag);
    }
    if (fragment != null)
    {
      ft.show(fragment).commit();
    }
    return fragment;
  }
  
  /**
   * Looks up the tag without starting a transaction; a null tag returns null.
   */
  public Fragment findFragment(String tag)
  {
    FragmentManager fm = getFragmentManager();
    Fragment fragment = null;
    if (tag != null)
    {
      fragment = fm.findFragmentByTag(tag);
    }
    return fragment;
  }
}
