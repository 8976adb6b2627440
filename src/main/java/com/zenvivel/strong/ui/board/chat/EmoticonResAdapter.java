/*
 * Grid adapter that shows drawable emoji from a list of resource ids, one 33dp ImageView per id,
 * and tags each view with the smiley SmileyManager returns for its overall index.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.SmileyManager;

import java.util.List;

class EmoticonResAdapter extends BaseAdapter
{
    final List items;
    final int page;
    final EmoticonPagerController owner;
    EmoticonResAdapter(EmoticonPagerController owner,List items,int page)
    {
        
        this.owner=owner;
        this.items=items;
        this.page=page;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new view is made on every call; convertView is not reused.
        ImageView imageView = new ImageView(owner.activity);
        int iconSize = CommonUtils.dpToPx(33, owner.activity);

        imageView.setLayoutParams(new AbsListView.LayoutParams(iconSize,
                iconSize));
        imageView.setImageResource(((Integer) items.get(position)).intValue());
        // Overall index is page times 21 plus position, e.g. page 1 position 4 gives 25; the id
        // list and getStaticSmiley must share one ordering for the image and the tag to match.
        int actualPos = page * 21 + position;
        imageView.setTag(SmileyManager.getInstance()
                .getStaticSmiley(actualPos));
        return imageView;
    }
}
