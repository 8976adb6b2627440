/*
 * A footer cell that shows a list's total. It is labeled as comments when contentType equals
 * LoadState.TYPE_COMMENT and as answers otherwise.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;

public class TotalCellHolder {
    
    public View rootView;
    public TextView totalView;
    
    public int contentType;
    public int count;
    
    final LoadState board;
    
    public TotalCellHolder(LoadState board, Context context) {
        this.board = board;
        rootView = LayoutInflater.from(context).inflate(R.layout.list_total_cell, null, false);
        totalView = (TextView)rootView.findViewById(R.id.list_total_view);
    }
    
    public void setTotalHidden(boolean hidden) {
        totalView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
    
    /**
     * The label is read only inside setCount, so a change takes effect on the next setCount call.
     */
    public void setContentType(int type) {
        contentType = type;
    }
    
    /**
     * Negative counts are stored as 0. A count of 0 shows "暂时没有" plus the label; for example, 5
     * comments show "共有5条评论".
     */
    public void setCount(int count) {
        if (count >= 0) {
            this.count = count;
        } else {
            this.count = 0;
        }
        String type = "回答";
        if (contentType == LoadState.TYPE_COMMENT) {
            type = "评论";
        }
        totalView.setText(this.count == 0 ? "暂时没有" + type : "共有" + count + "条" + type);
    }
    
    public void incrementCount() {
        // The count is increased first and the text is then rebuilt with the new value.
        setCount(++count);
    }
}
