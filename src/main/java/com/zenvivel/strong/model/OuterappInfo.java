package com.zenvivel.strong.model;

/**
 * Answer of outerapp/info: name and logo of the outside app that asks to bind.
 */
public class OuterappInfo extends ApiResult {

	public OuterappInfoData data;

	public OuterappInfoData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setClient_id(String client_id) {
			put("client_id", client_id);
		}
	}

	public static class OuterappInfoData {

		public String name = "";
		public String logo = "";

		public String getName() {
			return name;
		}

		public String getLogo() {
			return logo;
		}
	}
}
