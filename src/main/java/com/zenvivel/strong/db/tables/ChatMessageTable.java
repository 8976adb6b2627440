/*
 * Defines the chat message table and three URI codes. Code 100 covers all rows, 101 a single row
 * by _id, and 102 messages left-joined with the avatar row of their sender. buildQuery picks the
 * plain table or the join string for each code, and getProjection lists the columns a joined read
 * returns. insertMessage maps a received payload to a row through a one-operation batch, while
 * insertLocalMessage writes a message created on the device. Because msgid is unique with
 * replace-on-conflict, writing an existing msgid again replaces that row.
 */
package com.zenvivel.strong.db.tables;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;
import com.zenvivel.strong.model.Common;

import java.util.ArrayList;

public class ChatMessageTable extends BaseTable {
	
	/**
	 * Built once when the class loads; it only needs AvatarTable's static table name.
	 */
	private static final String joinSql = buildJoinSql();
	
	private static ChatMessageTable instance;
	
	public static ChatMessageTable getInstance() {
		if (instance == null)
			instance = new ChatMessageTable();
		return instance;
	}
	
	public static final Uri CONTENT_URI = baseUri.buildUpon().appendPath("chatmessage").build();
	
	
	/**
	 * Chat columns are qualified because the avatar table also has _id and type columns. nickname
	 * and v come from the avatar side and are null when no avatar row matches the LEFT JOIN.
	 */
	public static String[] getProjection() {
		return new String[] { "chatmessage._id",
				"chatmessage.accountid",
				"chatmessage.thread",
				"chatmessage.message",
				"chatmessage.text",
				"chatmessage._timestamp",
				"chatmessage.atid",
				"chatmessage.contenttype",
				"chatmessage.avatartype",
				"chatmessage.threadtype",
				"chatmessage.subtype",
				"chatmessage.send_status",
				"chatmessage.voice_time",
				"chatmessage.smst",
				"chatmessage.msgid",
				AvatarTable.getTableName() + ".nickname",
				AvatarTable.getTableName() + ".v" };
	}


	@Override
	public String getCreateSql() {
		// ON CONFLICT REPLACE deletes the old row with the same msgid and inserts a new one, which
		// gets a new _id. A send_status default of 0 matches SendStatus.SENDING's ordinal.
		return "CREATE TABLE chatmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgid TEXT NOT NULL,accountid INTEGER NOT NULL,avatartype INTEGER NOT NULL,threadtype INTEGER NOT NULL DEFAULT 0,contenttype INTEGER NOT NULL,subtype INTEGER NOT NULL DEFAULT 1,thread TEXT NOT NULL,message TEXT NOT NULL,text TEXT,smst TEXT NOT NULL,atid INTEGER,send_status INTEGER NOT NULL DEFAULT 0,voice_time INTEGER NOT NULL DEFAULT 0,_timestamp TIMESTAMP,UNIQUE (msgid) ON CONFLICT REPLACE)";
	}

	@Override
	public String getTableName(int code) {
		// Only code 102 returns the join expression; 100, 101 and unknown codes return the plain
		// table name.
		switch (code) {
		case 100:
			return "chatmessage";
		case 101:
			return "chatmessage";
		case 102:
			return joinSql;
		default:
			return "chatmessage";
		}
	}

	@Override
	public UriPath[] getUriMatchers() {
		return new UriPath[] { new UriPath("chatmessage", 100), new UriPath("chatmessage/#", 101), new UriPath("chatmessage/avatar", 102)};
	}

