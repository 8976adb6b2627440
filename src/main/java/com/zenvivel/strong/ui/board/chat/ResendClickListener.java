/*
 * Lets the user resend a failed chat message. A click raises a confirmation through the activity,
 * and its positive listener reads the row and calls back into sendMessage for text or uploadFile
 * for media. Each path starts a SignedRequest whose callback is given this listener, the activity
 * and the thread. updateSendStatus writes a send status into the local row and, when given server
 * data, the returned message fields too.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.view.View;

import com.google.gson.Gson;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.MessageType;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.MessageSend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ResendClickListener
 * @Description: 重发消息
 * 
 */
class ResendClickListener implements View.OnClickListener {
    final BaseChatBubble adapter;
    BaseActivity activity;
    /**
     * The local _id of the failed message, read back by ResendConfirmListener.
     */
    int rowId;

    public ResendClickListener(BaseChatBubble adapter, BaseActivity context, int id) {
        this.adapter = adapter;
        this.activity = context;
        this.rowId = id;
    }

    @Override
    public void onClick(View view) {
        AlertMessage msg = new AlertMessage();
        msg.setMessage("重新发送该条信息");
        msg.setPositiveListener(new ResendConfirmListener(this));
        // The dialog only asks the question; the resend itself runs from ResendConfirmListener
        // when the positive button is pressed.
        activity.sendMessage(2, msg);
    }

    final void sendMessage(int type, String content, String thread) {
        SignedRequest<MessageSend> ms = new SendMessageCallback(this, activity, thread);
        MessageSend.Input input = new MessageSend.Input();
        input.setContenttype(type);
        input.setMessage(content);
        input.setThread(thread);
        ms.callApi("message/send", input, MessageSend.class);
    }

    public void uploadFile(String file, int type, int voicetime, String threadId) {
        SignedRequest<FileUpload> fu = new UploadFileCallback(this, activity, type,
                threadId);
        FileUpload.Input fi = new FileUpload.Input();
        JSONObject json = new JSONObject();
        try {
            // The type JSON names the single part file1, with 1 for images and 2 for every other
            // type.
            json.put("file1", type == MessageType.IMG.getValue() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fi.setType(json.toString());
        fi.addFile("file1", file);
        // Voices also carry their length, so voicetime 5 gives the extra
        // {"file1":{"voicetime":5}}. Images set withparam 1 instead, and other types get neither.
        if (type == MessageType.VOICE.getValue()) {
            JSONObject j1 = new JSONObject();
            JSONObject j2 = new JSONObject();
            try {
                j1.put("voicetime", voicetime);
                j2.put("file1", j1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fi.setExtra(j2.toString());
        } else if (type == MessageType.IMG.getValue()) {
            fi.setWithparam(1);
        }
        fu.callApi("file/upload", fi, FileUpload.class);
    }

    /**
     * Always writes send_status. With server data m, it also parses the payload JSON in m's
     * message into MessagePayload and stores the message id, text, avatar type and thread type.
     * Returns the number of rows the resolver updated.
     */
    final int updateSendStatus(int id, int sendStatus, MessageSend.MessageSendData m, String thread) {
        ContentValues cv = new ContentValues();
        cv.put("send_status", sendStatus);
        if (m != null) {
            Gson parser = new Gson();
            Common.MessagePayload mp = parser.fromJson(m.getMessage().getP(),
                    Common.MessagePayload.class);
            String message = mp.getM();
            cv.put("msgid", m.getMessage().getU());
            cv.put("message", message);
            cv.put("avatartype", mp.getSd().getAtype()); // 更新头像类型
            cv.put("threadtype", mp.getTa().getType()); // 更新会话类型
        }
        ContentResolver resolver = activity.getContentResolver();
        int rows = resolver.update(ChatMessageTable.getInstance()
                .getContentUri(101, id), cv, null, null);
        return rows;
    }
}
