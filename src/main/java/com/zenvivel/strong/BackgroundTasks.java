/*
 * Schedules periodic background work for the main process on one Handler. start2 cancels any
 * pending timer, queues a 30-second repeating timer and posts one sync pass. The sync pass reports
 * the installed-app list at most every two hours, syncs contacts at most daily, and syncs groups
 * on every pass, each through a SignedRequest subclass whose success handler stores the results.
 * Due times are read from the "current_user" preferences and written back only by those success
 * handlers, so a failed request is retried on the next pass.
 */
package com.zenvivel.strong;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameReport;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.InstalledAppListener;
import com.zenvivel.strong.util.InstalledAppLoader;
import com.zenvivel.strong.util.PrefsUtil;

import java.util.List;

/**
 * app的后台任务：同步联系人、群组并上报游戏信息。
 */
public class BackgroundTasks implements InstalledAppListener {

  static String TAG = "BackgroudTask";

  static String CONTACTS_UPDATED_TIME_KEY = "ContactsUpdatedTime";

  static String GAME_INFO_UPDATED_TIME_KEY = "GameinfoUpdatedTime";

  Context context;

  KeyguardManager keyguardManager;

  /**
   * Built with the no-argument constructor, so callbacks run on the Looper of the constructing
   * thread; StrongApplication.onCreate builds this object on the main thread.
   */
  Handler handler = new Handler();
  /**
   * A single instance is shared by start2, stop2 and TimerRunnable, so removeCallbacks can cancel
   * the chain that TimerRunnable keeps reposting.
   */
  Runnable timerRunnable = new TimerRunnable(this);

  public BackgroundTasks(Context context) {
    this.context = context;
  }

  public void start2() {
    CommonUtils.log(TAG, "start()");
    // Removing first stops a second start2 call from starting a second, parallel timer chain.
    handler.removeCallbacks(timerRunnable);
    handler.postDelayed(timerRunnable, 30000);
    // The sync pass runs as soon as the Handler is free, ahead of the first timer tick 30 seconds
    // later.
    handler.post(new SyncRunnable(this));
  }

  public void stop2() {
    CommonUtils.log(TAG, "stop()");
    handler.removeCallbacks(timerRunnable);
  }

  final void reportGameInfoIfDue() {
    SharedPreferences sp = PrefsUtil.getPreferences(context, "current_user");
    // A missing key reads as 0, so the first pass after install or after the preferences are
    // cleared is due.
    long lastUpdate = sp.getLong(GAME_INFO_UPDATED_TIME_KEY, 0);
    long now = System.currentTimeMillis();
    // 7200000 ms is two hours: a report saved at time t is due again from t + 2 h.
    if (now - lastUpdate >= 7200000) {
      InstalledAppLoader apploader = InstalledAppLoader.getInstance();
      if (!apploader.isLoading()) {
        Gson gson = new Gson();
        String input = gson.toJson(apploader.getApps());
        CommonUtils.log(TAG, "reportGameInfo() data:" + input);
        reportGameInfo2(input);
      } else {
        CommonUtils.log(TAG, "reportGameInfo() loading...");
        // While the loader is still busy, this object becomes its listener, and onAppsLoaded
        // reruns the due check once loading ends.
        InstalledAppLoader.getInstance().setListener(this);
      }
    }
  }

  final void syncContactsIfDue() {
    SharedPreferences sp = PrefsUtil.getPreferences(context, "current_user");
    long lastUpdate = sp.getLong(CONTACTS_UPDATED_TIME_KEY, 0);
    long now = System.currentTimeMillis();
    // 86400000 ms is 24 hours.
    if (now - lastUpdate >= 86400000) {
      syncContacts();
    }
  }

  private void syncContacts() {
    SignedRequest<UcContacts> request = new ContactsCallback(this, context);
    UcContacts.Input input = new UcContacts.Input();
    // Asks for friends and public accounts with avatars but no groups; groups come from the
    // separate syncGroups request.
    input.setWithfriend(1);
    input.setWithgroup(0);
    input.setWithpub(1);
    input.setNeedavatar(1);
    request.callApi("uc/contacts", input, UcContacts.class);
  }

  final void syncGroups() {
    SignedRequest<UcContacts> request = new GroupsCallback(this, context);
    UcContacts.Input input = new UcContacts.Input();
    input.setWithfriend(0);
    input.setWithgroup(1);
    input.setWithpub(0);
    input.setNeedavatar(1);
    // Sends the server time that GroupsCallback saved on the previous sync; this request has no
    // due check and runs on every sync pass.
    input.setTm(UserSession.getInstance().getLastSyncTime());
    request.callApi("uc/contacts", input, UcContacts.class);
  }

  private void reportGameInfo2(String data) {
    SignedRequest<GameReport> request = new GameReportCallback(this, context);
    GameReport.Input input = new GameReport.Input();
    input.setGames(data);
    request.callApi("game/report", input, GameReport.class);
  }

  public boolean isAppInBackground() {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Only the topmost task is requested. An empty list counts as foreground, and a top activity
    // from another package counts as background.
    List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
    if (!taskList.isEmpty()) {
      ComponentName app = taskList.get(0).topActivity;
      if (!app.getPackageName().equals(this.context.getPackageName())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onAppsLoaded(InstalledAppLoader loader) {
    reportGameInfoIfDue();
    // Clearing the listener after the report stops later load completions from triggering it
    // again.
    loader.setListener(null);
  }
}
