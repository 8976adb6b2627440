/*
 * Lists the device's address-book contacts that have a phone number, one row per number, under a
 * search header that filters them. setupList builds the adapter, header and list fragment, then
 * calls loadContacts, which queries the contacts provider once and fills the contacts field.
 * filterContacts later narrows that full list by name or pinyin match and pushes the result into
 * the adapter. sendSms opens the system SMS composer for a number and text; if starting it throws,
 * an alert is handed to sendMessage instead.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;

import java.util.ArrayList;

public class PhoneContactsActivity extends BaseActivity implements
		View.OnClickListener {
	private HDListFragment listFragment;
	ItemBase<ContactEntry> adapter;
	/**
	 * The full result of loadContacts, built once; filterContacts only reads it, and an empty
	 * filter keeps every entry because contains("") is always true.
	 */
	ArrayList<ContactEntry> contacts;
	/**
	 * Order matters: loadContacts reads the display name at index 0 and the has-phone flag at
	 * index 1, and _ID by column name.
	 */
	String[] contactProjection = new String[] { PhoneLookup.DISPLAY_NAME,
			PhoneLookup.HAS_PHONE_NUMBER, PhoneLookup._ID };

	/**
	 * Only NUMBER, at index 0, is read from the phone rows.
	 */
	String[] phoneProjection = new String[] { Phone.NUMBER, Phone.DISPLAY_NAME,
			Phone.TYPE };
	EditText searchEdit;
	ImageView clearView;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		setupList();
	}

	private void setupList() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("手机联系人");

		adapter = new PhoneContactsAdapter(this, this);

		listFragment = (HDListFragment) getSupportFragmentManager()
				.findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
		// The header is added before setAdapter, as ListView requires on older Android versions;
		// passing false keeps the search row from being selectable as an item.
		listFragment.getListView().addHeaderView(createHeaderView(), null,
				false);
		listFragment.setAdapter(adapter);
		// The list stays hidden while contacts load; every branch of loadContacts shows it again.
		listFragment.setListShown(false);
		listFragment.getListView().setDivider(null);
		// A fully transparent selector, so tapped rows show no highlight.
		listFragment.getListView().setSelector(new ColorDrawable(0x00000000));
		loadContacts();
	}

	private View createHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.search_layout, null, false);
		searchEdit = (EditText) headerView.findViewById(R.id.search_edit);
		clearView = (ImageView) headerView.findViewById(R.id.clear_edit);
		clearView.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit
				.setOnEditorActionListener(new SearchEditorActionListener(this));

		return headerView;
	}

	/**
	 * An entry is kept when either its pinyin form or its raw name contains the filter, compared
	 * case-sensitively.
	 */
	final void filterContacts(String filter) {
		ArrayList<ContactEntry> filterEntry = new ArrayList<ContactEntry>();
		for (ContactEntry entry : contacts) {
			if (CommonUtils.toPinyin(entry.name).contains(filter)
					|| entry.name.contains(filter)) {
				filterEntry.add(entry);
			}
		}

		// Clearing before setItems makes the filtered list replace the shown rows instead of
		// adding to them.
		adapter.clear();
		adapter.setItems(filterEntry);
		adapter.notifyChanged();
	}

	final void sendSms(String phone, String message) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:" + phone));
			intent.putExtra("sms_body", message.toString());
			startActivity(intent);
		} catch (Exception e) {
			AlertMessage alertMsg = new AlertMessage();
			alertMsg.setTitle("提示");
			alertMsg.setMessage("您的设备没有短信功能");
			alertMsg.setNegativeText("关闭");
			sendMessage(2, alertMsg);
		}
	}

	private void loadContacts() {
		contacts = new ArrayList<ContactEntry>();
		// The selection keeps only contacts whose display name is non-null and non-empty and whose
		// HAS_PHONE_NUMBER is 1, sorted by name with localized collation, so rows appear in that
		// order.
		Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI,
				contactProjection, "(("
						+ Contacts.DISPLAY_NAME
						+ " NOTNULL) AND ("
						+ Contacts.HAS_PHONE_NUMBER
						+ "=1) AND (" + Contacts.DISPLAY_NAME + " != '' ))",
				null, Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		// A null cursor just ends the loading state, with no toast and nothing to close.
		if (cursor == null) {
			listFragment.setListShown(true);
			listFragment.getListView().finishAll();
			return;
		} else if (cursor.getCount() == 0) {
			listFragment.setListShown(true);
			listFragment.getListView().finishAll();
			CommonUtils.showToast(this, "联系人为空,请添加");
			cursor.close();
			return;
		} else {

			cursor.moveToFirst();
			// 遍历提取的联系人数据
			while (!cursor.isAfterLast()) {
				int contactId = cursor.getInt(cursor
						.getColumnIndex(PhoneLookup._ID));
				// 只处理有号码的联系人，一个联系人可能有多个号码
				if (cursor.getInt(1) > 0) {

					String phoneLabel = cursor.getString(0);

					// One phone query per contact; a contact with three numbers yields three
					// ContactEntry rows that share the same name.
					Cursor phones = getContentResolver().query(Phone.CONTENT_URI,
							phoneProjection, Phone.CONTACT_ID + "=" + contactId,
							null, null);

					if (phones.moveToFirst()) {
						do {
							String phoneNumber = phones.getString(0);
							ContactEntry entry = new ContactEntry(this);
							entry.name = phoneLabel;
							entry.phone = phoneNumber;
							contacts.add(entry);
						} while (phones.moveToNext());
					}
					phones.close();
				}
				cursor.moveToNext();
			}
			listFragment.setListShown(true);
			adapter.setItems(contacts);
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_edit:
			searchEdit.setText("");
			break;
		}

	}
}
