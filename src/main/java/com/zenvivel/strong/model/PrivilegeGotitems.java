package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of privilege/gotitems: the privilege items the user has claimed, with their codes.
 */
public class PrivilegeGotitems extends ApiResult {

	public PrivilegeGotitemsData data;

	public static class Input extends ApiInput {
	}

	public static class PrivilegeGotitemsData {

		public ArrayList<PrivilegeGotitemsDataItemsItem> items = new ArrayList<PrivilegeGotitemsDataItemsItem>();
	}

	public static class PrivilegeGotitemsDataItemsItem {

		public String title = "";
		public String code = "";
		public String image = "";
	}
}
