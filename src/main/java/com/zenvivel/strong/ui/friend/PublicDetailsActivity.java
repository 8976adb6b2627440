/*
 * Shows details of a public account whose id comes from the args_public_id extra, and lets the
 * user follow or unfollow it, switch new-message notifications and open its article history. The
 * main view starts invisible while pub/view loads through PublicDetailsCallback. Each action
 * builds a SignedRequest subclass with an input keyed by pubId and calls one API path. The
 * subscribed field decides which way the pub/subscribe request goes. When the thread extra equals
 * the current session user's avatar thread, the follow, notification and history rows are hidden
 * and get no listeners.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.PubSetpreference;
import com.zenvivel.strong.model.PubSubscribe;
import com.zenvivel.strong.model.PubView;
import com.zenvivel.strong.ui.board.chat.PubAccountHistoryActivity;

public class PublicDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	PubView.PubViewData pubData;
	/**
	 * 1 means followed; onClick sends the opposite value to pub/subscribe.
	 */
	int subscribed;
	String thread;
	int pubId;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_public_details);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		findViewById(R.id.main_view).setVisibility(View.INVISIBLE);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to 0 when the extra is absent; thread stays null in that case.
			pubId = intent.getIntExtra("args_public_id", 0);
			thread = intent.getStringExtra("args_thread");
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("详细信息");
		loadPubView();

		CheckBox checkBox = (CheckBox) findViewById(R.id.newmsg_notice_view);
		checkBox.setOnCheckedChangeListener(new FollowCheckedListener(this));

		// A match means the account belongs to the signed-in user, so following and history make
		// no sense here.
		if (thread.equals(UserSession.getInstance().getAvatarLarge()
				.getThread())) {
			findViewById(R.id.public_follow_view).setVisibility(View.GONE);
			findViewById(R.id.newmsg_notice_layout).setVisibility(View.GONE);
			findViewById(R.id.history_article_view).setVisibility(View.GONE);
		} else {
			findViewById(R.id.public_follow_view).setOnClickListener(this);
			findViewById(R.id.history_article_view).setOnClickListener(this);
		}
	}

	final void setNotification(boolean allow) {
		SignedRequest<PubSetpreference> callback = new NotifySwitchCallback(
				this, this, allow);
		PubSetpreference.Input input = new PubSetpreference.Input();
		input.setPubid(pubId);
		// The API takes 1 or 0 rather than a boolean.
		input.setAllownotification(allow ? 1 : 0);
		callback.callApi("pub/setpreference", input,
				PubSetpreference.class);
	}

	private void loadPubView() {
		SignedRequest<PubView> callback = new PublicDetailsCallback(this, this);
		PubView.Input input = new PubView.Input();
		input.setPubid(pubId);
		callback.callApi("pub/view", input, PubView.class,
				"数据加载中...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_follow_view:
			SignedRequest<PubSubscribe> callback = new FollowCallback(this,
					this);
			PubSubscribe.Input input = new PubSubscribe.Input();
			input.setPubid(pubId);
			// With subscribed 1 the request sends issubscribe 0 and shows "取消关注中..."; any other
			// value sends 1 and shows "关注中...".
			input.setIssubscribe(subscribed == 1 ? 0 : 1);
			callback.callApi("pub/subscribe", input,
					PubSubscribe.class,
					subscribed == 1 ? "取消关注中..." : "关注中...");
			break;
		case R.id.history_article_view:
			Intent intent = new Intent(this, PubAccountHistoryActivity.class);
			// The history screen receives the thread under the key "thread".
			intent.putExtra("thread", thread);
			startActivity(intent);
			break;
		}
	}
}
