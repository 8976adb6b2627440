/*
 * Fills the emoticon ViewPager with one grid page of smileys and rebuilds it on each showPage
 * call. Mode 1 lists the drawable emoji ids from EmojiResources in a seven-column grid backed by
 * EmoticonResAdapter. Any other mode keeps the SmileyManager replacement strings whose characters
 * at indexes 3 and 4 equal the folder code, in a four-column grid backed by EmoticonAssetAdapter.
 * The constructor registers itself as the pager's page-change listener and shows mode 1 at once,
 * so the layout holding the pager must already be in the activity.
 */
package com.zenvivel.strong.ui.board.chat;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.board.game.GameboardPublish2Activity;
import com.zenvivel.strong.ui.board.game.GameboardPublishActivity;
import com.zenvivel.strong.ui.board.group.BanjiActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.SmileyManager;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPagerController extends ViewPager.SimpleOnPageChangeListener
{


    /**
     * When not null, replaces whichever listener the activity type selected in createPageView.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private ViewPager viewPager;
    /**
     * Package-visible so both grid adapters can create views and open assets through it.
     */
    Activity activity;
    /**
     * Radio buttons indexed by page position; showPage clears this list each time it rebuilds the
     * pages.
     */
    private ArrayList<RadioButton> indicators = new ArrayList<RadioButton>();


    public EmoticonPagerController(Activity activity)
    {
        this(activity, null);
    }


    public EmoticonPagerController(Activity activity,
                                   AdapterView.OnItemClickListener itemClickListener)
    {
        this.activity = activity;
        this.itemClickListener = itemClickListener;

        viewPager = ((ViewPager) activity.findViewById(R.id.emoticon_viewpager));
        viewPager.setOnPageChangeListener(this);
        showPage(1,null);
    }

    private View createPageView(final int position,int mode, List<Integer> rawEmojis,List<String> textEmojis)
    {

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        GridView gridView = new GridView(activity);
        gridView.setVerticalScrollBarEnabled(false);
        // The grid carries its mode as a tag, readable from the parent view passed to item-click
        // callbacks.
        gridView.setTag(mode);
        RelativeLayout.LayoutParams glayoutParams = new RelativeLayout.LayoutParams(
                -2, -2);
        glayoutParams.addRule(13);
        glayoutParams.topMargin = CommonUtils.dpToPx(15, activity);
        gridView.setLayoutParams(glayoutParams);
        gridView.setPadding(CommonUtils.dpToPx(6, activity), 0, CommonUtils.dpToPx(6, activity),
                0);
        //行之间的留白
        gridView.setVerticalSpacing(CommonUtils.dpToPx(10, activity));
        gridView.setHorizontalSpacing(CommonUtils.dpToPx(6, activity));
        // Gravity 17 centres items, stretch mode 2 widens columns to fill the row, and the
        // transparent selector hides the press highlight.
        gridView.setGravity(17);
        gridView.setStretchMode(2);
        //下面的子项是表情
        gridView.setNumColumns(mode== 1?7:4);
        gridView.setSelector(new ColorDrawable(0));
        // The activity handles item clicks itself when it is one of these four types; checks run
        // in order and only the first match applies.
        if (activity instanceof ChatActivity) {
            gridView.setOnItemClickListener((ChatActivity) activity);
        } else if (activity instanceof GameboardPublish2Activity) {
            gridView.setOnItemClickListener((GameboardPublish2Activity) activity);
        } else if (activity instanceof BanjiActivity) {
            gridView.setOnItemClickListener((BanjiActivity) activity);
        } else if (activity instanceof GameboardPublishActivity) {
            gridView.setOnItemClickListener((GameboardPublishActivity) activity);
        }
        if (itemClickListener != null) {
            gridView.setOnItemClickListener(itemClickListener);
        }

        // Both adapters receive the same page index, which they use to offset into SmileyManager's
        // codes.
        gridView.setAdapter(mode== 1?createEmoticonAdapter(rawEmojis,position):createTextAdapter(textEmojis,position));

        layout.addView(gridView);
        return layout;
    }

    private BaseAdapter createEmoticonAdapter(List<Integer> rawEmojis, int page) {
        return new EmoticonResAdapter(this,rawEmojis,page);
    }


    private BaseAdapter createTextAdapter(List<String> textEmojis, final int page) {
        return new EmoticonAssetAdapter(this,textEmojis,page);
    }

    public void showPage(int mode,String folder)
    {

        List<Integer> rawEmojis = null;
        List<String> textEmojis = null;

        if (mode==1)
        {
            rawEmojis = EmojiResources.getEmojiIds(activity);
            rawEmojis.size();
        }
        else
        {
            List<String> allEmojis = SmileyManager.getInstance().getReplacements();
            textEmojis = new ArrayList<String>();
            for (String emoji : allEmojis)
            {
                // Needs folder to be non-null and every replacement string to have at least five
                // characters; e.g. folder "16" keeps a string whose fourth and fifth characters
                // are "16".
                if (folder.equals(emoji.substring(3, 5)))
                {
                    textEmojis.add(emoji);
                }
            }
            textEmojis.size();
        }


        // 分页按钮
        RadioGroup radioGroup = ((RadioGroup) activity
                .findViewById(R.id.radiobutton));
        // The paging buttons are hidden and emptied because only one page is built.
        if (radioGroup != null) {
            radioGroup.setVisibility(View.GONE);
            radioGroup.removeAllViews();
        }

        // A fresh adapter replaces the old one, so the previous grid and its adapter are dropped
        // on every call.
        EmoticonPagerAdapter adapter = new EmoticonPagerAdapter(activity);
        ArrayList<View> pages = new ArrayList<View>();
        indicators.clear();
        // Builds exactly one page, at index 0, so both adapters' page offsets stay zero.
        for (int i = 0; i < 1; i++) {
            pages.add(createPageView(0,mode,rawEmojis,textEmojis));
        }

        adapter.setPages(pages);
        viewPager.setAdapter(adapter);

    }
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        indicators.get(position).setChecked(true);
    }
}
