/*
 * Opens one SQLite file per account and keeps its schema at version 8. onCreate builds every table
 * registered in UriRouter.tables. onUpgrade walks forward from the stored version through a chain
 * of single-step schema changes, each in its own transaction. If any step throws, or the stored
 * version has no case, dropAll removes every registered table and clears the "current_user"
 * preferences, and onCreate then rebuilds the schema empty.
 */
package com.zenvivel.strong.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.db.tables.MsgNotifyTable;
import com.zenvivel.strong.db.tables.MyGroupTable;
import com.zenvivel.strong.db.tables.PostNewCommentTable;
import com.zenvivel.strong.util.PrefsUtil;

/**
 * Database helper for local storage and version upgrades.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Kept only so dropAll can reach the shared preferences.
	 */
	private Context context;

	public DatabaseHelper(Context context, int userId, boolean isInternal) {
		// The file name is the user id plus "_0" in internal mode, so user 42 gives "42_0.db" when
		// internal and "42.db" otherwise; 8 is the schema version handed to SQLiteOpenHelper.
		super(context, userId + (isInternal ? "_0" : "") + ".db", null, 8);
		this.context = context;
	}

	/**
	 * Creates all tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < UriRouter.tables.length; i++) {
			db.execSQL(UriRouter.tables[i].getCreateSql());
		}

	}


	/**
	 * Each step falls through to the next one; a failed step or an unknown
	 * old version drops and recreates all tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		boolean upgradeFailed = false;

		// Worked case: oldVersion 4 with newVersion 8 enters at case 4 and runs the introduction,
		// template, relation and chat steps in that order. A stored version below 2 falls to
		// default and forces a rebuild.
		switch (oldVersion) {


		case 2:
			if (newVersion > 2) {
				db.beginTransaction();
				try {
					addMaxMemberColumn(db);
					db.setTransactionSuccessful();
				} catch (Throwable e) {
					e.printStackTrace();
					upgradeFailed = true;
					// This break leaves the whole switch after finally ends the transaction, so
					// later steps are skipped and the rebuild below runs.
					break;
				} finally {
					db.endTransaction();
				}
			} else {
				break;
			}
		case 3:
			if (newVersion > 3) {
				db.beginTransaction();
				try {
					addAtidColumn(db);
					db.setTransactionSuccessful();
				} catch (Throwable e) {
					e.printStackTrace();
					upgradeFailed = true;
					break;
				} finally {
					db.endTransaction();
				}
			} else {
				break;
			}
		case 4:
			if (newVersion > 4) {
				db.beginTransaction();
				try {
					addIntroductionColumn(db);
					db.setTransactionSuccessful();
				} catch (Throwable e) {
					e.printStackTrace();
					upgradeFailed = true;
					break;
				} finally {
					db.endTransaction();
				}
			} else {
				break;
			}
		case 5:
			if (newVersion > 5) {
				db.beginTransaction();
				try {
					createTemplateTable(db);
					db.setTransactionSuccessful();
				} catch (Throwable e) {
					e.printStackTrace();
					upgradeFailed = true;
					break;
				} finally {
					db.endTransaction();
				}
			} else {
				break;
			}
		case 6:
			if (newVersion > 6) {
				db.beginTransaction();
				try {
					addRelationColumn(db);
					db.setTransactionSuccessful();
				} catch (Throwable e) {
					e.printStackTrace();
					upgradeFailed = true;
					break;
				} finally {
					db.endTransaction();
				}
			} else {
				break;
			}
		case 7:
			if (newVersion > 7) {
				db.beginTransaction();
				try {
					addChatColumns(db);
					db.setTransactionSuccessful();
				} catch (Throwable e) {
					e.printStackTrace();
					upgradeFailed = true;
					break;
				} finally {
					db.endTransaction();
				}
			}
			// Version 8 is the last step, so the chain ends here without reaching default.
			break;

		default:
			upgradeFailed = true;
			break;
		}

		// A rebuild discards all stored rows, because tables are dropped rather than migrated.
		if (upgradeFailed) {
			dropAll(db);
			onCreate(db);
		}

	}

	private void dropAll(SQLiteDatabase db) {
		// commit writes the cleared preferences synchronously before any table is dropped.
		PrefsUtil.getPreferences(context, "current_user")
				.edit().clear().commit();
		for (int i = 0; i < UriRouter.tables.length; i++) {
			db.execSQL("DROP TABLE IF EXISTS "
					+ UriRouter.tables[i].getTableName(-1));
		}
	}

	private void addMaxMemberColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + MyGroupTable.getTableName()
				+ " ADD COLUMN maxmember INTEGER DEFAULT 0");
	}

	private void addAtidColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE "
				+ PostNewCommentTable.getInstance().getTableName(0)
				+ " ADD COLUMN atid INTEGER DEFAULT 0");
	}
	private void addIntroductionColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE "
				+ MyGroupTable.getInstance().getTableName(0)
				+ " ADD COLUMN introduction TEXT");
	}
	
	private void createTemplateTable(SQLiteDatabase db) {
		// templateid is unique with ON CONFLICT REPLACE, so inserting an existing templateid
		// replaces the old row.
		db.execSQL("CREATE TABLE template (_id INTEGER PRIMARY KEY AUTOINCREMENT,templateid INTEGER NOT NULL,version TEXT NOT NULL,engineversion TEXT NOT NULL,layout TEXT NOT NULL,type TEXT,gameid INTEGER,UNIQUE (templateid) ON CONFLICT REPLACE)");
	}

	private void addRelationColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE "
				+ GroupMemberTable.getInstance().getTableName(0)
				+ " ADD COLUMN relation INTEGER");
	}

	/**
	 * All five ALTER statements run inside the transaction opened by onUpgrade; if one throws,
	 * that transaction is never marked successful and all five are rolled back together.
	 */
	private void addChatColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE "
				+ MsgNotifyTable.getInstance().getTableName(0)
				+ " ADD COLUMN comment INTEGER DEFAULT 1");
		db.execSQL("ALTER TABLE "
				+ MsgNotifyTable.getInstance().getTableName(0)
				+ " ADD COLUMN like INTEGER DEFAULT 1");
		db.execSQL("ALTER TABLE "
				+ MsgNotifyTable.getInstance().getTableName(0)
				+ " ADD COLUMN allmsg INTEGER DEFAULT 1");
		db.execSQL("ALTER TABLE "
				+ MsgNotifyTable.getInstance().getTableName(0)
				+ " ADD COLUMN message TEXT");
		db.execSQL("ALTER TABLE "
				+ MsgNotifyTable.getInstance().getTableName(0)
				+ " ADD COLUMN timestamp TIMESTAMP");
	}
}
