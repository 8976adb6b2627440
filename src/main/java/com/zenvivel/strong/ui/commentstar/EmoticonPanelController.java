/*
 * Switches the comment screen between the soft keyboard and an emoticon pager, and appends chosen
 * smileys to the comment box. The smile button's tag holds the current mode: "emoticon" means the
 * pager is hidden and a tap will show it, and "keyboard" means the pager is showing and a tap will
 * hide it and bring the keyboard back. Item clicks arrive from EmoticonPagerController, which is
 * built with this instance as its listener.
 */
package com.zenvivel.strong.ui.commentstar;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.board.chat.EmoticonPagerController;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.SmileyManager;

/**
 * 表情面板的控制器。具体实例化参考该类构造器
 */

class EmoticonPanelController implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Owns commentView, the text box that receives smileys and keyboard focus; hostActivity is
     * where the button and pager views are looked up.
     */
    final CreateCommentStarActivity activity;
    ImageView smileButton;
    Activity hostActivity;
    ViewPager emoticonPager;

    /**
     *
     * @param activity 被绑定的Activity，辅助进行操作
     * @param host 表情键盘将要被绑定到的Activity
     */
    EmoticonPanelController(CreateCommentStarActivity activity, Activity host) {
        this.activity = activity;
        this.hostActivity = host;
        // Taps on the smile button do nothing until it carries a tag, because onClick ignores a
        // null tag.
        smileButton = (ImageView) host.findViewById(R.id.image_smile);
        smileButton.setOnClickListener(this);
        emoticonPager = (ViewPager) host.findViewById(R.id.emoticon_viewpager);

       // The pager controller gets this object so that its grid item clicks reach onItemClick; the
       // controller instance isn't kept here.
       new EmoticonPagerController(host,this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the comment field resets to keyboard mode: the pager is hidden and the
            // smile icon is restored.
            case R.id.comment_content:
                smileButton.setTag("emoticon");
                emoticonPager.setVisibility(View.GONE);
                smileButton.setImageResource(R.drawable.icon_smile);
                break;
            case R.id.create_comment_content:
                // This case only acts while the pager is visible, and in that case it also reopens
                // the keyboard.
                if (emoticonPager != null) {
                    if (emoticonPager.getVisibility() == View.VISIBLE) {
                        smileButton.setTag("emoticon");
                        emoticonPager.setVisibility(View.GONE);
                        smileButton.setImageResource(R.drawable.icon_smile);
                        CommonUtils.showKeyboard(hostActivity, activity.commentView); //显示键盘。
                    }
                }
                break;

            case R.id.image_smile:
                // The tag decides the direction of the toggle, and each branch writes the opposite
                // tag so the next tap reverses it.
                String tag = (String)v.getTag();
                if (tag != null) {
                     if(tag.equals("emoticon")) {
                        v.setTag("keyboard"); //显示标示为后续点击关闭做准备
                        emoticonPager.setVisibility(View.VISIBLE);
                        ((ImageView)v).setImageResource(R.drawable.icon_keyboard);
                        CommonUtils.hideKeyboard(hostActivity, activity.commentView); //隐藏键盘
                    } else if(tag.equals("keyboard")) {
                        v.setTag("emoticon");
                        emoticonPager.setVisibility(View.GONE);
                        ((ImageView)v).setImageResource(R.drawable.icon_smile);
                        CommonUtils.showKeyboard(hostActivity, activity.commentView); //显示键盘。
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped cell's tag holds the smiley code and the grid's tag holds an Integer page
        // number; only page 1 inserts a smiley.
        final String code = (String)view.getTag();
        if(code != null) {
            Object obj = parent.getTag();
            if(obj != null) {
                int pageId = (Integer)obj;
                if(pageId == 1) {
                    CharSequence smiley =  SmileyManager.getInstance().addSmileySpans(code);
                    // The span is appended at the end of the text rather than at the cursor, and
                    // the cursor then moves to the end.
                    activity.commentView.setText(activity.commentView.getText().append(smiley));
                    activity.commentView.setSelection(activity.commentView.getText().length());
                }
            }
        }
    }
}
