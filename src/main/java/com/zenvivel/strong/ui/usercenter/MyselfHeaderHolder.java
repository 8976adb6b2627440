/*
 * Builds a header of four entry tiles: game cards, store, posts and pictures. Each tile is
 * labelled and given its icon in the constructor. All four tiles send their clicks to this holder,
 * which switches on the tile id. The game card tile packs the activity's games into JSON for
 * MyGameCardsActivity, the store and posts tiles start their activities directly, and the pictures
 * tile calls the activity's photoHelper.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.feed.FeedMineActivity;
import com.zenvivel.strong.ui.home.MyGameCardsActivity;
import com.zenvivel.strong.ui.store.StoreMineListActivity;

import java.util.ArrayList;

/**
 * 自己的header上功能列表
 * 我的四个功能入口
 */
class MyselfHeaderHolder implements View.OnClickListener {

    final UsercenterActivity activity;
    View headerView;

    MyselfHeaderHolder(UsercenterActivity activity, Context context) {
        this.activity = activity;
        // The header is not attached to any parent here; headerView is what gets handed out.
        headerView = LayoutInflater.from(context).inflate(R.layout.myself_header, null,
                false);
        View myGameView = headerView.findViewById(R.id.my_game_card);
        View myGoodsView = headerView.findViewById(R.id.my_store);
        View myPostView = headerView.findViewById(R.id.my_posts);
        View myPicView = headerView.findViewById(R.id.my_game_pics);
        myGameView.setOnClickListener(this);
        myGoodsView.setOnClickListener(this);
        myPostView.setOnClickListener(this);
        myPicView.setOnClickListener(this);

        // The tiles share child ids for their icon, sub text and title. Each lookup therefore
        // starts from the tile view, since a search from headerView would always find the first
        // tile's child.
        myGameView.findViewById(R.id.square_item_icon)
                .setBackgroundResource(R.drawable.com_icon_card);
        myGoodsView.findViewById(R.id.square_item_icon)
                .setBackgroundResource(R.drawable.com_icon_more_ck);
        myPostView.findViewById(R.id.square_item_icon)
                .setBackgroundResource(R.drawable.com_icon_tz);
        myPicView.findViewById(R.id.square_item_icon)
                .setBackgroundResource(R.drawable.com_icon_pic2);

        // Only the game card and store tiles have their sub text made visible. The posts and
        // pictures tiles keep the visibility set in the layout.
        myGameView.findViewById(R.id.square_item_sub_text).setVisibility(View.VISIBLE);
        ((TextView) myGameView.findViewById(R.id.square_item_sub_text))
                .setText("完成更多游戏信息");
        myGoodsView.findViewById(R.id.square_item_sub_text).setVisibility(View.VISIBLE);
        ((TextView) myGoodsView.findViewById(R.id.square_item_sub_text))
                .setText("领取您的物品和礼包");

        ((TextView) myGameView.findViewById(R.id.square_item_text)).setText("游戏名片");
        ((TextView) myGoodsView.findViewById(R.id.square_item_text)).setText("我的仓库");
        ((TextView) myPostView.findViewById(R.id.square_item_text)).setText("我的帖子");
        ((TextView) myPicView.findViewById(R.id.square_item_text)).setText("我的图库");
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.my_game_card:
                // Starred games come first and games without stars follow, in one list.
                // activity.homeData must already be loaded when this tile is tapped.
                ArrayList<Common.GameUchome> games = new ArrayList<Common.GameUchome>();
                games.addAll(activity.homeData.getGames());
                games.addAll(activity.homeData.getGamesnonstar());
                i = new Intent(activity, MyGameCardsActivity.class);
                // The list travels as a JSON string in the data extra, so the receiving screen has
                // to parse it back into Common.GameUchome items.
                i.putExtra("data", new com.google.gson.Gson().toJson(games));
                activity.startActivity(i);
                break;
            case R.id.my_store:
                activity.startActivity(new Intent(activity, StoreMineListActivity.class));
                break;
            case R.id.my_posts:
                activity.startActivity(new Intent(activity, FeedMineActivity.class));
                break;
            case R.id.my_game_pics:
                // The pictures tile opens through photoHelper instead of building its own intent
                // here.
                activity.photoHelper.openPhotoList();
                break;
        }
    }

}
