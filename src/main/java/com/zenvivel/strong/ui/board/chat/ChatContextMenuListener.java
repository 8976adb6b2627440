/*
 * Set on a bubble's view, it builds the menu when the row is long-pressed and handles the picks
 * itself. The four-argument constructor leaves text null, which hides the copy item. Delete acts
 * on the chat table through the content resolver rather than on any adapter.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.zenvivel.strong.db.tables.ChatMessageTable;

/**
 * Long-press menu of a chat row, titled with the sender's nickname: copy (only when the row has
 * text) and delete, which removes the row whose msgid was bound.
 */
class ChatContextMenuListener implements View.OnCreateContextMenuListener,
        MenuItem.OnMenuItemClickListener {
    private static final int ITEM_COPY = 1;
    private static final int ITEM_DELETE = 2;

    final BaseChatBubble bubble;
    final Context context;
    final String nickname;
    final String msgId;
    final String text;

    ChatContextMenuListener(BaseChatBubble bubble, Context context, String nickname, String msgId) {
        this(bubble, context, nickname, msgId, null);
    }

    ChatContextMenuListener(BaseChatBubble bubble, Context context, String nickname, String msgId,
            String text) {
        this.bubble = bubble;
        this.context = context;
        this.nickname = nickname;
        this.msgId = msgId;
        this.text = text;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(nickname);
        // A null text means no copy item, while an empty string still adds it.
        if (text != null) {
            menu.add(0, ITEM_COPY, 0, "复制").setOnMenuItemClickListener(this);
        }
        menu.add(0, ITEM_DELETE, 1, "删除").setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        case ITEM_COPY:
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is the sender's nickname and its content the bound text.
            clipboard.setPrimaryClip(ClipData.newPlainText(nickname, text));
            return true;
        case ITEM_DELETE:
            // Every row whose msgid equals the bound id is removed, and returning true marks the
            // pick as handled.
            context.getContentResolver().delete(ChatMessageTable.getInstance().getContentUri(100, 0),
                    "msgid=?", new String[] { msgId });
            return true;
        }
        // Ids that onCreateContextMenu did not add return false, so other handlers may still take
        // them.
        return false;
    }
}
