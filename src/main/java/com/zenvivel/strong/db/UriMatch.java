/*
 * Result of UriRouter.findMatch: the resolved table and its own path code.
 */
package com.zenvivel.strong.db;

import com.zenvivel.strong.db.tables.BaseTable;

public class UriMatch {
	BaseTable table;
	int code;

	public UriMatch(BaseTable table, int code) {
		this.table = table;
		this.code = code;
	}
}
