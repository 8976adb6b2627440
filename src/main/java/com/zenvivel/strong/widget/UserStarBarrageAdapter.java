/*
 * Barrage adapter over a list of user star ratings; each cell shows the sender's portrait, the
 * comment and the star value. getCount returns the count passed in, which is separate from
 * getSize, the real list length. The span count is 3, the offset 0 and the duration 1000.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

public class UserStarBarrageAdapter extends BarrageAdapter {
    ArrayList<Common.GameUserstar> items;

    private Context context;
    /**
     * Reported item count, independent of items.size(); getView indexes items directly, so
     * positions must stay below getSize().
     */
    int itemCount;

    public UserStarBarrageAdapter(ArrayList<Common.GameUserstar> items, Context context, int count) {
        this.items = items;
        this.context = context;
        this.itemCount = count;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 1000;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Common.GameUserstar item = items.get(position);
        // The layout is inflated only when no view is recycled; otherwise the given convertView's
        // children are rebound in place.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.barrage_cell_view, parent, false);
        }

        HDPortrait iconView = (HDPortrait) convertView.findViewById(R.id.barrage_cell_icon);
        iconView.setDefaultResId(R.drawable.pic_person01);
        iconView.setBackgroundResource(R.drawable.com_headbg_cir);
        iconView.setCornerRadius(-1);
        // The portrait URL is built by CommonUtils.formatCountWithUnit from the sender's account
        // id and v value.
        iconView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.getSender().getAccountid(), 1, item.getSender().getV()), item.getSender().getAccountid());

        TextView textView = (TextView) convertView.findViewById(R.id.barrage_cell_text);
        textView.setText(item.getComment());

        //设置格子的星级
        TextView gridRateView = (TextView) convertView.findViewById(R.id.barrage_cell_rate);
        gridRateView.setText(String.valueOf(item.getStar()));

        return convertView;
    }

}
