/*
 * Click handler for a folder tab: it clears the previous tab's highlight, highlights the clicked
 * view, shows that folder's smileys in mode 4 and records the view as selected so the next
 * clearSelection can reset it.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.view.View.OnClickListener;

class EmoticonDirTabListener implements OnClickListener
{
    final EmoticonTabBar owner;
    String dirName;

    public EmoticonDirTabListener(EmoticonTabBar owner,String dirName)
    {
        this.owner=owner;
        this.dirName=dirName;
    }
    public void onClick(View v)
    {
        owner.clearSelection();
        v.setBackgroundColor(0xFF454545);
        owner.panel.showPage(4, dirName);
        owner.selectedTab=v;
    }

}
