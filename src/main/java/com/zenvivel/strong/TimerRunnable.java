/*
 * Runs one tick of the 30-second timer. When the app is in the background or the keyguard
 * restricts input, it requests a garbage collection, then reposts itself.
 */
package com.zenvivel.strong;

import android.app.KeyguardManager;
import android.content.Context;

import com.zenvivel.strong.util.CommonUtils;

class TimerRunnable implements Runnable {
  private final BackgroundTasks owner;

  TimerRunnable(BackgroundTasks owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    CommonUtils.log(BackgroundTasks.TAG, "timer run()");
    // The keyguard service is fetched once and cached on the owner.
    if (owner.keyguardManager == null) {
      owner.keyguardManager = (KeyguardManager) owner.context.getSystemService(Context.KEYGUARD_SERVICE);
    }
    if (owner.isAppInBackground()
        || (owner.keyguardManager != null && owner.keyguardManager.inKeyguardRestrictedInputMode())) {
      System.gc();
    }
    owner.handler.postDelayed(owner.timerRunnable, 30000);
  }
}
