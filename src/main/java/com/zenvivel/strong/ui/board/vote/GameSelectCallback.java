/*
 * Handles the subscribed-games reply for SpitGrooveActivity. Both onSuccess overloads cast the
 * reply to GroupGetsubscribedgames and call handleGamesLoaded. That method takes the last game in
 * the list, shows its name followed by the edit label in spit_game_view, and stores its id_ in the
 * activity's gameId. On failure it only shows the server text.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;
import android.widget.TextView;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupGetsubscribedgames;
import com.zenvivel.strong.model.GroupGetsubscribedgames.GroupGetsubscribedgamesData;
import com.zenvivel.strong.util.CommonUtils;

class GameSelectCallback extends SignedRequest {
	final SpitGrooveActivity activity;

	GameSelectCallback(SpitGrooveActivity spitgrooveactivity,
			Context context) {
		super(context);
		activity = spitgrooveactivity;

	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		handleGamesLoaded((GroupGetsubscribedgames) apiresponse);
	}

	@Override
	public void onSuccess(Object obj) {
		handleGamesLoaded((GroupGetsubscribedgames) obj);
	}


	public void handleGamesLoaded(GroupGetsubscribedgames groupGetsubscribedgames) {
		super.onSuccess(groupGetsubscribedgames);
		GroupGetsubscribedgames.GroupGetsubscribedgamesData data = groupGetsubscribedgames.data;
		// With an empty games list, the label and gameId are left as they were. With three games,
		// the one at index 2 is used.
		if (data.games.size() > 0) {
			((TextView) activity.findViewById(R.id.spit_game_view))
					.setText((new StringBuilder())
							.append(data.games
									.get(-1 + data.games.size()).name)
							.append("   修改").toString());
			activity.gameId = groupGetsubscribedgames.data.games
					.get(-1 + data.games.size()).id_;
		}
	}
	@Override
	public void onFail(Exception exception, int i, String s) {
		super.onFail(exception, i, s);
		CommonUtils.showToast(activity, s);
	}

}
