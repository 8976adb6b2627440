package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of poll/vote: the poll's options with the counts after the vote.
 */
public class PollVote extends ApiResult {

	public PollVoteData data;

	public PollVoteData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}

		public void setVotes(String votes) {
			put("votes", votes);
		}
	}

	public static class PollVoteData {

		public ArrayList<Common.PollOption> options = new ArrayList<Common.PollOption>();

		public ArrayList<Common.PollOption> getOptions() {
			return options;
		}
	}
}
