/*
 * Copies a received gift's code to the clipboard when its row button is tapped, then shows a
 * toast. The adapter supplies the activity used as context. The item is fixed at construction, so
 * each bound row needs its own listener.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.zenvivel.strong.model.PrivilegeGotitems;
import com.zenvivel.strong.util.CommonUtils;

 class CopyCodeClickListener implements View.OnClickListener {

     final ReceiveGiftsAdapter adapter;
     final PrivilegeGotitems.PrivilegeGotitemsDataItemsItem item;

     CopyCodeClickListener(ReceiveGiftsAdapter adapter, PrivilegeGotitems.PrivilegeGotitemsDataItemsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmd = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is read from the item at click time, so it is whatever the item object holds
        // when the tap happens.
        cmd.setText(item.code);
        CommonUtils.showToast(adapter.activity, "复制成功");
    }
}
