/*
 * Builds and drives the list header of GameSelectFragment: a tip, four stat counters, a favorites
 * pager and a hot-games section. GameLoadCallback feeds it stats and favorites after each load,
 * and favorite events reach addFavorite and removeFavorite, which edit the kept list and rebuild
 * the pager. The fragment also reads that list to drop favorites from the main list.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;

import java.util.List;

class GameHeaderHolder{
    final GameSelectFragment owner;
    public Context context;
    public View view;

    public View tipView;
    public View favoriteView;
    public TextView totalGameView;
    public TextView totalFriendView;
    public TextView totalPostView;
    public TextView totalMoneyView;
    public SectionHolder favoriteSection;
    public ViewPager viewPager;
    public SectionHolder hotSection;

    /**
     * This is the same list object last passed to setFavorites, not a copy; it is null until
     * setFavorites runs and is edited in place by addFavorite and removeFavorite.
     */
    List<Common.GameListItem> favoriteItems;

    public GameHeaderHolder(GameSelectFragment owner, Context context){
        this.owner = owner;

        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.gameselect_header, null, false);

        tipView = view.findViewById(R.id.gameselect_header_tip_view);

        favoriteView = view.findViewById(R.id.gameselect_header_favorite_game_view);

        totalGameView = (TextView)view.findViewById(R.id.gameselect_header_total_game_view);
        totalFriendView = (TextView)view.findViewById(R.id.gameselect_header_total_friend_view);
        totalPostView = (TextView)view.findViewById(R.id.gameselect_header_total_post_view);
        totalMoneyView = (TextView)view.findViewById(R.id.gameselect_header_total_money_view);

        viewPager = (ViewPager)view.findViewById(R.id.gameselect_header_viewpager);

        // The shared header layout also has a search bar, which GameSelectHeader uses instead.
        view.findViewById(R.id.gameselect_header_searchbar).setVisibility(View.GONE);

        favoriteSection = new SectionHolder(owner, view.findViewById(R.id.gameselect_header_favorite_section_view));
        hotSection = new SectionHolder(owner, view.findViewById(R.id.gameselect_header_hot_section_view));

        // Everything starts hidden until the first load reports stats, favorites and hot games.
        setTipVisible(false);
        setFavoriteVisible(false);
        setHotVisible(false);
        setViewPagerHeight(false);
        setPlaceholder(true);

        favoriteSection.titleView.setText("我关注的游戏");
        hotSection.titleView.setText("热门游戏");
    }

    public void setTipVisible(boolean visible){
        tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStats(int totalGame, int totalFriend, int totalPost, int totalMoney){
        totalGameView.setText(totalGame + "个");
        totalFriendView.setText(totalFriend + "人");
        totalPostView.setText(totalPost + "帖");
        totalMoneyView.setText(totalMoney + "元");

        // The tip shows whenever the game count is nonzero, whatever hideTip stored earlier;
        // GameLoadCallback calls this after hideTip, so this call decides.
        setTipVisible(totalGame != 0);
    }

    public void setFavoriteVisible(boolean visible){
        favoriteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHotVisible(boolean visible){
        hotSection.view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFavorites(List<Common.GameListItem> items) {
        // An empty list hides the favorites block but still installs an empty pager adapter; a new
        // adapter is built on every call.
        setFavoriteVisible(items.size() > 0);

        favoriteItems = items;
        setViewPagerHeight(false);

        setPlaceholder(true);
        viewPager.setAdapter(new GameboardPagerAdapter(owner, context, items));
    }

    public void addFavorite(Common.GameListItem favoriteItem){
        // Requires setFavorites to have run. A game whose id is already present is ignored;
        // otherwise both branches below put it at index 0.
        for (int i = 0; i < favoriteItems.size(); i++){
            if (favoriteItems.get(i).getId_() == favoriteItem.getId_()){
                return;
            }
        }

        if (favoriteItems.size() > 0){
            favoriteItems.add(0, favoriteItem);
        }else{
            favoriteItems.add(favoriteItem);
        }

        setFavorites(favoriteItems);
    }

    public void removeFavorite(int gameId){
        // Removes only the first entry with that id and rebuilds the pager; an unknown id changes
        // nothing.
        for (int i = 0; i < favoriteItems.size(); i++){
            if (favoriteItems.get(i).getId_() == gameId){
                favoriteItems.remove(i);
                setFavorites(favoriteItems);
                break;
            }
        }
    }

    public void setPlaceholder(boolean visible){
    }

    public void setViewPagerHeight(boolean hidden){
        // Assumes the pager sits in a LinearLayout. Without params a full-width one is made, then
        // the height is set to 100dp when hidden is true and 200dp otherwise.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
        if (params == null){
            params = new LinearLayout.LayoutParams(-1, 0);
        }
        params.height = CommonUtils.dpToPx(hidden ? 100 : 200, context);
        viewPager.setLayoutParams(params);
    }
}
