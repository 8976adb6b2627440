/*
 * Runs one sync pass: game report and contacts when due, then groups unconditionally.
 */
package com.zenvivel.strong;

class SyncRunnable implements Runnable {
  private final BackgroundTasks owner;

  SyncRunnable(BackgroundTasks owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.reportGameInfoIfDue();
    owner.syncContactsIfDue();
    owner.syncGroups();
  }
}
