/*
 * Input names the account and the game. InterviewIndexData holds the game's icon, name and counts
 * next to a list of questions, each with its own list of answers, and every list and string starts
 * empty rather than null.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of interview/index: a user's interview page for one game, its questions and answers.
 */
public class InterviewIndex extends ApiResult {
	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public InterviewIndexData data;

	public static class InterviewIndexData {

		public ArrayList<InterviewIndexDataQuestionsItem> questions = new ArrayList<InterviewIndexDataQuestionsItem>();
		public String icon = "";
		public String name = "";
		public int players_count;
		public int posts_count;
	}

	public static class InterviewIndexDataQuestionsItem {

		public int id_;
		public String question = "";
		public int invite_by_me;
		public ArrayList<InterviewIndexDataQuestionsItemAnswersItem> answers = new ArrayList<InterviewIndexDataQuestionsItemAnswersItem>();

		/**
		 * invite_by_me is the only field in these classes with a setter, so code can overwrite it
		 * on a question that is already loaded.
		 */
		public void setInvite_by_me(int invite_by_me) {
			this.invite_by_me = invite_by_me;
		}
	}

	public static class InterviewIndexDataQuestionsItemAnswersItem {

		public String answer = "";
		public String voice = "";
	}
}
