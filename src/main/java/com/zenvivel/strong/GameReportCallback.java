/*
 * Completes the installed-app report. After the base class handles the response, it stores the
 * current time under the game-info key, so reportGameInfoIfDue skips reporting for the next two
 * hours.
 */
package com.zenvivel.strong;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameReport;
import com.zenvivel.strong.util.PrefsUtil;

class GameReportCallback extends SignedRequest {
  private final BackgroundTasks owner;

  GameReportCallback(BackgroundTasks owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    saveGameReport((GameReport) resp);
  }

  @Override
  public void onSuccess(Object resp) {
    saveGameReport((GameReport) resp);
  }

  public void saveGameReport(GameReport resp) {
    super.onSuccess(resp);
    PrefsUtil.getPreferences(this.owner.context, "current_user").edit()
        .putLong(BackgroundTasks.GAME_INFO_UPDATED_TIME_KEY, System.currentTimeMillis()).commit();
  }
}
