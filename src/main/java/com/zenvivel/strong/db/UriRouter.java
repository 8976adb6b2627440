/*
 * Gives every registered table a slot in the tables array and builds one UriMatcher over all their
 * paths, packing the table's index and its path code into a single match code. findMatch reverses
 * the packing to return the table and code, which DBProvider uses to pick a table. DatabaseHelper
 * walks the same array to create and drop tables.
 */
package com.zenvivel.strong.db;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.BaseTable;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.ConversationTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.db.tables.GroupInfoTable;
import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.db.tables.MsgNotifyTable;
import com.zenvivel.strong.db.tables.MyGroupTable;
import com.zenvivel.strong.db.tables.PostNewCommentTable;
import com.zenvivel.strong.db.tables.TemplateTable;

/**
 * Maps content URIs under the authority com.zenvivel.strong.db to a table and that table's own path
 * code.
 */
public class UriRouter {

	/**
	 * Order matters: each entry's index is encoded into every match code it registers, so
	 * reordering changes the codes.
	 */
	public static BaseTable[] tables = new BaseTable[] {
		AvatarTable.getInstance(),
		ConversationTable.getInstance(),
		FriendTable.getInstance(),
		ChatMessageTable.getInstance(),
		PostNewCommentTable.getInstance(),
		GroupInfoTable.getInstance(),
		GroupMemberTable.getInstance(),
		MyGroupTable.getInstance(),
		MsgNotifyTable.getInstance(),
		TemplateTable.getInstance()
	};
	
	private static UriMatcher matcher = buildMatcher();

	public static UriMatcher buildMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

		for (int i = 0; i < tables.length; i++) {
			for (UriPath path : tables[i].getUriMatchers()) {
				// table index in the high bits, path code in the low bits
				int code = (i << 16) | path.code;
				matcher.addURI("com.zenvivel.strong.db", path.path, code);
			}
		}

		return matcher;
	}

	public static UriMatch findMatch(Uri uri) {
		int code = matcher.match(uri);
		if (code != UriMatcher.NO_MATCH) {
			// Worked case: ConversationTable at index 1 with path code 3 is registered as 65539;
			// shifting yields table 1 and masking yields code 3. Only the low 8 bits of each part
			// are read back.
			int tableId = (code >> 16) & 0xff;
			code = code & 0xff;
			if (tableId >= 0 && tableId < tables.length) {
				return new UriMatch(tables[tableId], code);
			}
		}
		return null;
	}
}
