/*
 * Shows one inbox category as a list that can be refreshed and paged; pageIndex, taken from the
 * arguments, selects both the category requested and how rows are drawn. onActivityCreated sets up
 * the list, adapter and empty view, but only page 0 loads at once; other pages wait for
 * loadInitial. Refresh requests seq 0, and load-more requests the seq that MessageInboxCallback
 * stored on the adapter. A long press leads through DeleteConfirmListener to deleteMessage and
 * DeleteMessageCallback, which removes the row.
 */
package com.zenvivel.strong.ui.board.chat;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcDeletemessageinbox;
import com.zenvivel.strong.model.UcMessageinbox;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.widget.list.HDListFragment;

public class MessageInboxFragment extends HDListFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadMoreListener,
		RefreshListener {

	/**
	 * Set to 0, 1 or 2 from the page_index argument. MessageCellHolder reads it during binding, so
	 * it is set before the adapter is created.
	 */
	int pageIndex = 0;
	/**
	 * Guards loadInitial so each fragment does its first load only once; refresh and load-more do
	 * not check it.
	 */
	private boolean hasLoaded = false;
	MessageInboxAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			this.pageIndex = args.getInt("page_index");
		}

		adapter = new MessageInboxAdapter(this, getActivity());
		getListView().setDivider(null);
		getListView().setSelector(new ColorDrawable(0));
		getListView().setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);

		setOnEmptyListener(new EmptyViewFactory(this));
		setOnRefreshListener(this);
		getListView().setAdapter(adapter);
		// The list stays hidden until MessageInboxCallback calls setListShown(true) after a
		// response.
		setListShown(false);

		// Only the first page loads here; the other pages load when loadInitial is called on them.
		if (pageIndex == 0) {
			loadInitial();
		}
	}

	public void loadInitial() {
		if (hasLoaded) {
			return;
		}
		hasLoaded = true;
		// pages 0, 1 and 2 request the inbox categories 2, 1 and 3
		switch (pageIndex) {
		case 0:
			this.requestMessages(2, 0);
			break;
		case 1:
			this.requestMessages(1, 0);
			break;
		case 2:
			this.requestMessages(3, 0);
			break;
		}
	}

	public void loadMessages(long seq) {
		// Uses the same page-to-category mapping as loadInitial; a pageIndex outside 0 to 2 sends
		// no request.
		switch (pageIndex) {
		case 0:
			this.requestMessages(2, seq);
			break;
		case 1:
			this.requestMessages(1, seq);
			break;
		case 2:
			this.requestMessages(3, seq);
			break;
		}
	}

	public void requestMessages(int category, long seq) {
		SignedRequest<UcMessageinbox> callback = new MessageInboxCallback(this, getActivity(), seq,
				category);
		UcMessageinbox.Input params = new UcMessageinbox.Input();
		params.setCategory(category);
		params.setSeq(seq);
		// The callback keeps seq and category, so its handler knows whether to clear the list and
		// whether to reset the badges.
		callback.callApi("uc/messageinbox", params, UcMessageinbox.class);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Common.UserMsginbox message = (Common.UserMsginbox) adapterView
				.getItemAtPosition(position);
		String url = message.getPostappurl();
		Appurl appUrl = Appurl.parser(url);
		Appurl.push(getActivity(), appUrl);
	}

	@Override
	public void onRefresh() {
		loadMessages(0);
	}

	@Override
	public void onLoadMore() {
		// The adapter's timestamp holds the seq from the last response, so each load-more
		// continues from where the previous page ended.
		long seq = adapter.getTimeStamp();
		loadMessages(seq);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Header rows are subtracted so the stored position indexes the adapter, which is the
		// index DeleteMessageCallback removes.
		final int adapterPos = position - getListView().getHeaderViewsCount();
		Common.UserMsginbox message = (Common.UserMsginbox) adapterView.getItemAtPosition(position);
		
		CharSequence[] items = new CharSequence[] {"删除"};
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		       .setItems(items, new DeleteConfirmListener(this, message, adapterPos))
		       .setTitle("确定删除")
		       .create();
		dialog.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	void deleteMessage(int messageId, int posToRemove) {
		SignedRequest<UcDeletemessageinbox> callback = new DeleteMessageCallback(MessageInboxFragment.this,
				getActivity(), posToRemove);
		UcDeletemessageinbox.Input params = new UcDeletemessageinbox.Input();
		params.setId_(messageId);
		callback.callApi("uc/deletemessageinbox", params, UcDeletemessageinbox.class);
	}

}
