package com.zenvivel.strong.model;

/**
 * Answer of group/agree: answers an application or invitation to a group.
 */
public class GroupAgree extends ApiResult {

	public static class Input extends ApiInput {
		public void setAgreed(int agreed) {
			put("agreed", agreed);
		}

		public void setResid(String resid) {
			put("resid", resid);
		}
	}
}
