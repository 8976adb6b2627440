package com.zenvivel.strong.ui.login;

class ImageErrorListener implements com.android.a.u {
	final LoginBaseActivity owner;

	ImageErrorListener(LoginBaseActivity owner) {
		this.owner = owner;
	}

	/**
	 * Errors are ignored, so any earlier screenimg file stays as it was.
	 */
	@Override
	public void a(com.android.a.aa error) {
	}

}
