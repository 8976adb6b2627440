/*
 * Posted by the info callback with a delay; when it runs it reports unbind code 1 to RemoteService
 * and then closes the activity.
 */
package com.zenvivel.strong.remote;

class InteractionFinishTask implements Runnable {
	final InteractionActivity activity;

	InteractionFinishTask(InteractionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendUnbind(1);
		activity.finish();
	}

}
