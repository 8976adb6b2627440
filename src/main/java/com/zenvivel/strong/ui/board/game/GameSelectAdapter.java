/*
 * Adapter for the main game list of GameSelectFragment: it reuses GameSelectCell holders through
 * the row tag and fills each row with the icon, name, three flag badges and a colored post-count
 * line.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class GameSelectAdapter extends ItemBase<Common.GameListItem>{
    final GameSelectFragment owner;

    GameSelectAdapter(GameSelectFragment owner, Context context){
        super(context);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GameSelectCell cell;
        if (convertView == null) {
            cell = new GameSelectCell(owner.getActivity());
            convertView = cell.view;
            convertView.setTag(cell);
        } else {
            cell = (GameSelectCell)convertView.getTag();
        }

        Common.GameListItem item = (Common.GameListItem)getItem(position);
        // Game icons pass 0 as the account id.
        cell.portrait.setUrlAndAccountId(item.getIcon(), 0);
        cell.titleView.setText(item.getName());
        // Separate bits of one flag field switch the hot, act and gift badges independently.
        cell.setHot(BitFlags.testFlag1(item.getFlag()));
        cell.setAct(BitFlags.testFlag2(item.getFlag()));
        cell.setGift(BitFlags.testFlag4(item.getFlag()));
        // The color range runs from 0 to the digit count plus one; for 25 posts that is 0 to 3.
        cell.postView.setText(CommonUtils.createColoredText(item.getCountposts() + "条消费指南", owner.getResources().getColor(R.color.color_orange), 0, String.valueOf(item.getCountposts()).length()+1));

        return convertView;

    }
}
