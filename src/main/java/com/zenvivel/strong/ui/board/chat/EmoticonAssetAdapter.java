/*
 * Grid adapter that shows image files read from the app's assets, one 60dp ImageView per path in
 * the list, and tags each view with the smiley code SmileyManager gives for that path.
 */
package com.zenvivel.strong.ui.board.chat;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.SmileyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class EmoticonAssetAdapter extends BaseAdapter
{
    final List items;
    final int page;
    final EmoticonPagerController owner;
    EmoticonAssetAdapter(EmoticonPagerController owner,List items,int page)
    {
        
        this.owner=owner;
        this.items=items;
        this.page=page;
    }

    public int getCount()
    {
        return this.items.size();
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
        // A new view is built on every call and convertView is ignored, so no view is reused while
        // scrolling.
        ImageView imageView = new ImageView(owner.activity);
        int iconSize = CommonUtils.dpToPx(60, owner.activity);

        imageView.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
        // The stream closes automatically; if opening or decoding fails, the view stays blank but
        // still gets its tag below.
        try (InputStream in = owner.activity.getAssets().open((String) items.get(position)))
        {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Offset of eight per page: page 0 position 3 reads index 3, while page 1 position 2 would
        // read index 10.
        int actualPos = page * 8 + position;
        imageView.setTag(SmileyManager.getInstance().getCodeForReplacement(
                (String) this.items.get(actualPos)));
        return imageView;
    }
}
