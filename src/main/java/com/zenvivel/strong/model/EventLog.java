/*
 * Builds the request for event/log: each of the four Input setters passes one value to put under
 * its own key, and the answer declares no data field of its own.
 */
package com.zenvivel.strong.model;

/**
 * Answer of event/log: records one user action.
 */
public class EventLog extends ApiResult {

	public static class Input extends ApiInput {
		public void setEvent(String event) {
			put("event", event);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setRefid(int refid) {
			put("refid", refid);
		}

		public void setRefstr(String refstr) {
			put("refstr", refstr);
		}
	}
}
