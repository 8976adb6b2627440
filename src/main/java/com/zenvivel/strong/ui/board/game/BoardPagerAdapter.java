/*
 * Builds the pages of a game screen's pager from the activity's state. Page 0 gets only the game
 * id; pages 1 and 2 each get one board's resid from activity.boards, along with the title and the
 * game id. Each fragment is created through activity.createFragment, under a tag made from its
 * position. getCount reads activity.boards on every call, so the list must be filled before the
 * pager asks for pages.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenvivel.strong.model.GameSelect.GameSelectDataBoardsItem;

class BoardPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final GameboardGameActivity activity;
    Context context;

    public BoardPagerAdapter(GameboardGameActivity activity, FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Fragment getItem(int arg0) {
        Fragment newFragment = null;
        Bundle args = null;
        String fragmentName = null;
        // The tag is unique per position. For example, position 2 gives "tag_game_tab_fragment2".
        String fragmentTag = "tag_game_tab_fragment" + arg0;
        switch (arg0) {
            case 0:
                fragmentName = GameboardInfoFragment.class.getName();
                args = new Bundle();
                args.putInt("args_gameid", activity.gameId);
                newFragment = activity.createFragment(context, fragmentName, args, fragmentTag);
                break;
            case 1:
                // This page exists only when getCount allows position 1, which needs boards.size()
                // to be at least 1, so get(0) has an item.
                GameSelectDataBoardsItem supportBoard = activity.boards.get(0);
                fragmentName = GameboardListFragment.class.getName();
                args = new Bundle();
                args.putString("args_resid", supportBoard.getResid());
                args.putString("args_gamename", activity.title);
                args.putInt("args_gameid", activity.gameId);
                newFragment = activity.createFragment(context, fragmentName, args, fragmentTag);
                break;
            case 2:
                // Position 2 is reachable only when boards.size() is at least 2, because getCount
                // caps at size + 1.
                GameSelectDataBoardsItem pickBoard = activity.boards.get(1);
                fragmentName = HelpListFragment.class.getName();
                args = new Bundle();
                args.putString("args_resid", pickBoard.getResid());
                args.putString("args_gamename", activity.title);
                args.putInt("args_gameid", activity.gameId);
                newFragment = activity.createFragment(context, fragmentName, args, fragmentTag);
                break;
        }
        // Any position outside 0 to 2 returns null. getCount keeps the pager within that range.
        return newFragment;
    }

    @Override
    public int getCount() {
        // One page per board plus the info page, with at most two board pages, e.g. two or more
        // boards give three pages and no boards give one.
        return Math.min(activity.boards.size() + 1, 3);
    }
}
