/*
 * Copies the redemption code bound to one list row onto the clipboard when that row's copy control
 * is clicked, then shows a success toast using the holder's context.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.zenvivel.strong.util.CommonUtils;

class CopyKeyClickListener implements View.OnClickListener {

    final StoreMineViewHolder holder;
    final String key;

    CopyKeyClickListener(StoreMineViewHolder holder, String key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        // The legacy android.text ClipboardManager stores the code as plain text through setText.
        ClipboardManager clip = (ClipboardManager) holder.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(key);
        CommonUtils.showToast(holder.context, "兑换码复制成功");
    }
}
