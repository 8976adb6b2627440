/*
 * Mutable holder for two int values in public fields.
 */
package com.zenvivel.strong.ui.usercenter;

public class IntPair {
	public int first;
	public int second;
}
