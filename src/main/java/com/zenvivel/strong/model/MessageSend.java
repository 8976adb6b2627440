/*
 * Input sends a thread, a message string and an int content type. The answer wraps a single
 * Common.Message, which stays null until assigned because it has no initial value.
 */
package com.zenvivel.strong.model;

/**
 * Answer of message/send: the message as the server stored it.
 */
public class MessageSend extends ApiResult {

	public MessageSendData data;

	public MessageSendData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setContenttype(int contenttype) {
			put("contenttype", contenttype);
		}

		public void setMessage(String message) {
			put("message", message);
		}

		public void setThread(String thread) {
			put("thread", thread);
		}
	}

	public static class MessageSendData {

		public Common.Message message;

		public Common.Message getMessage() {
			return message;
		}
	}
}
