/*
 * Opens a chat with the given user after upserting its thread with the current time and a
 * successful send status, so the thread exists before the chat screen opens.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.util.Navigator;

public class MessageSender {

    public static void send(Context ctx, int type, String uid,String nickName) {
    	ChatListFragment.upsertThread(uid, "", 1, type, 0, "", System.currentTimeMillis(), SendStatus.SUCCESS.ordinal());
    	
        Navigator.openChat(ctx, uid,nickName, 0, -1);
    }
}
