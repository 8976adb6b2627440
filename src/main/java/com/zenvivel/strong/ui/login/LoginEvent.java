package com.zenvivel.strong.ui.login;

/**
 * Posted on the event bus when a login started from inside the app has finished. action tells the
 * listeners what finished it.
 */
public class LoginEvent {

	public static final int TYPE = 1;

	public final int type;
	public final int action;

	public LoginEvent(int type, int action) {
		this.type = type;
		this.action = action;
	}
}
