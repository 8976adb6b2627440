/*
 * Fragment form of the favorite-games picker. After the activity is created, it wires the submit
 * view's click handler, puts a FragmentGameAdapter on the list view, draws the counter text and
 * requests game/list through GameListCallback2. The chosen game ids sit in selectedIds. On submit
 * they are joined with commas and sent to uc/addfavoritegames through AddFavoriteCallback2. The
 * adapter and list fields are package-visible because FragmentGameAdapter reads items back through
 * owner.adapter.
 */
package com.zenvivel.strong.ui.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.model.UcAddfavoritegames;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListView;

import java.util.ArrayList;

public class FavoriteGamesFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the ids of the chosen games, and their order is the order of the comma-separated
	 * string sent on submit. No code in this class adds to it.
	 */
	ArrayList<Integer> selectedIds = new ArrayList<Integer>();

	HDListView gameListView;
	/**
	 * FragmentGameAdapter.getView fetches items through this field, so it must be assigned before
	 * the list draws any row.
	 */
	ItemBase<Common.GameListItem> adapter;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_favorite_game, container, false);
		return rootView;
	}

	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);

		rootView.findViewById(R.id.favorite_game_view).setOnClickListener(this);

		adapter = new FragmentGameAdapter(FavoriteGamesFragment.this, getActivity());
		gameListView = (HDListView) rootView.findViewById(R.id.listview);
		gameListView.setAdapter(adapter);
		gameListView.setDivider(null);
		// ColorDrawable(0) is fully transparent, so a pressed row shows no highlight over its four
		// game cells.
		gameListView.setSelector(new ColorDrawable(0));

		// Starting at 5 makes the reward figure (5 - 5) * 2 = 0.
		updateCounter(5);
		loadGames(true);
	}

	/**
	 * Fills two TextViews from format strings and turns the inserted number red. The spans start
	 * at character 10 and character 2, so each number must begin at that position in its formatted
	 * string. The span length follows the digit count. Example: 3 selected gives a reward of (5 -
	 * 3) * 2 = 4 with a one-character span, while 7 selected gives -4 with a two-character span.
	 */
	void updateCounter(int selectedGames) {
		TextView textView1 = (TextView) rootView.findViewById(R.id.selected_game);
		TextView textView2 = (TextView) rootView.findViewById(R.id.get_wealth);

		String str1 = getString(R.string.selected_game_num, String.valueOf(selectedGames));
		SpannableStringBuilder builder1 = new SpannableStringBuilder(str1);
		ForegroundColorSpan redSpan1 = new ForegroundColorSpan(0xffff0000);
		builder1.setSpan(redSpan1, 10, 10 + String.valueOf(selectedGames).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		textView1.setText(builder1);

		String str2 = getString(R.string.get_wealth_num, String.valueOf((5 - selectedGames) * 2));
		SpannableStringBuilder builder2 = new SpannableStringBuilder(str2);
		ForegroundColorSpan redSpan2 = new ForegroundColorSpan(0xffff0000);
		builder2.setSpan(redSpan2, 2, 2 + String.valueOf((5 - selectedGames) * 2).length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		textView2.setText(builder2);
	}

	private void loadGames(boolean forceRefresh) {
		SignedRequest<GameList> request = new GameListCallback2(this, this);
		GameList.Input input = new GameList.Input();
		// Zero for both flags asks for the list without favorite or history entries.
		input.setNeedfavorite(0);
		input.setNeedhistory(0);
		request.callApi("game/list", input, GameList.class);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.favorite_game_view:
			int selectedSize = selectedIds.size();
			// An empty selection ends here with a toast, so the request never carries an empty id
			// list.
			if (selectedSize <= 0) {
				CommonUtils.showToast(getActivity(), "请至少选择一款游戏关注");
				return;
			}
			String gameid = "";
			// Puts a comma after every id except the last. Example: ids 3, 17 and 42 become
			// "3,17,42".
			for (int i = 0; i < selectedSize; i++) {
				gameid += String.valueOf(selectedIds.get(i));
				if (i != selectedSize - 1)
					gameid += ",";
			}
			SignedRequest<UcAddfavoritegames> request = new AddFavoriteCallback2(this, this);
			UcAddfavoritegames.Input input = new UcAddfavoritegames.Input();
			input.setGameids(gameid);
			input.setIsadd(1);
			request.callApi("uc/addfavoritegames", input, UcAddfavoritegames.class, "数据发送中...");

			break;
		}
	}
}
