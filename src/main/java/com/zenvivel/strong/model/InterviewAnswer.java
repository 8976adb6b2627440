package com.zenvivel.strong.model;

/**
 * Answer of interview/answer: stores a text or voice answer to an interview question.
 */
public class InterviewAnswer extends ApiResult {

	public InterviewAnswerData data;

	public static class Input extends ApiInput {
		public void setQuestionid(int questionid) {
			put("questionid", questionid);
		}

		public void setAnswer(String answer) {
			put("answer", answer);
		}

		public void setVoice(String voice) {
			put("voice", voice);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class InterviewAnswerData {

		public int answerid;
	}
}
