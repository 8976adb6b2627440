/*
 * Builds the horizontal strip of emoticon tabs and switches the shared EmoticonPagerController
 * between smiley sets when a tab is tapped. Four fixed tabs come first, two of them hidden, then
 * one tab for each folder in the mall smiley directory that has a tab image and is not excluded.
 * Fixed tabs are handled by onClick here and folder tabs by EmoticonDirTabListener; both call
 * clearSelection first and store the tapped view in selectedTab, the only record of which tab is
 * highlighted.
 */
package com.zenvivel.strong.ui.board.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public class EmoticonTabBar implements OnClickListener {

    private Activity activity;
    /**
     * Created here, which shows mode 1 immediately, matching the emoji tab that buildTabs marks as
     * selected.
     */
    EmoticonPagerController panel;
    View selectedTab;
    /**
     * Folders that get no custom tab; its first entry is also the folder the fixed xyj tab opens,
     * so folder "22" is reached only through that tab.
     */
    private ArrayList<String> excludedFolders = new ArrayList<String>();

    public EmoticonTabBar(Activity activity) {
        this.activity = activity;
        panel = new EmoticonPagerController(activity);
        // Must be added before buildTabs, since addCustomTabs reads this list.
        excludedFolders.add("22");

        buildTabs(activity);
    }


    public void buildTabs(Activity activity) {

        // A HorizontalScrollView accepts one direct child, so buildTabs can add its row only once
        // per layout.
        HorizontalScrollView hscrollView = (HorizontalScrollView) activity.findViewById(R.id.tabs);
        LinearLayout parent = new LinearLayout(activity);
        ImageView tabView;
        for (int i = 0; i < 4; i++) {
            RelativeLayout tab = (RelativeLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.emoview_tab_item, null, false);

            // The first tab starts highlighted with its normal icon, and selectedTab points at it
            // so the first tap clears it.
            if (i == 0) {
                tab.setBackgroundColor(0xFF454545);
                selectedTab = tab;
            }

            tabView = (ImageView) tab.findViewById(R.id.tabView);
            tab.setOnClickListener(this);
            switch (i) {
                case 0:
                    // The ids set here drive the switches in onClick and clearSelection.
                    tab.setId(R.id.emoticon_tab_emoji);
                    tabView.setImageResource(R.drawable.aio_face_tab_emoji);
                    break;
                case 1:
                    tab.setId(R.id.emoticon_tab_lxh);
                    tabView.setImageResource(R.drawable.aio_face_tab_default);
                    tab.setVisibility(View.GONE);
                    break;
                case 2:
                    tab.setId(R.id.emoticon_tab_ali);
                    tabView.setImageResource(R.drawable.aio_face_tab_ali);
                    tab.setVisibility(View.GONE);
                    break;
                case 3:
                    tab.setId(R.id.emoticon_tab_xyj);
                    tabView.setImageResource(R.drawable.aio_face_tab_xyj);
                    break;

            }
            // Every tab, fixed or custom, is 60dp wide and 40dp tall.
            parent.addView(tab, new ViewGroup.LayoutParams(CommonUtils.dpToPx(60, activity), CommonUtils.dpToPx(
                    40, activity)));

        }
        addCustomTabs(parent, activity);

        hscrollView.addView(parent);
    }

    private void addCustomTabs(LinearLayout parent, Activity activity)
    {
        String emoticonPath = StrongConfig.getMallSmileyDir(activity);

        File dir = new File(emoticonPath);
        // listFiles returns null when the path is not a readable directory, so both checks guard
        // the loop.
        File[] files = dir.listFiles();
        if (dir.exists() && files != null)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    String fileName = file.getName();
                    if (!excludedFolders.contains(fileName))
                    {
                        // For folder "05" this is the smiley directory plus /05/smiley_05_tab.png;
                        // folders without that file get no tab.
                        String tabImagePath = emoticonPath + "/" + fileName + "/smiley_" + fileName + "_tab.png";

                        File tabImage = new File(tabImagePath);
                        if (tabImage.exists())
                        {
                            RelativeLayout tab = (RelativeLayout) LayoutInflater.from(activity)
                                    .inflate(R.layout.emoview_tab_item, null, false);

                            ImageView tabView;

                            tabView = (ImageView) tab.findViewById(R.id.tabView);
                            // Custom tabs use their own listener carrying the folder name, not
                            // this class's onClick.
                            tab.setOnClickListener(new EmoticonDirTabListener(this,fileName));

                            // If decoding fails the bitmap is null and the tab shows no icon.
                            Bitmap tabBitmap = BitmapFactory.decodeFile(tabImagePath);

                            tabView.setImageBitmap(tabBitmap);
                            parent.addView(tab, new ViewGroup.LayoutParams(CommonUtils.dpToPx(60, activity), CommonUtils.dpToPx(
                                    40, activity)));
                        }

                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {

        clearSelection();
        // Each fixed tab gets a dark background, its pressed icon and its set: mode 1 for emoji,
        // or mode 4 with folder "16", "01" or the first excluded folder.
        switch(v.getId()) {

            case R.id.emoticon_tab_emoji:
                v.setBackgroundColor(0xFF454545);
                ((ImageView)v.findViewById(R.id.tabView)).setImageResource(R.drawable.aio_face_tab_emoji_pressed);
                panel.showPage(1, null);
                break;
            case R.id.emoticon_tab_lxh:
                v.setBackgroundColor(0xFF454545);
                ((ImageView)v.findViewById(R.id.tabView)).setImageResource(R.drawable.aio_face_tab_default_pressed);
                panel.showPage(4, "16");
                break;
            case R.id.emoticon_tab_ali:
                v.setBackgroundColor(0xFF454545);
                ((ImageView)v.findViewById(R.id.tabView)).setImageResource(R.drawable.aio_face_tab_ali_pressed);
                panel.showPage(4, "01");
                break;
            case R.id.emoticon_tab_xyj:
                v.setBackgroundColor(0xFF454545);
                ((ImageView)v.findViewById(R.id.tabView)).setImageResource(R.drawable.aio_face_tab_xyj_pressed);
                panel.showPage(4, excludedFolders.get(0));
                break;

        }
        // Stored even when the id matched no case, so clearSelection later resets that view's
        // background.
        selectedTab = v;
    }


    /**
     * Resets the highlighted tab's background to transparent and, for the four fixed ids, restores
     * the unpressed icon; folder tabs keep their bitmap since their icon never changes.
     */
    final void clearSelection() {
        if (selectedTab != null) {

            selectedTab.setBackgroundColor(0x00000000);
            switch(selectedTab.getId()) {

                case R.id.emoticon_tab_emoji:
                    ((ImageView)selectedTab.findViewById(R.id.tabView)).setImageResource(R.drawable.aio_face_tab_emoji);
                    break;
                case R.id.emoticon_tab_lxh:
                    ((ImageView)selectedTab.findViewById(R.id.tabView)).setImageResource(R.drawable.aio_face_tab_default);
                    break;
                case R.id.emoticon_tab_ali:
                    ((ImageView)selectedTab.findViewById(R.id.tabView)).setImageResource(R.drawable.aio_face_tab_ali);
                    break;
                case R.id.emoticon_tab_xyj:
                    ((ImageView)selectedTab.findViewById(R.id.tabView)).setImageResource(R.drawable.aio_face_tab_xyj);
                    break;
            }

        }

    }

}
