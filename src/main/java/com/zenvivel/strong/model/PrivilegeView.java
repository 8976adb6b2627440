/*
 * Carries one privilege item's full detail, fetched by the id that Input sends under the key id_.
 * Its string fields start empty rather than null when the object is constructed.
 */
package com.zenvivel.strong.model;

/**
 * Answer of privilege/view: one privilege item in full.
 */
public class PrivilegeView extends ApiResult {

	public PrivilegeViewData data;

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}

	public static class PrivilegeViewData {

		public int gameid;
		public String title = "";
		public String image = "";
		public String price = "";
		public int remains;
		public String starttime = "";
		public String endtime = "";
		public String content = "";
		public String usage = "";
	}
}
