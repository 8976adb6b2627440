package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.GroupCreate;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

/**
 * 发起群聊：从本地好友中勾选成员，确定后创建讨论组。
 */
public class CreateChatActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SearchBarListener {

	HDListFragment listFragment;
	private CreateChatHeader headerHolder;
	private SelectedMembersFooter footerHolder;
	private ContactSearchAdapter contactAdapter;
	/**
	 * Keyed by account id; true while that friend is picked. The adapter reads it on every bind.
	 */
	SparseBooleanArray checkedMembers = new SparseBooleanArray();

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_createchat);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("发起群聊");

		headerHolder = new CreateChatHeader(this);
		footerHolder = new SelectedMembersFooter(this, this);
		((ViewGroup) findViewById(R.id.createchat_footer_layout)).addView(footerHolder.getView());

		contactAdapter = new ContactSearchAdapter(this, this);
		listFragment = (HDListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnItemClickListener(this);
		// The header takes list positions, so onItemClick subtracts the header count.
		listFragment.getListView().addHeaderView(headerHolder.headerView, null, false);
		listFragment.setAdapter(contactAdapter);
		listFragment.setListShown(true);
	}

	@Override
	protected void onDestroy() {
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createchat_header_item_group:
			// An existing group or discussion is picked from the group list, which opens it.
			startActivity(new Intent(this, MyGroupActivity.class));
			break;
		case R.id.createchat_footer_ok_btn:
			createGroup();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - listFragment.getListView().getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		Cursor cursor = contactAdapter.getCursor();
		cursor.moveToPosition(index);
		int targetId = cursor.getInt(cursor.getColumnIndex("targetid"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		String v = cursor.getString(cursor.getColumnIndex("v"));
		String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		String thread = cursor.getString(cursor.getColumnIndex("thread"));

		// A tap toggles the friend: picked ones join the footer strip, a second tap takes them out.
		boolean checked = !checkedMembers.get(targetId);
		checkedMembers.put(targetId, checked);
		if (checked) {
			footerHolder.addMember(targetId, CommonUtils.formatCountWithUnit(targetId, type, v), nickname, thread);
		} else {
			footerHolder.removeMember(targetId);
		}
		contactAdapter.notifyDataSetChanged();
	}

	@Override
	public void onTextChanged(HDSearchBar searchBar, String text) {
		contactAdapter.getFilter().filter(text);
	}

	@Override
	public void onFocusChanged(HDSearchBar searchBar, boolean hasFocus) {
	}

	@Override
	public void onSearchButtonClicked(HDSearchBar searchBar, View view) {
	}

	@Override
	public void onEditorAction(HDSearchBar searchBar, TextView view, int actionId, KeyEvent event) {
		CommonUtils.hideKeyboard(this);
	}

	/**
	 * The picked members go to group/create; the group is named after them, e.g. "小明、小红".
	 */
	private void createGroup() {
		String accountIds = footerHolder.getAccountIdsString();
		String name = "";
		if (accountIds.length() > 0) {
			for (String accountId : accountIds.split(",")) {
				name += (name.length() == 0 ? "" : "、") + footerHolder.getMemberName(Integer.parseInt(accountId));
			}
		}

		SignedRequest<GroupCreate> request = new CreateGroupCallback(this, this);
		GroupCreate.Input input = new GroupCreate.Input();
		input.setAccountids(accountIds);
		input.setName(name);
		request.callApi("group/create", input, GroupCreate.class, "正在创建中...");
	}

	/**
	 * Called when a portrait in the footer is tapped: the friend is unchecked in the list too.
	 */
	static void removeSelectedMember(CreateChatActivity activity, int accountId) {
		activity.checkedMembers.delete(accountId);
		activity.contactAdapter.notifyDataSetChanged();
	}

	/**
	 * Friends (rows of type 1) sorted by pinyin. A non-empty constraint is matched as a substring
	 * of nickname, pinyin or py, e.g. "li" binds "%li%" to all three.
	 */
	static Cursor queryContacts(CreateChatActivity activity, CharSequence constraint) {
		String selection = AvatarTable.qualify("type") + "=1";
		String[] selectionArgs = null;
		if (!TextUtils.isEmpty(constraint)) {
			String pattern = "%" + constraint + "%";
			selection += " and (nickname like ? or pinyin like ? or py like ?)";
			selectionArgs = new String[] { pattern, pattern, pattern };
		}
		return activity.getContentResolver().query(FriendTable.getInstance().getContentUri(3, 0),
				FriendTable.getProjection(3), selection, selectionArgs, AvatarTable.qualify("pinyin"));
	}
}
