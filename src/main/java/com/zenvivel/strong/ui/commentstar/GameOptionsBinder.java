/*
 * Builds the game page's option cells (introduction, pictures, consumption proof, groups) from the
 * boards list in GameView.GameViewData. Cells are placed four per row with equal weights, and the
 * whole section is hidden when the list is empty. Board ids 1, 2, 4 and 8 give a cell a fixed view
 * id, icon and this listener. onClick dispatches on that view id, reading the viewData saved by
 * the last bind, to start the matching screen.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.ui.board.game.GameboardJoinclassActivity;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.UserSession;

import java.util.ArrayList;

/**
 * 绑定游戏选项集合，比如游戏介绍等
 */

class GameOptionsBinder implements View.OnClickListener {
    final GameViewActivity activity;
    View rootView;
    /**
     * Saved by bind; the consumption and picture cases in onClick read it, so bind must run before
     * those clicks.
     */
    GameView.GameViewData viewData;

    GameOptionsBinder(GameViewActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    void bind(GameView.GameViewData viewData) {
        this.viewData = viewData;
        ((ViewGroup)rootView).removeAllViews();

        LinearLayout lisetRootView = (LinearLayout) rootView.findViewById(R.id.gameview_options);

        LinearLayout rowLayout = null;
        ArrayList<GameView.GameViewDataBoardsItem> items = viewData.getBoards();
        if (items.size() == 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            for (GameView.GameViewDataBoardsItem item : items) {
                // The index found by indexOf decides where rows break.
                int index = items.indexOf(item);

            View optionItem = LayoutInflater.from(activity).inflate(R.layout.gameview_option_item, null, false);
            ImageView imageView = (ImageView) optionItem.findViewById(R.id.icon);
            TextView name = (TextView) optionItem.findViewById(R.id.name);
            TextView text = (TextView) optionItem.findViewById(R.id.number);

            // A counter of 0 hides the count view; its text is still set just below.
            if (item.getCounter() == 0) {
                text.setVisibility(View.GONE);
            }

            text.setText("(" + String.valueOf(item.getCounter()) + ")");
            name.setText(item.getName());

            // Board ids other than 1, 2, 4 and 8 get no id, icon or listener, but they still take
            // a cell in the row.
            switch (item.getId_()) {
                case 1: //游戏介绍 2: 游戏图片 4: 消费凭证 8:组队
                    // The introduction cell carries the whole viewData as its tag. Its count text
                    // is cleared and reused as a download icon, which is shown only when the
                    // download link is non-empty.
                    optionItem.setTag(viewData);
                    optionItem.setId(R.id.game_description);
                    optionItem.setOnClickListener(this);
                    imageView.setImageResource(R.drawable.com_icon_introduction);
                    text.setText("");
                    if (!TextUtils.isEmpty(viewData.getDownloadlink())) {
                        text.setBackgroundResource(R.drawable.com_icon_download);
                        text.setVisibility(View.VISIBLE);
                    } else {
                        text.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    optionItem.setId(R.id.game_pic);
                    optionItem.setOnClickListener(this);
                    imageView.setImageResource(R.drawable.com_icon_pic);
                    break;
                case 4:
                    optionItem.setId(R.id.game_consumption);
                    optionItem.setOnClickListener(this);
                    imageView.setImageResource(R.drawable.com_icon_rz3);
                    break;
                case 8:
                    optionItem.setId(R.id.game_group);
                    optionItem.setOnClickListener(this);
                    imageView.setImageResource(R.drawable.com_icon_qz);
                    break;
            }

            // A new row starts at indexes 0, 4, 8 and so on; for example, 6 boards give a row of 4
            // and a row of 2. Cells have width 0 and weight 1, so each row is split evenly among
            // its cells.
            if (index % 4 == 0) {
                rowLayout = new LinearLayout(activity);
                lisetRootView.addView(rowLayout);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            rowLayout.addView(optionItem, params);
           }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_description:
                Object tag = v.getTag();
                // GameIntroActivity opens only when the tag is a Common.GameDetail, which is
                // serialized with Gson and passed as the "detail" extra.
                if (tag != null && tag instanceof Common.GameDetail) {
                    Common.GameDetail detail = (Common.GameDetail) tag;
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    String json = parser.toJson(detail);
                    Intent intent = new Intent(activity, GameIntroActivity.class);
                    intent.putExtra("detail", json);
                    activity.startActivity(intent);
                }
                break;
            case R.id.game_consumption:
                Navigator.openGameCertificationListWithTitle(activity, activity.gameId, activity.gameName, viewData.getIcon(),"认证用户");
                break;
            case R.id.game_group:
                Intent intent = new Intent(activity, GameboardJoinclassActivity.class);
                intent.putExtra("args_gameid", activity.gameId);
                activity.startActivity(intent);
                break;
            case R.id.game_pic:
                // isMaster becomes true when the current user's id matches any moderator's account
                // id; it goes to GamePhotosActivity along with the game id and icon.
                boolean isMaster = false;
                ArrayList<Common.Avatar> masters = viewData.getMasters();
                for (Common.Avatar master : masters) {
                    if (master.getAccountid() == UserSession.getInstance().getUserId()) {
                        isMaster = true;
                        break;
                    }
                }
                Intent intent1 = new Intent(activity, GamePhotosActivity.class);
                intent1.putExtra("gameid", activity.gameId);
                intent1.putExtra("gameicon", viewData.getIcon());
                intent1.putExtra("ismaster", isMaster);
                activity.startActivity(intent1);
                break;
        }
    }
}
