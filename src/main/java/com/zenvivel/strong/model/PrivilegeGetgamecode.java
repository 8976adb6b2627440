package com.zenvivel.strong.model;

/**
 * Answer of privilege/getgamecode: claims a privilege item and returns its game code.
 */
public class PrivilegeGetgamecode extends ApiResult {

	public PrivilegeGetgamecodeData data;

	public static class Input extends ApiInput {
		public void setItemid(int itemid) {
			put("itemid", itemid);
		}
	}

	public static class PrivilegeGetgamecodeData {

		public String code = "";
	}
}
