package com.zenvivel.strong.model;

/**
 * Answer of poll/create: the chat message that carries the new poll.
 */
public class PollCreate extends ApiResult {

	public PollCreateData data;

	public PollCreateData getData() {
		return data;
	}

	public static class PollCreateData {

		public Common.Message message;

		public Common.Message getMessage() {
			return message;
		}
	}
}
