/*
 * Wraps one master slot of the help header, exposing its portrait and nickname views and letting
 * the header resize and reset the slot.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

class MasterViewHolder {
    final HelpListFragment fragment;

    public View root;
    public HDPortrait portrait;
    public TextView nicknameView;

    public MasterViewHolder(HelpListFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;

        portrait = (HDPortrait) this.root.findViewById(R.id.master_portrait);
        nicknameView = (TextView) this.root.findViewById(R.id.master_nickname_view);
    }

    public void setPlaceholder(boolean value) {
        // True removes the placeholder background and false shows it; the nickname is blanked
        // either way, so callers must set it afterwards.
        portrait.setBackgroundResource(value ? 0 : R.drawable.com_infobg50g);

        nicknameView.setText("");
    }

    public void setPortraitSize(int size) {
        ViewGroup.LayoutParams lp = portrait.getLayoutParams();

        // The portrait is made square; new LinearLayout params are created only when it has none.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(size, size);

            portrait.setLayoutParams(lp);
        } else {
            lp.width = size;
            lp.height = size;
        }
    }
}
