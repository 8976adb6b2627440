/*
 * Base class for the app's screens. onCreate runs a fixed chain: onBeforeCreate, library setup,
 * decor id and action bar, portrait lock, then the onBeforeCreated gate and login/intent routing,
 * and only then initBaseData, layout lookup and onAfterCreate. sendMessage shows or removes a
 * progress overlay fragment and builds alert dialogs from AlertMessage, then forwards every code
 * to the library superclass. Subclasses can turn on a press-back-twice-to-quit rule, and the
 * SignedRequest "from" value captured at creation is put back on destroy.
 */
package com.zenvivel.strong.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.android.lib.base.ItemLayout;
import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.DBProvider;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.ui.login.LoginActivity;
import com.zenvivel.strong.ui.login.LauncherActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HierarchyView;
import com.zenvivel.strong.widget.RefreshView;
import com.zenvivel.strong.widget.ScrollStateListener;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends com.android.lib.base.BaseActivity implements ScrollStateListener
{
  /**
   * 退出检测事件
   */
  private long mExitBackTimeout = -1;
  /**
   * Window in milliseconds in which a second back press quits, measured from the first press.
   */
  private static final int RELEASE_EXIT_CHECK_TIMEOUT = 2500;
  /**
   * 是否处理退出的动作
   */
  private boolean mNeedBackQuit = false;
  /**
   * Message codes for sendMessage; SHOW_DIALOG, SHOW_PROGRESS_DIALOG and REMOVE_PROGRESS_DIALOG
   * are handled here, and every code is also passed on to the superclass.
   */
  public static final int SHOW = 1;
  public static final int SHOW_DIALOG = 2;
  public static final int PROGRESS_MESSAGE_INVISIBLE = -10;
  public static final int SHOW_PROGRESS_DIALOG = 4;
  public static final int REMOVE_PROGRESS_DIALOG = 5;
  
  private int mOriginalFrom;
  /**
   * Created only in initBaseData, so it stays null when creation was stopped by onBeforeCreated or
   * by routing; getImageLoader then returns null.
   */
  private ImageLoader mImageLoader;
  
  public String REFRESHSUCCESS = "刷新成功";
  public String REFRESHFAIL = "刷新失败";
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Runs before super.onCreate, so subclass work here happens before the library base class sets
    // anything up.
    onBeforeCreate();
		/* call super onCreate function */
    super.onCreate(savedInstanceState);
    /* give the decor view an id so fragments such as the progress view can be added to it */
    getWindow().getDecorView().setId(R.id.content_parent_id);
    setupActionBar();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // Returning false from onBeforeCreated leaves the activity with no content view and no image
    // loader.
    if (onBeforeCreated())
    {
      // When routing finished this activity and started another one, loading data and a layout
      // would be wasted, so the rest of creation is skipped.
      if (!handleRouterActivity())
      {
        onHandleSavedInstanceState(savedInstanceState);

        this.initBaseData();

        this.setContentViewLayout();
        onAfterCreate();
        mDebugView = null;
      }
    }
  }
  
  protected void onBeforeCreate()
  {
		/* do something that must be done before 'setContentView' */
  }
  
  protected boolean onBeforeCreated()
  {
		/* return false to skip the rest of the creation */
    return true;
  }
  
  protected void onAfterCreate()
  {
    
  }
  
  protected void setupActionBar()
  {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayUseLogoEnabled(false);
      actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.topbar_bg));
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    
    
    return super.onOptionsItemSelected(item);
  }
  private static final int DEBUG_VIEW_MENUID = 100000;
  
  
  private HierarchyView mDebugView;
  /* create the debug overlay view; not called at present */
  private void createDebugView()
  {
    if (mDebugView == null)
    {
      if (getWindow().getDecorView() instanceof ViewGroup)
      {
        mDebugView = new HierarchyView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        
        mDebugView.setLayoutParams(lp);
      }
    }
  }
  
  /* initialize some global data */
  @Override
  protected void initBaseData()
  {
    super.initBaseData();
    // If creation stopped before this line, onDestroy leaves the from value untouched.
    mOriginalFrom = SignedRequest.getFrom();
    mImageLoader = new ImageLoader(this, R.drawable.com_defaultimg);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  /**
   * handles the force_close, force_update and goto_login extras; force_close
   * kills the process
   */
  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    
    if (intent != null)
    {
      boolean fc = intent.getBooleanExtra("force_close", false);
      // System.exit ends the process right after finish, so once force_close is set the later
      // extras are never checked.
      if (fc)
      {
        finish();
        System.exit(0);
      }

      boolean fu = intent.getBooleanExtra("force_update", false);
      // force_update only finishes; the goto_login check below still runs on the same intent, so
      // both flags together finish and open the login screen.
      if (fu)
      {
        finish();
      }
      // 返回登陆界面 logout
      boolean gl = intent.getBooleanExtra("goto_login",false);
      if (gl)
      {
        finish();
        Intent loginintent = new Intent(this,LoginActivity.class);
        startActivity(loginintent);
      }
      
    }
  }
  
  /**
   * Maps the "startActivity" extra to a screen and returns true when a name matched, so the caller
   * can finish itself. A missing extra or an unknown name returns false and starts nothing.
   * "LogoActivity" opens LauncherActivity, and "LoginActivity" also stops background tasks and
   * closes the database after starting the login screen.
   */
  protected boolean routeActivityStart(Intent intent)
  {
    boolean matched = false;
    if (intent != null)
    {
      String activityClass = intent.getStringExtra("startActivity");
      if (activityClass != null)
      {
        if (activityClass.equals("HomeActivity"))
        {
          Intent i = new Intent(this, HomeActivity.class);
          startActivity(i);
          matched = true;
        }else if(activityClass.equals("LogoActivity")){
          Intent i = new Intent(this, LauncherActivity.class);
          startActivity(i);
          matched = true;
        }else if(activityClass.equals("LoginActivity")){
          Intent i = new Intent(this, LoginActivity.class);
          startActivity(i);
          logout();
          closeApp();
          matched = true;
        }
        
      }
    }
    return matched;
  }
  
  /**
   * Returns true when this activity has already been finished. Users who are not logged in are
   * sent to the launcher through startRouterActivity; otherwise the intent's "startActivity" extra
   * is honoured.
   */
  private boolean handleRouterActivity()
  {
    boolean stop = false;
    if (!getIsNormalStart())
    {
      startRouterActivity("LogoActivity");
      finish();
      stop = true;
    }
    else if (routeActivityStart(getIntent()))
    {
      finish();
      stop = true;
    }
    return stop;
  }
  
  // 通过当前程序的ActivityManager找到正在运行的Activity
  public void startRouterActivity(String activity)
  {
    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
    // With no task reported nothing is started, though handleRouterActivity still finishes this
    // activity.
    if (!list.isEmpty())
    {
      ComponentName cn = list.get(0).baseActivity;
      ComponentName cn2 = list.get(0).topActivity;

      CommonUtils.log("baseActivity:" + cn + ", activity:" + activity + ", component:" + getComponentName()
          + ", currentActivity:" + cn2);

      // 首先检查是主程序
      if (cn.getPackageName().equals(getPackageName()))
      {
        Intent activityIntent = new Intent();
        activityIntent.setComponent(cn);
        if(activity.equals("HomeActivity") && cn.equals(new ComponentName(this, HomeActivity.class)))
        {
          activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        else
        {
          activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          activityIntent.putExtra("startActivity", activity);
        }

        // 判断当前是否为mainactivity

        if (cn2.equals(cn))
        {
          routeActivityStart(activityIntent);
          // A logged-out caller is not finished here; handleRouterActivity finishes it on its own.
          if (getStrongApplication().isLoggedIn())
          {
            finish();
          }
        }
        else
        {
          // 新启动activity
          startActivity(activityIntent);
        }
      }
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // Each onStart opens an analytics session that the matching onStop closes.
    AnalyticsAgent.startSession(this, "YOUR_ANALYTICS_API_KEY");
  }
  
  @Override
  protected void onRestart()
  {
    super.onRestart();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    AnalyticsAgent.endSession(this);
  }
  
  /**
   * 是否正常启动，可通过是否登录判断
   */
  protected boolean getIsNormalStart()
  {
    // Being logged in is what counts as a normal start; subclasses can override this to relax the
    // check.
    return getStrongApplication().isLoggedIn();
  }
  
  /* look up the layout named after the Activity first, then fall back to the ItemLayout annotation */
  protected void setContentViewLayout()
  {
    String clsName = this.getClass().getSimpleName();
    int resType;
    int pos = clsName.length() - 8;
    resType = getResources().getIdentifier(clsName.toLowerCase(Locale.ENGLISH).substring(0, pos), "layout",
        this.getPackageName());
    if (resType == 0)
    {
      Annotation[] annotations = this.getClass().getDeclaredAnnotations();
      for (Annotation annotation : annotations)
      {
        if (annotation instanceof ItemLayout)
        {
          resType = ((ItemLayout) annotation).layoutRes();
          break;
        }
      }
    }
    
    try
    {
      setContentView(resType);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      logv("No Layout Resource!");
    }
  }
  
  /**
   * send message to the MessageManager
   * 
   * @param what
   */
  public void sendMessage(int what)
  {
    // A delay of -1 is used as the "no delay" value throughout these overloads.
    this.sendMessage(what, null, -1);
  }
  
  public final void sendMessage(int what, Object obj)
  {
    this.sendMessage(what, obj, -1);
  }
  
  @Override
  public final void sendMessage(int what, final Object obj, int delayMillis)
  {
    // Messages for a finishing activity are dropped entirely, including the forward to the
    // superclass.
    if (this.isFinishing())
    {
      return;
    }
    AlertDialog.Builder dialog;
    switch (what)
    {
      case SHOW_PROGRESS_DIALOG:
        Bundle b = new Bundle();
        if (obj != null)
        {
          // obj must be a String here; null falls back to the default loading text.
          b.putString("message", (String) obj);
        }
        else
        {
          b.putString("message", getString(R.string.loading_more_data));
        }
        // The overlay goes into the decor view that was given this id in onCreate, so it covers
        // the whole window; REMOVE_PROGRESS_DIALOG looks it up by the same "progressing" tag.
        addFragment(this, ProgressFragment.class.getName(), b, "progressing", R.id.content_parent_id);
        break;
      case REMOVE_PROGRESS_DIALOG:
        removeFragment("progressing");
        break;
      case SHOW_DIALOG:
        // obj must be an AlertMessage; null shows nothing.
        AlertMessage message = (AlertMessage) obj;
        if (message != null)
        {
          dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info);
          
          if (message.title != null)
            dialog.setTitle(message.title);
          if (message.message != null)
            dialog.setMessage(message.message);
          
          if (message.negativeText != null)
            dialog.setNegativeButton(message.negativeText, message.negativeListener);
          else
            dialog.setNegativeButton(R.string.cancel, message.negativeListener);
          
          if (message.positiveListener != null)
          {
            if (message.positiveText != null)
              dialog.setPositiveButton(message.positiveText, message.positiveListener);
            else
              dialog.setPositiveButton(R.string.ok, message.positiveListener);
          }
          
          dialog.show();
        }
        break;
      default:
        break;
    }
    
    // Every code, handled above or not, is forwarded with the caller's delay.
    super.sendMessage(what, obj, delayMillis);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  
  @Override
  protected void onDestroy()
  {
    // A non-null loader means initBaseData ran, so mOriginalFrom holds a captured value to
    // restore.
    if (mImageLoader != null)
    {
      SignedRequest.setFrom(mOriginalFrom);
    }
    super.onDestroy();
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  public void onScrollStateChanged(int state)
  {
    
  }
  
  public StrongApplication getStrongApplication()
  {
    // The cast holds only while StrongApplication is the app's Application class.
    return (StrongApplication) getApplicationContext();
  }
  
  public ImageLoader getImageLoader()
  {
    return mImageLoader;
  }
  
  // Logging is disabled.
  protected void logv(String message)
  {
  }
  
  protected void logv(String tag, String message)
  {
  }
  
  protected void logi(String message)
  {
  }
  
  protected void logi(String tag, String message)
  {
  }
  
  protected void loge(String message)
  {
  }
  
  protected void loge(String tag, String message)
  {
  }
  
  /**
   * 设置是否处理退出的动作
   * 
   * @param need
   */
  protected void setNeedBackQuit(boolean need)
  {
    // Turns on the double-back rule in onKeyDown; it is off by default.
    mNeedBackQuit = need;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // With the rule on, the back key is always consumed. The first press only shows a toast, and a
    // second press within the window stops background tasks and finishes. The search key is
    // swallowed as well.
    if (mNeedBackQuit)
    {
      switch (keyCode)
      {
        case KeyEvent.KEYCODE_BACK:
          boolean finish = checkBackAction();
          if (!finish)
          {
            // Login out.
            logout();
            finish();
          }
          return true;
        
        case KeyEvent.KEYCODE_SEARCH:
          return true;
        
        default:
          break;
      }
    }
    
    return super.onKeyDown(keyCode, event);
  }
  
  private boolean checkBackAction()
  {
    // Returns true to keep the activity and false to let it close. Example: a press at t=0 finds
    // -1, records 0, shows the toast and returns true. A press at t=1800 is within 2500, so it
    // returns false and onKeyDown quits. A press at t=3000 instead would record 3000 and start a
    // new window.
    boolean finish = (mExitBackTimeout != -1) && (System.currentTimeMillis() - mExitBackTimeout <= RELEASE_EXIT_CHECK_TIMEOUT);
    if (!finish)
    {
      mExitBackTimeout = System.currentTimeMillis();
      Toast.makeText(this, getString(R.string.push_again_to_exit), Toast.LENGTH_SHORT).show();
    }
    return !finish;
  }
  
  private void closeApp()
  {
    DBProvider.close();
  }
  
  private void logout()
  {
    StrongApplication.getInstance().getBackgroundTasks().stop2();
  }
  
  /**
   * marks the refresh as complete with the given value
   * @param refreshView
   */
  public void isRefreshSuccess(RefreshView refreshView, String flag){
    refreshView.setRefreshCompleteValue(flag);
    refreshView.onRefreshComplete();
  }
  
  
}
