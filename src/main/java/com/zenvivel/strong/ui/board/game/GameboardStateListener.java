/*
 * Callbacks that receive the VoicePublishFragment which became prepared, finished, or changed
 * page.
 */
package com.zenvivel.strong.ui.board.game;

/**
 * 游戏板监听
 * 
 */
public interface GameboardStateListener {

	public void onPrepared(VoicePublishFragment owner);

	public void onFinished(VoicePublishFragment owner);

	public void onPageChanged(VoicePublishFragment owner);

}
