package com.zenvivel.strong.ui.home;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;

import java.util.ArrayList;

/**
 * The user's game cards, as the user center passes them in the "data" extra: a JSON list of the
 * rated games followed by the unrated ones.
 */
public class MyGameCardsActivity extends BaseActivity {

	ListView listView;
	MyGameCardsAdapter adapter;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_my_game_cards);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("游戏名片");

		adapter = new MyGameCardsAdapter(this, this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(null);
		listView.setSelector(new ColorDrawable(0));
		listView.setAdapter(adapter);

		String data = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(data)) {
			ArrayList<Common.GameUchome> games = new Gson().fromJson(data, new GameCardListTypeToken(this).getType());
			adapter.setItems(games);
		}
	}
}
