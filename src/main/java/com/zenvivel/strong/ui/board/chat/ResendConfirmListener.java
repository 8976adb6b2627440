/*
 * Runs when the resend confirmation is accepted. It reads the failed row by the resender's rowId
 * and sends it again through that ResendClickListener, as a text send or a file upload depending
 * on contenttype.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;

import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.MessageType;

/**
 * @ClassName: ResendConfirmListener
 * @Description: 重新发送消息 有点绕可以参照{@link ResendClickListener}
 * 
 */
class ResendConfirmListener implements DialogInterface.OnClickListener {
    final ResendClickListener resender;

    ResendConfirmListener(ResendClickListener resendClickListener) {
        resender = resendClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentResolver resolver = resender.activity.getContentResolver();
        Cursor cursor = resolver.query(ChatMessageTable.getInstance().getContentUri(
                101, resender.rowId), null, null, null, null);
        // Only the first returned row is used; a null or empty cursor sends nothing.
        if (cursor != null && cursor.moveToNext()) {
            String thread = cursor.getString(cursor.getColumnIndexOrThrow("thread"));
            String message = cursor
                    .getString(cursor.getColumnIndexOrThrow("message"));
            int contentType = cursor.getInt(cursor
                    .getColumnIndexOrThrow("contenttype"));
            if (contentType == MessageType.TEXT.getValue()) {
                resender.sendMessage(contentType, message, thread);
            } else if (contentType == MessageType.IMG.getValue()
                    || contentType == MessageType.SMILEY.getValue()
                    || contentType == MessageType.VOICE.getValue()) {
                if (contentType == MessageType.IMG.getValue()
                        && message.startsWith("http://hdlocal")) {
                    message = message.substring("http://hdlocal".length());
                    message = message.substring(0, message.lastIndexOf("?"));
                }
                // voice_time is passed for every media type, but uploadFile reads it only for
                // voices. Content types other than these four are not resent.
                resender.uploadFile(message, contentType, cursor.getInt(cursor
                        .getColumnIndexOrThrow("voice_time")),
                        thread);
            }
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
    }
}
