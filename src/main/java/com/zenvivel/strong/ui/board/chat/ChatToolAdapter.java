/*
 * Supplies the cells of the chat tool grid, where every position uses the same chat_tool_item
 * layout and the index alone picks the icon and label. The thread type given at construction sets
 * the count, so types 210, 220 and 230 show five tools and any other type shows only the first
 * three.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.ItemBase;

class ChatToolAdapter extends ItemBase {

    final ChatToolFragment owner;

    int type;

    public ChatToolAdapter(ChatToolFragment owner, Context ctx, int type) {
        super(ctx);

        this.owner = owner;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Chats of a group (discussion, game group, class) add 投票 and 吐槽 to 表情, 图片 and 拍照.
        return (type == 210 || type == 220 || type == 230) ? 5 : 3;
    }

    @Override
    public Object getItem(int i) {
        // No data object or stable id stands behind a cell, since getView chooses its content from
        // the position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is, and since every position from 0 to 4 resets both the
        // icon and the label, no stale content carries over.
        if (null == view) {
            LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
            view = inflater.inflate(R.layout.chat_tool_item, null, false);
        }
        ImageView imageView = (ImageView)view.findViewById(R.id.chat_tool_im);
        TextView textView = (TextView)view.findViewById(R.id.chat_tool_tv);
        switch (i) {
            case 0: {
                imageView.setImageResource(R.drawable.write_icon_exp);
                textView.setText("表情");
            }
            break;
            case 1: {
                imageView.setImageResource(R.drawable.write_icon_pic);
                textView.setText("图片");
            }
            break;
            case 2: {
                imageView.setImageResource(R.drawable.write_icon_photo);
                textView.setText("拍照");
            }
            break;
            // Positions 3 and 4 are reached only when getCount returns 5.
            case 3: {
                imageView.setImageResource(R.drawable.write_icon_vote);
                textView.setText("投票");
            }
            break;
            case 4: {
                imageView.setImageResource(R.drawable.write_icon_act);
                textView.setText("吐槽");
            }
            break;
        }

        return view;
    }
}
