package com.zenvivel.strong.model;

/**
 * Answer of uc/myboardstat: the user's counts of game shows, questions and answers.
 */
public class UcMyboardstat extends ApiResult {

	public static class Input extends ApiInput {
	}
}
