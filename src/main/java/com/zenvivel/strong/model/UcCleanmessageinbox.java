package com.zenvivel.strong.model;

/**
 * Answer of uc/cleanmessageinbox: empties the user's message inbox.
 */
public class UcCleanmessageinbox extends ApiResult {

	public static class Input extends ApiInput {
	}
}
