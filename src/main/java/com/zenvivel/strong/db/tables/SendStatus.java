/*
 * Send states whose ordinals (SENDING 0, SUCCESS 1, FAIL 2) are stored in send_status.
 */
package com.zenvivel.strong.db.tables;

public enum SendStatus {
	SENDING, SUCCESS, FAIL
}
