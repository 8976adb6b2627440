package com.zenvivel.strong.ui.square;

/**
 * Callbacks from the photo detail pages to their host for comments, touches, likes, voice and
 * deletion.
 */
public abstract interface PhotoItemListener {

	public void onCommentCountChanged(boolean succ);
	
	public void onListTouched();

	public void onLikeChanged(boolean liked);
	
	public void onVoiceChanged(String path);

	public void deletePhoto();

}
