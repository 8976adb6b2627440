/*
 * Carries the privilege catalogue as a list of items, each with an id, title, image, price and
 * remains and wealth counts. The request sends no parameters, so Input adds nothing to ApiInput.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of privilege/index: the privilege items on offer.
 */
public class PrivilegeIndex extends ApiResult {

	public PrivilegeIndexData data;

	public static class Input extends ApiInput {
	}

	public static class PrivilegeIndexData {

		public ArrayList<PrivilegeIndexDataItemsItem> items = new ArrayList<PrivilegeIndexDataItemsItem>();
	}

	public static class PrivilegeIndexDataItemsItem {

		public int id_;
		public String title = "";
		public String image = "";
		public String price = "";
		public int remains;
		public int wealth;
	}
}
