/*
 * Message content kinds, each with a fixed int from 1 (TEXT) to 6 (JSON).
 */
package com.zenvivel.strong.db.tables;

public enum MessageType {
	TEXT(1),	
	URL(2),	
	IMG(3),	
	VOICE(4),	
	SMILEY(5),
	JSON(6);
	
	int value;
	private MessageType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
