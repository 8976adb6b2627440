/*
 * Caches group info and member rows through a ContentResolver and rebuilds GroupView.GroupViewData
 * from them. Object-valued fields are stored as Gson JSON strings in the info table, while scalar
 * fields and each member's fields get their own columns. One shared instance holds one
 * GroupDataListener. saveGroup, saveGroupInfo and updateCheckingame notify it before they write,
 * so it sees the new values before the tables hold them. Reads match rows by the groupid column,
 * and loadGroup and hasGroup accept the info row only when exactly one matches.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.zenvivel.strong.db.tables.GroupInfoTable;
import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GroupView;

import java.util.ArrayList;

public class GroupDatabase {

	/**
	 * Created on the first getInstance call and never cleared here, so the listener set on it is
	 * shared by every caller.
	 */
	private static GroupDatabase instance;
	
	private GroupDatabase() {}
	
	public static GroupDatabase getInstance() {
		if(instance==null)
			instance = new GroupDatabase();
		return instance;
	}
	
	/**
	 * Builds the result from two queries: the info row fills the group fields and the member rows
	 * fill the members list. A new object is always returned, never null. If zero or several info
	 * rows match, the group fields keep their defaults but members are still loaded. Only one game
	 * is stored, so games comes back as a one-element list. For example, a saved list of three
	 * games loads as just the first one, and the list holds null when the game column is empty.
	 */
	public GroupView.GroupViewData loadGroup(Context context,int groupId) {
		ContentResolver contentResolver = context.getContentResolver();
		GroupView.GroupViewData data = new GroupView.GroupViewData();
		Cursor cursor = contentResolver.query(GroupInfoTable.getInstance().getContentUri(100, 0), null,
				"groupid=?", new String[] { String.valueOf(groupId) }, null);

		if (cursor != null) {
			// The count check runs before moveToNext, so zero or duplicate rows skip the whole
			// block.
			if (cursor.getCount() == 1 && cursor.moveToNext()) {
				
				// Object columns hold the JSON strings written by Gson.toJson in saveGroup. They are read
				// back with Gson.fromJson into their model classes.
				Common.GroupDetailCheckingame checkingame = new Gson().fromJson(cursor.getString(
						cursor.getColumnIndexOrThrow("checkingame")),Common.GroupDetailCheckingame.class);
				data.setCheckingame(checkingame);
				Common.Game game = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("game")),Common.Game.class);
				
				ArrayList<Common.Game> games = new ArrayList<Common.Game>();
				games.add(game);
				data.setGames(games);
				
				data.setIntroduction(cursor.getString(cursor.getColumnIndexOrThrow("introduction")));
				
				GroupView.GroupViewDataPreferences preferences = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("preference")),GroupView.GroupViewDataPreferences.class);
				data.setPreferences(preferences);
				
				Common.ThreadAvatar thread = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("thread_avatar")),Common.ThreadAvatar.class);
				data.setThread(thread);
				
				Common.GroupXp xp = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("xp")),Common.GroupXp.class);
				data.setXp(xp);
				
				data.setCurrentmembercount(cursor.getInt(cursor.getColumnIndexOrThrow("currentmembercount")));
				data.setId_(cursor.getInt(cursor.getColumnIndexOrThrow("groupid")));
				
				data.setIsmember(cursor.getInt(cursor.getColumnIndexOrThrow("ismember")));
				
				data.setParentid(cursor.getInt(cursor.getColumnIndexOrThrow("parentid")));
				data.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
				data.setMaxmembercount(cursor.getInt(cursor.getColumnIndexOrThrow("maxmembercount")));
				
				data.setRole(cursor.getInt(cursor.getColumnIndexOrThrow("role")));
			}
			cursor.close();
		}
		
		// Members are queried even when no info row was found.
		ArrayList<GroupView.GroupViewDataMembersItem> items = new ArrayList<GroupView.GroupViewDataMembersItem>();
		
		Cursor cursor2 = contentResolver.query(GroupMemberTable.getInstance().getContentUri(100, 0), null,
				"groupid=?", new String[] { String.valueOf(groupId) }, null);
		if (cursor2 != null) {

			if (cursor2.getCount() > 0) {
				while (cursor2.moveToNext()) {
					GroupView.GroupViewDataMembersItem item = new GroupView.GroupViewDataMembersItem();
					item.setV(cursor2.getString(cursor2.getColumnIndexOrThrow("v")));
					item.setAtype(cursor2.getInt(cursor2.getColumnIndexOrThrow("atype")));
							
					item.setNickname(cursor2.getString(cursor2.getColumnIndexOrThrow("nickname")));
					item.setExp(cursor2.getInt(cursor2.getColumnIndexOrThrow("exp")));
					item.setAccountid(cursor2.getInt(cursor2.getColumnIndexOrThrow("accountid")));
					item.setIsfriend(cursor2.getInt(cursor2.getColumnIndexOrThrow("isfriend")));
					item.setThread(cursor2.getString(cursor2.getColumnIndexOrThrow("thread")));
					item.setRelation(cursor2.getInt(cursor2.getColumnIndexOrThrow("relation")));
					item.setRole(cursor2.getInt(cursor2.getColumnIndexOrThrow("role")));
					
					items.add(item);
				}
			}
			cursor2.close();
		}
		// This list is never null; it is empty when no member row matches or the query returned
		// null.
		data.setMembers(items);

		return data;
	}

	/**
	 * Returns true only when exactly one info row matches; zero or duplicate rows both give false.
	 * This is the same rule loadGroup uses to fill the group fields.
	 */
	public boolean hasGroup(Context context,int groupId) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(GroupInfoTable.getInstance().getContentUri(100, 0), null,
				"groupid=?", new String[] { String.valueOf(groupId) }, null);
		boolean result = false;
		if (cursor != null) {
			if (cursor.getCount() == 1 && cursor.moveToNext()) {
				result = true;
			}
			cursor.close();
		}
		return result;
	}
	
	// Stores the group info and replaces its cached member list
	public void saveGroup(Context context,GroupView.GroupViewData data) {
		// The listener gets the caller's object before any write, so it must not expect the tables
		// to be updated yet.
		if(listener!=null) {
			listener.onGroupChanged(data);
		}
		
		ContentResolver contentResolver = context.getContentResolver();
		
		ContentValues values = new ContentValues();
		values.put("checkingame", new Gson().toJson(data.checkingame));
		values.put("currentmembercount", data.currentmembercount);
		
		// The game column is set only when the list has an entry, and only the first game is kept.
		// data.games must be non-null because size() is called on it.
		if(data.games.size()>0) {
			values.put("game", new Gson().toJson(data.games.get(0)));
		}
		
		values.put("groupid", data.id_);
		values.put("introduction", data.introduction);
		values.put("ismember", data.ismember);
		values.put("parentid", data.parentid);
		values.put("preference", new Gson().toJson(data.preferences));
		values.put("thread_avatar", new Gson().toJson(data.thread));
		values.put("type", data.type);
		values.put("role", data.role);
		values.put("xp", new Gson().toJson(data.xp));
		values.put("maxmembercount", data.maxmembercount);
		
		contentResolver.insert(GroupInfoTable.getInstance().getContentUri(100, 0), values);
		
		// All cached members of the group are deleted first and then reinserted from
		// data.getMembers(), so the stored list mirrors the given one. An empty list leaves the
		// group with no member rows, because no batch runs.
		contentResolver.delete(GroupMemberTable.getInstance().getContentUri(100, 0), "groupid=?", new String[] { String.valueOf(data.id_) });
		ArrayList<GroupView.GroupViewDataMembersItem> items = data.getMembers();
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (GroupView.GroupViewDataMembersItem item : items) {
			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newInsert(GroupMemberTable.contentUri);
			builder.withValue("accountid", item.getAccountid());
			builder.withValue("groupid", data.id_);
			builder.withValue("role", item.getRole());
			builder.withValue("exp", item.getExp());
			builder.withValue("nickname", item.getNickname());
			builder.withValue("v", item.getV());
			builder.withValue("atype", item.getAtype());
			
			builder.withValue("isfriend", item.getIsfriend());
			builder.withValue("thread", item.getThread());
			builder.withValue("relation", item.getRelation());
			
			operations.add(builder.build());
		}

		// The batch goes to the provider authority com.zenvivel.strong.db. Its two checked
		// exceptions are printed and swallowed, so saveGroup never throws them.
		try {
			if (operations.size() > 0) {
				contentResolver.applyBatch("com.zenvivel.strong.db", operations);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	// Stores the group info only, members are left untouched
	public void saveGroupInfo(Context context,GroupView.GroupViewData data) {
		// Notifies first and writes the same info columns as saveGroup. Keep the two column lists
		// in step so that loadGroup reads the same fields whichever method stored them.
		if(listener!=null) {
			listener.onGroupChanged(data);
		}
		
		ContentResolver contentResolver = context.getContentResolver();
		
		ContentValues values = new ContentValues();
		values.put("checkingame", new Gson().toJson(data.checkingame));
		values.put("currentmembercount", data.currentmembercount);
		
		if(data.games.size()>0) {
			values.put("game", new Gson().toJson(data.games.get(0)));
		}
		
		values.put("groupid", data.id_);
		values.put("introduction", data.introduction);
		values.put("ismember", data.ismember);
		values.put("parentid", data.parentid);
		values.put("preference", new Gson().toJson(data.preferences));
		values.put("thread_avatar", new Gson().toJson(data.thread));
		values.put("type", data.type);
		values.put("role", data.role);
		values.put("xp", new Gson().toJson(data.xp));
		values.put("maxmembercount", data.maxmembercount);
		
		contentResolver.insert(GroupInfoTable.getInstance().getContentUri(100, 0), values);
	}
	
	/**
	 * Uses the first member row of the group whose role is 9 and returns its account id and
	 * nickname as strings; for example, accountid 42 with nickname "n" gives {"42", "n"}. Returns
	 * null when no such row exists. Several matches are allowed, and only the first in cursor
	 * order is used.
	 */
	public String[] getAdminAccount(Context context,int groupId) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(GroupMemberTable.getInstance().getContentUri(100, 0), null,
				"groupid=? and role=9", new String[] { String.valueOf(groupId) }, null);

		if (cursor != null) {
			if (cursor.moveToNext()) {
				int admin = cursor.getInt(cursor.getColumnIndexOrThrow("accountid"));
				String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
				cursor.close();
				return new String[]{String.valueOf(admin),nickname};
			}

			cursor.close();
		}
		return null;
	}
	
	/**
	 * Parses only the checkingame column of the first matching info row. Returns null when nothing
	 * matches, and also when the column is empty, since Gson parses null to null.
	 */
	public Common.GroupDetailCheckingame loadCheckingame(Context context,int groupId) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(GroupInfoTable.getInstance().getContentUri(100, 0), null,
				"groupid=?", new String[] { String.valueOf(groupId) }, null);

		if (cursor != null) {
			if (cursor.moveToNext()) {
				String checkingameStr = cursor.getString(cursor.getColumnIndexOrThrow("checkingame"));
				cursor.close();
				return new Gson().fromJson(checkingameStr,Common.GroupDetailCheckingame.class);
			}

			cursor.close();
		}
		return null;
	}
	
	/**
	 * A single slot: setListener replaces any earlier listener, and null turns notification off.
	 */
	private GroupDataListener listener;
	
	public void setListener(GroupDataListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Changes only the checkingame column of the group's info row, after passing the new value to
	 * the listener. Other columns and member rows are not touched.
	 */
	public void updateCheckingame(Context context,Common.GroupDetailCheckingame checkingame,int groupId) {
		ContentResolver contentResolver = context.getContentResolver();
		
		if(listener!=null)listener.onCheckingameChanged(checkingame);
		
		ContentValues values = new ContentValues();
		values.put("checkingame", new Gson().toJson(checkingame));
		contentResolver.update(GroupInfoTable.getInstance().getContentUri(100, 0), values, "groupid=?", new String[] {String.valueOf(groupId)});
		
	}
}
