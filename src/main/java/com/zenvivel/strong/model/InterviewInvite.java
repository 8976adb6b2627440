package com.zenvivel.strong.model;

/**
 * Answer of interview/invite: invites a user to answer one of their interview questions.
 */
public class InterviewInvite extends ApiResult {

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setQuestionid(int questionid) {
			put("questionid", questionid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}
}
