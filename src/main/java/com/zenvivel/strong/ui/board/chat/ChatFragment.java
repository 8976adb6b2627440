package com.zenvivel.strong.ui.board.chat;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lib.photo.PhotoResultListener;
import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.MessageType;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.MessageSend;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.ui.board.group.GroupDatabase;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.SmileyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The chat of one thread (args thread, thread_type, groupid): the thread's messages from the local
 * database, oldest first, above the input bar. A message is stored first as a SENDING row of the
 * current user; pictures and voice are uploaded through file/upload, then message/send sends it,
 * and its answer marks the row SUCCESS or FAIL. Messages of others arrive through the socket into
 * the same table, and the loader shows them.
 */
public class ChatFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener, PhotoResultListener, ChatPanelListener {

    MessageListAdapter adapter;
    ChatToolFragment bottomBar;
    private ListView listView;
    private String thread;
    private int threadType;
    private int groupId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.chat_list);
        return view;
    }

    @Override
    protected void onAfterActivityCreated(Bundle savedInstanceState) {
        super.onAfterActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            thread = args.getString("thread");
            threadType = args.getInt("thread_type", 0);
            groupId = args.getInt("groupid", -1);
        }

        adapter = new MessageListAdapter(getActivity(), false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnTouchListener(new ChatTouchListener(this));

        // In group threads the rows name the monitor and the check-in king; the stored group
        // data is shown at once and the listener takes the refreshed one.
        if (groupId != -1 && (threadType == 210 || threadType == 220 || threadType == 230)) {
            adapter.setMemberInfo(GroupDatabase.getInstance().getAdminAccount(getActivity(), groupId));
            adapter.setCheckingGame(GroupDatabase.getInstance().loadCheckingame(getActivity(), groupId));
            GroupDatabase.getInstance().setListener(adapter);
            new GroupViewRefreshTask(getActivity()).execute(String.valueOf(groupId));
        }

        Bundle barArgs = new Bundle();
        barArgs.putInt("thread_type", threadType);
        barArgs.putInt("groupid", groupId);
        bottomBar = (ChatToolFragment) addFragment(getActivity(), ChatToolFragment.class.getName(),
                barArgs, "chat_tool", R.id.chat_bottom_bar);
        bottomBar.setSendListener(this);
        // Pictures picked from the bar's grid come back here.
        setOnGetPhotoDataListener2(this);

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onDestroy() {
        GroupDatabase.getInstance().setListener(null);
        super.onDestroy();
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    public int getThreadType() {
        return threadType;
    }

    public EditText getEditText() {
        return bottomBar.getInputEditText();
    }

    public ListView getListView() {
        return listView;
    }

    public InputMode getInputManager() {
        return bottomBar.getInputMode();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), ChatMessageTable.getInstance().getContentUri(102, 0),
                ChatMessageTable.getProjection(), "chatmessage.thread=?",
                new String[] { String.valueOf(thread) }, "chatmessage._timestamp ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        // The newest message is the last row.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    /**
     * The send button of the bar: its text goes out as a text message.
     */
    @Override
    public void onPanelOpened(ChatToolFragment panel) {
        String text = panel.getInputText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int rowId = insertLocalMessage(MessageType.TEXT.getValue(), text, 0);
        sendMessage(MessageType.TEXT.getValue(), text, null, rowId);
        panel.clearInput();
    }

    /**
     * The send button of the voice panel: the recording is uploaded, then sent.
     */
    @Override
    public void onPanelClosed(ChatToolFragment panel) {
        String path = panel.getVoicePath();
        if (path == null) {
            return;
        }
        int duration = panel.getVoiceDuration();
        int rowId = insertLocalMessage(MessageType.VOICE.getValue(), path, duration);
        uploadFile(MessageType.VOICE.getValue(), path, duration, rowId);
        panel.resetVoice();
        panel.resetSendState();
    }

    @Override
    public void onPhotosSelected(int code, ArrayList<String> files) {
        for (String path : files) {
            // The local row shows the file through the loader's local-file url, sized like a
            // received picture.
            int[] size = CommonUtils.getImageDimensions(path);
            String localUrl = "http://hdlocal" + path + "?w=" + size[0] + "&h=" + size[1];
            int rowId = insertLocalMessage(MessageType.IMG.getValue(), localUrl, 0);
            uploadFile(MessageType.IMG.getValue(), path, 0, rowId);
        }
    }

    /**
     * Taps in the emoticon grid: an emoji (page mode 1) goes into the input, any other smiley is
     * sent at once by its code.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String code = (String) view.getTag();
        if (code == null) {
            return;
        }
        if (Integer.valueOf(1).equals(parent.getTag())) {
            bottomBar.appendText(SmileyManager.getInstance().addSmileySpans(code));
        } else {
            int rowId = insertLocalMessage(MessageType.SMILEY.getValue(), code, 0);
            sendMessage(MessageType.SMILEY.getValue(), code, null, rowId);
        }
    }

    /**
     * The keyboard's send action sends the input like the send button.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onPanelOpened(bottomBar);
            return true;
        }
        return false;
    }

    /**
     * Stores a message of the current user as SENDING and returns its row id, -1 when it could
     * not be stored.
     */
    private int insertLocalMessage(int contentType, String message, int voiceTime) {
        ContentValues values = new ContentValues();
        values.put("msgid", UUID.randomUUID().toString());
        values.put("accountid", UserSession.getInstance().getUserId());
        values.put("avatartype", 1);
        values.put("threadtype", threadType);
        values.put("contenttype", contentType);
        values.put("thread", thread);
        values.put("message", message);
        values.put("smst", "");
        values.put("voice_time", voiceTime);
        values.put("send_status", SendStatus.SENDING.ordinal());
        values.put("_timestamp", System.currentTimeMillis());
        Uri uri = getActivity().getContentResolver().insert(ChatMessageTable.CONTENT_URI, values);
        return uri != null ? (int) ContentUris.parseId(uri) : -1;
    }

    /**
     * Uploads the file as "file1": type 1 for pictures (with withparam 1), 2 for voice (with its
     * length as extra).
     */
    private void uploadFile(int contentType, String path, int voiceTime, int rowId) {
        FileUpload.Input input = new FileUpload.Input();
        JSONObject type = new JSONObject();
        try {
            type.put("file1", contentType == MessageType.IMG.getValue() ? 1 : 2);
            if (contentType == MessageType.VOICE.getValue()) {
                JSONObject extra = new JSONObject();
                extra.put("file1", new JSONObject().put("voicetime", voiceTime));
                input.setExtra(extra.toString());
            } else {
                input.setWithparam(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        input.setType(type.toString());
        input.addFile("file1", path);
        new UploadFileCallback2(this, this, contentType, path, rowId).callApi("file/upload", input,
                FileUpload.class);
    }

    /**
     * Sends a message of the given content type to the thread; the answer updates row rowId.
     * localPath is the file a picture was uploaded from, kept for the server's url.
     */
    void sendMessage(int contentType, String message, String localPath, int rowId) {
        MessageSend.Input input = new MessageSend.Input();
        input.setContenttype(contentType);
        input.setMessage(message);
        input.setThread(thread);
        new SendMessageCallback2(this, this, rowId, contentType, localPath).callApi("message/send",
                input, MessageSend.class);
    }

    /**
     * Writes the send status of row id. With the server's message, the row also takes its msgid,
     * its content and the sender's avatar and thread types.
     */
    void updateMessageStatus(int id, int status, MessageSend.MessageSendData data) {
        ContentValues values = new ContentValues();
        values.put("send_status", status);
        if (data != null) {
            Common.MessagePayload payload = new Gson().fromJson(data.getMessage().getP(),
                    Common.MessagePayload.class);
            values.put("msgid", data.getMessage().getU());
            values.put("message", payload.getM());
            values.put("avatartype", payload.getSd().getAtype());
            values.put("threadtype", payload.getTa().getType());
        }
        if (getActivity() != null) {
            getActivity().getContentResolver().update(
                    ChatMessageTable.getInstance().getContentUri(101, id), values, null, null);
        }
    }
}
