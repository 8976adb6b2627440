/*
 * Holds the answer of freecharge/list. data and its list are public fields with no getters, and
 * the item class declares no fields of its own.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of freecharge/list: the free-charge offers.
 */
public class FreechargeList extends ApiResult {

	public FreechargeListData data;

	public static class Input extends ApiInput {
	}

	public static class FreechargeListData {

		public ArrayList<FreechargeListDataFreechargesItem> freecharges;
	}

	public static class FreechargeListDataFreechargesItem {
	}
}
