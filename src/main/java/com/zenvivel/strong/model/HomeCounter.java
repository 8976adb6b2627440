/*
 * Input adds no parameters of its own, so the request carries only what ApiInput sends by default,
 * and HomeCounterData exposes its three int counts through getters only; each count is 0 until
 * assigned.
 */
package com.zenvivel.strong.model;

/**
 * Answer of home/counter: the counts shown in the home header.
 */
public class HomeCounter extends ApiResult {

	public HomeCounterData data;

	public HomeCounterData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class HomeCounterData {

		public int freecount;
		public int consumptioncount;
		public int privilegecount;

		public int getFreecount() {
			return freecount;
		}

		public int getConsumptioncount() {
			return consumptioncount;
		}

		public int getPrivilegecount() {
			return privilegecount;
		}
	}
}
