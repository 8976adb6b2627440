/*
 * Places a floating image button at the bottom-right of the given parent and makes it open the
 * chat thread of the session's large avatar. On the first tap for a thread with no local
 * conversation, the avatar, the thread row and a local welcome message are written before the chat
 * screen opens. The same object is also a list scroll listener: it forwards every scroll callback
 * to the listeners registered through addScrollListener and fades itself while the list moves.
 */
package com.zenvivel.strong.ui.home;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.ConversationTable;
import com.zenvivel.strong.db.tables.MessageType;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;

import java.util.ArrayList;

class CustomerServiceButton implements View.OnClickListener, AbsListView.OnScrollListener {

	final HomeFragment fragment;
	/**
	 * True while the button is at full opacity; it starts true, so the first idle scroll state
	 * plays no animation.
	 */
	boolean visible;
	ImageView button;
	/**
	 * Listeners fed by onScroll and onScrollStateChanged; null entries are skipped when
	 * dispatching, and a listener added twice is called twice.
	 */
	ArrayList<AbsListView.OnScrollListener> scrollListeners;

	CustomerServiceButton(HomeFragment owner, FrameLayout parent) {
		fragment = owner;
		visible = true;
		scrollListeners = new ArrayList<AbsListView.OnScrollListener>();
		button = new ImageView(fragment.getActivity());
		button.setImageResource(R.drawable.com_icon_kefu);
		button.setOnClickListener(this);

		// Margins go through dpToPx, so the button sits 15dp from the right edge and 80dp from the
		// bottom edge at any screen density.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		params.rightMargin = CommonUtils.dpToPx(15.0f, fragment.getActivity());
		params.bottomMargin = CommonUtils.dpToPx(80.0f, fragment.getActivity());
		parent.addView(button, params);
	}

	@Override
	public void onClick(View view) {
		Common.ThreadAvatar model = UserSession.getInstance().getAvatarLarge();
		// create the local conversation with a welcome message the first time
		if (!ConversationTable.getInstance().existsThread(fragment.getActivity(), model.getThread())) {
			AvatarTable.saveAvatar(model.getAtype(), model.getTargetid(), model.getFlag(), model.getNickname(), model.getV(), System.currentTimeMillis());
			ChatListFragment.upsertThread(model.getThread(), "", model.getAtype(), model.getTargetid(), model.getType(), fragment.getString(R.string.kf_msg), System.currentTimeMillis(), SendStatus.SUCCESS.ordinal());
			// The message id is the hash of the current time in milliseconds written as text,
			// turned back into a decimal string, so it may be negative.
			ChatMessageTable.getInstance().insertLocalMessage(fragment.getActivity(), model.getThread(), model.getTargetid(), model.getAtype(), fragment.getString(R.string.kf_msg),
					MessageType.TEXT.getValue(), UserSession.getInstance().getPhone(), String.valueOf(String.valueOf(System.currentTimeMillis()).hashCode()));
		}

		Navigator.openChat(fragment.getActivity(), model.getThread(), model.getNickname(), model.getType(), model.getTargetid());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		for (AbsListView.OnScrollListener listener : scrollListeners) {
			if (listener != null) {
				listener.onScrollStateChanged(view, scrollState);
			}
		}
		// A scroll state of 0 means idle, so the button fades in when the list stops and fades out
		// for any other state; the registered listeners are told first.
		fadeButton(scrollState == 0);
	}

	// fades the button in when scrolling stops and out while scrolling
	void fadeButton(boolean fadein) {
		// Only a change of state animates, so repeated idle or scrolling callbacks don't restart
		// the fade; fillAfter keeps the end alpha of 0.1 or 1.0 after the 400ms run.
		if (button != null && visible != fadein) {
			visible = fadein;
			float preAlpha = fadein ? 0.1f : 1.0f;
			float nextAlpha = !fadein ? 0.1f : 1.0f;
			AlphaAnimation anim = new AlphaAnimation(preAlpha, nextAlpha);
			anim.setDuration(400);
			anim.setFillAfter(true);
			button.startAnimation(anim);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		for (AbsListView.OnScrollListener listener : scrollListeners) {
			if (listener != null) {
				listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}

	public void addScrollListener(AbsListView.OnScrollListener listener) {
		if (listener != null) {
			scrollListeners.add(listener);
		}
	}

	public void clearScrollListeners() {
		for (int i = 0; i < scrollListeners.size(); i++) {
			scrollListeners.set(i, null);
		}
		scrollListeners.clear();
	}
}
