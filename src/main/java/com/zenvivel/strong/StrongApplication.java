/*
 * Splits start-up by process. A process whose name contains "remote" only starts NetService. Any
 * other process initializes the user session, device info, audio and modules, and creates the
 * BackgroundTasks instance. It also holds login and session state in memory and supplies storage,
 * photo and list factories to the base library.
 */
package com.zenvivel.strong;

import android.content.Intent;

import com.android.lib.base.BaseApplication;
import com.android.lib.base.StorageConfig;
import com.android.lib.photo.PhotoComponent;
import com.android.lib.widget.list.BounceViewFactory;
import com.zenvivel.strong.f.AudioHub;
import com.zenvivel.strong.module.ModuleInitializer;
import com.zenvivel.strong.socket.NetService;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.list.DefaultListFactory;

public class StrongApplication extends BaseApplication {
  /**
   * Set in onCreate, so getInstance returns null before that point, and each process has its own
   * instance.
   */
  private static StrongApplication instance;

  public static StrongApplication getInstance() {
    return instance;
  }

  private BackgroundTasks backgroundTasks;

  private boolean loggedIn = false;

  private int sessionState = 0;

  public StrongApplication() {
    super();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    int pid = android.os.Process.myPid();
    String processName = CommonUtils.getProcessName(this, pid);
    CommonUtils.log("StrongApplication onCreate processid:" + pid + ", name:" + processName);
    // A null process name falls through to the main-process branch.
    if (processName != null && processName.contains("remote")) {
      // 远程
      Intent service = new Intent(this, NetService.class);
      startService(service);
    } else {
      UserSession.getInstance();
      DeviceInfo.getInstance();
      AudioHub.setContext(this);
      ModuleInitializer.init(this);
      // Created here but not started. In the remote process this field stays null, so
      // getBackgroundTasks returns null there.
      this.backgroundTasks = new BackgroundTasks(this);
    }
  }

  public void setLoggedIn(boolean isLoggedIn) {
    this.loggedIn = isLoggedIn;
  }

  public boolean isLoggedIn() {
    return this.loggedIn;
  }

  public int getSessionState() {
    return this.sessionState;
  }

  public void setSessionState(int sessionState) {
    this.sessionState = sessionState;
  }

  public BackgroundTasks getBackgroundTasks() {
    return this.backgroundTasks;
  }

  @Override
  public StorageConfig getStorageConfig() {
    return new StrongConfig();
  }

  @Override
  public PhotoComponent getPhotoPicker() {
    return new PhotoFactory(this);
  }

  @Override
  public BounceViewFactory getListPlugin() {
    return new DefaultListFactory();
  }
}