	@Override
	public Uri getContentUri(int code, int id) {
		// Code 100 with a positive id builds the same URI as code 101; for example,
		// getContentUri(100, 7) ends in "chatmessage/7". An id of 0 or less gives the base URI,
		// and an unknown code throws.
		switch (code) {
		case 100:
			if (id > 0)
				return uriForPath(String.valueOf(id));
			else
				return getBaseUri();
		case 101:
			return uriForPath(String.valueOf(id));
		case 102:
			return avatarUri();
		}
		throw new UnsupportedOperationException("Unknown uri code: " + code);
	}

	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		// The avatar-joined URI is notified on every change. After that, code 101 notifies the
		// exact row URI it received, and other codes notify the URI rebuilt with id 0, so an
		// unknown code throws here.
		notifyChange2(context, getContentUri(102, 0), false);
		notifyChange2(context, code == 101 ? uri : getContentUri(code, 0), false);
	}

	@Override
	public QueryBuilder buildQuery(Uri uri, int code) {
		QueryBuilder builder = new QueryBuilder();
		switch (code) {
		case 100:
			builder = builder.setTable(getTableName(code));
			break;
		case 102:
			builder = builder.setTable(getTableName(code));
			break;
		case 101:
			builder = builder.setTable(getTableName(code));
			// The second path segment of the URI is bound as the _id parameter.
			builder = builder.where("_id=?", getIdSegment(uri));
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return builder;
	}

	private Uri getBaseUri() {
		return ChatMessageTable.CONTENT_URI;
	}

	private Uri uriForPath(final String path) {
		return ChatMessageTable.CONTENT_URI.buildUpon().appendPath(path).build();
	}
	
	private Uri avatarUri() {
		return ChatMessageTable.CONTENT_URI.buildUpon().appendPath("avatar").build();
	}
	
	public Uri notifyUri() {
		// Keeps the base table path and only adds the notify query parameter, so it matches the
		// same pattern as code 100.
		return ChatMessageTable.CONTENT_URI.buildUpon().appendQueryParameter("notify", "chatmessage_avatar").build();
	}
	
	public static String getIdSegment(Uri uri) {
		// Throws IndexOutOfBoundsException when the URI has fewer than two path segments.
		return uri.getPathSegments().get(1);
	}
	
	// chat messages joined with the sender's avatar row
	public static String buildJoinSql() {
		// Produces "chatmessage LEFT JOIN avatar ON chatmessage.accountid=avatar.targetid and
		// chatmessage.avatartype=avatar.type". LEFT keeps messages that have no avatar row.
		return String.format("%s LEFT JOIN %s ON %s.%s=%s.%s and %s.%s=%s.%s",
				"chatmessage", AvatarTable.getTableName(), 
				"chatmessage", "accountid", 
				AvatarTable.getTableName(), "targetid",
				"chatmessage", "avatartype", 
				AvatarTable.getTableName(), "type");
	}
	
	/**
	 * Writes one insert as a batch on authority "com.zenvivel.strong.db". Batch failures are
	 * printed and dropped. A ts that is null or not a number throws NumberFormatException, which
	 * is not caught.
	 */
	public void insertMessage(Context context, Common.MessagePayload payload, int myid, String thread, String ts, String id) {
        ContentResolver cr = context.getContentResolver();
        ArrayList<ContentProviderOperation> op_list = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(ChatMessageTable.CONTENT_URI);
        builder.withValue("msgid",id);
        builder.withValue("threadtype", payload.getTa().getType());
        builder.withValue("contenttype", payload.getCtt());
        builder.withValue("avatartype", payload.getSd().getAtype());
        builder.withValue("accountid", myid);
        builder.withValue("subtype", payload.getSt());
        // Received messages are stored as SUCCESS, whose ordinal is 1.
        builder.withValue("send_status", SendStatus.SUCCESS
                .ordinal());
        builder.withValue("message", payload.getM());
        builder.withValue("thread", thread);
        builder.withValue("atid", payload.getAt()
                .getAccountid());
        builder.withValue("smst", payload.getSmst());
        // ts is in seconds and is stored in milliseconds; for example, "12" becomes 12000.
        builder.withValue("_timestamp",
                Long.valueOf(ts) * 1000L);
        op_list.add(builder.build());
        try {
            // The list always holds the single insert built above.
            if (op_list.size() > 0) {
                cr.applyBatch("com.zenvivel.strong.db", op_list);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

	public void deleteByThread(Context context, String thread) {
        ContentResolver cr = context.getContentResolver();
        // Removes every message in the thread through the base URI.
        cr.delete(getContentUri(100, 0), "thread=?", new String[]{thread});
    }

    /**
     * threadtype, subtype, voice_time and atid are not set here, so they take the schema defaults
     * 0, 1 and 0, and atid is null. _timestamp is the current time in milliseconds, while smst
     * stores the caller's time string as given.
     */
    public void insertLocalMessage(Context context,String thread,int myid,int avatar_type,String message,int contenttype,String time,String msgId){
        ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
        values.put("msgid",msgId);
		values.put("thread", thread);
        values.put("accountid", myid);
		values.put("avatartype", avatar_type);
		values.put("message", message);
        values.put("contenttype", contenttype);
		values.put("smst", time);
		values.put("_timestamp", System.currentTimeMillis());
        values.put("send_status",SendStatus.SUCCESS.ordinal());
		// inserted through the notify uri so the avatar-joined view is notified too
		cr.insert(ChatMessageTable.getInstance().notifyUri(), values);
    }
}
