package com.zenvivel.strong.model;

/**
 * Answer of friend/cancelrecommendeduser: hides the recommended users for today.
 */
public class FriendCancelrecommendeduser extends ApiResult {

	public static class Input extends ApiInput {
	}
}
