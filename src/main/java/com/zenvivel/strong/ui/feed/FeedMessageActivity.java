package com.zenvivel.strong.ui.feed;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common.UserMsginbox;
import com.zenvivel.strong.model.UcCleanmessageinbox;
import com.zenvivel.strong.model.UcMessageinbox;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.util.List;

/**
 * The feed message inbox: likes and comments on the user's posts. The first page shows only the
 * new messages (the count saved as "feed_msg_count"); the footer shows the older ones of that
 * page. The menu clears the whole inbox.
 */
public class FeedMessageActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<HDListView>, View.OnClickListener,
		AdapterView.OnItemClickListener {

	HDListFragment pullHelper;
	FeedMessageAdapter messageAdapter;
	FeedMoreView moreView;

	/**
	 * How many rows of the first page show at first; 0 shows them all.
	 */
	int splitIndex;
	/**
	 * Whether the first page is split and pendingMessages waits behind the footer.
	 */
	boolean hasSplit;
	List<UserMsginbox> pendingMessages;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_feed_message);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("消息");
		}
		splitIndex = PrefsUtil.getPreferences(this, "current_user").getInt("feed_msg_count", 0);
		// Shown here, the new messages are new no more.
		PrefsUtil.getPreferences(this, "current_user").edit().putInt("feed_msg_count", 0).commit();

		pullHelper = (HDListFragment) findFragment("list_fragment");
		messageAdapter = new FeedMessageAdapter(this, this);
		moreView = new FeedMoreView(this, this);
		moreView.view.setOnClickListener(this);

		pullHelper.getListView().addFooterView(moreView.view, null, false);
		pullHelper.getListView().setDivider(null);
		pullHelper.getListView().setSelector(new ColorDrawable(0));
		pullHelper.getListView().setOnItemClickListener(this);
		pullHelper.getRefreshView().setOnRefreshListener(this);
		pullHelper.getRefreshView().setMode(Mode.PULL_FROM_START);
		pullHelper.setAdapter(messageAdapter);
		// Hidden until the first page arrives.
		pullHelper.setListShown(false);
		loadMessages(0);
	}

	/**
	 * seq 0 reloads the first page; later pages pass the seq the adapter kept.
	 */
	private void loadMessages(long seq) {
		SignedRequest<UcMessageinbox> request = new MessageInboxCallback(this, this, seq);
		UcMessageinbox.Input input = new UcMessageinbox.Input();
		input.setSeq(seq);
		request.callApi("uc/messageinbox", input, UcMessageinbox.class);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadMessages(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadMessages(messageAdapter.getTimeStamp());
	}

	/**
	 * The footer shows the rest of the first page; paging up is then allowed unless it was the
	 * last page.
	 */
	@Override
	public void onClick(View v) {
		if (v == moreView.view && hasSplit) {
			hasSplit = false;
			moreView.setContentVisible(false);
			messageAdapter.addItems(pendingMessages);
			pendingMessages = null;
			pullHelper.getRefreshView().setMode(
					messageAdapter.getCurrentIndex() == 1 ? Mode.PULL_FROM_START : Mode.BOTH);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof UserMsginbox) {
			Appurl appurl = Appurl.parser(((UserMsginbox) item).getPostappurl());
			if (appurl != null) {
				Appurl.push(this, appurl);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem clear = menu.add(Menu.NONE, R.id.actionbar_right_view, Menu.NONE, "清空");
		MenuItemCompat.setShowAsAction(clear, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.actionbar_right_view) {
			new AlertDialog.Builder(this)
					.setMessage("确定清空所有消息吗？")
					.setPositiveButton("清空", new ClearConfirmListener(this))
					.setNegativeButton("取消", null)
					.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks the server to empty the inbox; CleanMessageCallback empties the list when it has.
	 */
	void clearMessages() {
		SignedRequest<UcCleanmessageinbox> request = new CleanMessageCallback(this, this);
		request.callApi("uc/cleanmessageinbox", new UcCleanmessageinbox.Input(),
				UcCleanmessageinbox.class);
	}
}
