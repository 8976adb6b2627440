/*
 * Shows an account's photo gallery as a pull-to-refresh list grouped by day. In the signed-in
 * user's own gallery, images can be uploaded from the action bar or from a hint shown when a batch
 * is empty. Pages from "photo/list" go to PhotoListPageCallback. addPhotos files each photo under
 * a day key in photosByDate, while dates keeps the key order for the StringPagedLoader adapter. A
 * result with request code 10001 replaces the whole list and paging state. On finish with
 * photoChanged set, the net count and the first photo URL go to UserSession and back to the
 * caller, and up to four URLs are added when hasPhotoChanged holds.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.Common.PhotoItem;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PhotoList;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PhotoListActivity extends BaseActivity implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<HDListView> {

	HDListFragment listFragment;
	ItemBase<String> loader;

	/**
	 * Each list keeps its photos in the order addPhotos placed them.
	 */
	Map<String, ArrayList<PhotoItem>> photosByDate; // 按时间存放
	/**
	 * countPhotosBefore walks this list, so every entry must have a group in photosByDate.
	 */
	ArrayList<String> dates; // 存放所有的日期

	LinearLayout paperLayout; // 上传小纸条按扭

	int accountId;
	String nickname;
	String avatar;

	PhotoList.PhotoListData photoData; // model数据

	MenuItem menuItem; // 用于上传图片的菜单

	/**
	 * The count reported in finish and saved state is originalCount + addedCount - deletedCount,
	 * e.g. 10 + 2 - 1 = 11.
	 */
	private int originalCount;
	int addedCount;
	private int deletedCount;
	/**
	 * Filled only in finish, with up to four URLs.
	 */
	private ArrayList<String> savedPhotoUrls;

	ImageLoader imageLoader;

	boolean photoChanged = false;

	private TextView uploadHintView = null;
	/**
	 * Compared by hasPhotoChanged against the sum of the first four ids; it starts at 0.
	 */
	int lastPhotoHash = 0;

	/**
	 * Counts the photos in all day groups before group index position, which is the flat index of
	 * that group's first photo: groups of sizes 3 and 2 give 5 for position 2. position must not
	 * exceed dates.size().
	 */
	int countPhotosBefore(int position) {
		int count = 0;
		for (int i = 0; i < position; i++) {
			count += photosByDate.get(dates.get(i)).size();
		}
		return count;
	}

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_photo_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		imageLoader = new ImageLoader(this);

		// 读取传过来的参数
		Intent intent = getIntent();
		if (intent != null) {
			accountId = intent.getIntExtra("args_accountid", 0);
			nickname = intent.getStringExtra("args_nickname");
			avatar = intent.getStringExtra("args_avatar");
			originalCount = intent.getIntExtra("args_photo_count", 0);
		}

		// 标题
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("我的图库");

		// 保存的地址
		savedPhotoUrls = new ArrayList<String>();

		findViewById(R.id.activity_main_layout).setBackgroundColor(
				getResources().getColor(R.color.color_white));

		photosByDate = new HashMap<String, ArrayList<PhotoItem>>();
		dates = new ArrayList<String>();
		// The adapter's timestamp serves as the seq for the next page.
		loader = new StringPagedLoader(this, this);

		listFragment = (HDListFragment) getSupportFragmentManager()
				.findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
		listFragment.getRefreshView().setMode(
				PullToRefreshBase.Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.getListView().setOnEmptyViewListener(
				new EmptyViewListener(this));
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setSelector(new ColorDrawable(0));
		// 不用尾页刷新
		listFragment.getListView().setOnLoadMoreListener(null);
		listFragment.setAdapter(loader);

		paperLayout = (LinearLayout) findViewById(R.id.photo_paper_layout);
		paperLayout.setVisibility(View.GONE);
		paperLayout.setOnClickListener(this);
		loadPhotos(true);

		// The upload footer exists only for the user's own gallery. It starts hidden and is not
		// selectable; addPhotos shows it when a batch is empty.
		if (this.accountId == UserSession.getInstance().getUserId()) {
			LinearLayout layout = new LinearLayout(this);
			int padding = CommonUtils.dpToPx(10.0F, this);
			layout.setPadding(padding, padding, padding, padding);
			layout.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER);

			uploadHintView = new TextView(this);
			uploadHintView.setGravity(Gravity.CENTER);
			uploadHintView.setText("赶紧上传你的照片吧 ");
			uploadHintView.setId(R.id.photo_upload_view);
			uploadHintView.setTextColor(this.getResources().getColor(
					R.color.color_g3));
			uploadHintView.setTextSize(0,
					getResources().getDimension(R.dimen.font_h3));
			uploadHintView.setBackgroundDrawable(CommonUtils.createSelector(
					this, R.drawable.com_btn_white,
					R.drawable.com_btn_white_highlight));
			uploadHintView.setOnClickListener(this);
			layout.addView(uploadHintView);
			uploadHintView.setVisibility(View.GONE);
			listFragment.getListView().addFooterView(layout, null, false);

		}
	}

	private void loadPhotos(boolean isPullDown) {
		SignedRequest<PhotoList> request = new PhotoListPageCallback(this,
				listFragment, isPullDown);
		PhotoList.Input i = new PhotoList.Input();
		i.setAccountid(accountId);
		// seq 0 asks for the newest page; otherwise the loader's timestamp continues from the last
		// one loaded.
		i.setSeq(isPullDown ? 0L : loader.getTimeStamp());
		request.callApi("photo/list", i, PhotoList.class);
	}

	// 判断前面几张照片是否改变，用来标识是否需要更新
	private boolean hasPhotoChanged() {
		int newCount = 0;
		// Sums the ids of at most the first four photos; ids 5, 9, 12, 20, 31 give 46. Any set
		// whose sum equals lastPhotoHash counts as unchanged.
		for (int i = 0; i < photoData.getPhotos().size(); i++) {
			if (i < 4) { // 只需要前面四张
				Common.PhotoItem item = photoData.getPhotos().get(i);
				newCount += item.id_;
			} else {
				break;
			}
		}
		if (newCount != lastPhotoHash) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * clear empties the groups first. appendFront puts each photo at the front of its day group
	 * and each new day at the front of dates, so a batch added this way ends up reversed: a then b
	 * on one day become [b, a]. The hint's visibility follows only this batch's size. When clear
	 * is true the adapter is not notified here, so the caller must do it.
	 */
	final void addPhotos(ArrayList<Common.PhotoItem> photos, boolean clear,
			boolean appendFront) {
		if (uploadHintView != null) {
			if (photos.size() <= 0) {
				uploadHintView.setVisibility(View.VISIBLE);
			} else {
				uploadHintView.setVisibility(View.GONE);
			}
		}

		if (clear) {
			photosByDate.clear();
			dates.clear();
		}

		for (int i = 0; i < photos.size(); i++) {
			Common.PhotoItem item = photos.get(i);
			// formatDate returns "" when parsing fails, so all unparseable times share the ""
			// group.
			if (photosByDate.containsKey(formatDate(item.createdtime))) {
				ArrayList<PhotoItem> pById = photosByDate
						.get(formatDate(item.createdtime));
				if (appendFront) {
					pById.add(0, item);
				} else {
					pById.add(item);
				}
				// The list was already changed in place; this stores the same list again under the
				// same key.
				photosByDate.remove(formatDate(item.createdtime));
				photosByDate.put(formatDate(item.createdtime), pById);
			} else {
				ArrayList<Common.PhotoItem> photoIds = new ArrayList<Common.PhotoItem>();
				if (appendFront) {
					photoIds.add(0, item);
					dates.add(0, formatDate(item.createdtime));
				} else {
					photoIds.add(item);
					dates.add(formatDate(item.createdtime));
				}
				photosByDate.put(formatDate(item.createdtime), photoIds);
			}
		}
		if (!clear) {
			loader.notifyDataSetChanged();
			listFragment.getListView().finishAll();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menuItem = menu.add(0, R.id.actionbar_right_view, 0, "上传图片");

		// 2 is SHOW_AS_ACTION_ALWAYS.
		android.support.v4.view.MenuItemCompat.setShowAsAction(menuItem, 2);
		// 不是自己的图库，隐藏上传按钮
		if (this.accountId != UserSession.getInstance().getUserId()) {
			menuItem.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case R.id.actionbar_right_view:
				sendMessage(9);
				break;
			default:
				break;
		}
		return true;
	}

	// 选择图片后
	@Override
	public void onGetPhotoData(int photoType, ArrayList<String> files) {
		super.onGetPhotoData(photoType, files);
		// All chosen files go up in one request as type 1 under the keys file0 to fileN-1, with
		// uploadimgetype 3; PhotoUploadCallback handles the response.
		SignedRequest<FileUpload> request = new PhotoUploadCallback(this, this);
		Map<String, Integer> typeMap = new HashMap<String, Integer>();
		String[] path = files.toArray(new String[files.size()]);
		int[] types = new int[path.length];
		for (int i = 0; i < files.size(); i++) {
			types[i] = 1;
		}

		FileUpload.Input i = new FileUpload.Input();
		for (int c = 0; c < path.length; c++) {
			String key = "file" + c;
			i.addFile(key, path[c]);
			typeMap.put(key, types[c]);
		}
		i.setType(new com.google.gson.Gson().toJson(typeMap));
		i.setWithfullurl(1);
		i.setWithtag(0);
		i.setWithparam(1);
		i.setUploadimgetype(3);
		request.callApi("file/upload", i, FileUpload.class, "上传中...");
	}

	// 格式化时间
	private String formatDate(String time) {
		long millionSeconds = 0;
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINA);
			millionSeconds = sdf.parse(time).getTime();
			result = new SimpleDateFormat("MM月dd日", Locale.CHINA)
					.format(millionSeconds);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if (v == paperLayout) {
			// The paper button hides once tapped, then the received-notes list opens.
			paperLayout.setVisibility(View.GONE);
			Intent targetIntent = new Intent(this, PhotoPaperActivity.class);
			startActivity(targetIntent);
		} else if (v == uploadHintView) {
			sendMessage(9);
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<HDListView> pullToRefreshBase) {
		loadPhotos(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<HDListView> pullToRefreshBase) {
		loadPhotos(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only RESULT_OK for request 10001; the extras read here match those that
		// PhotoDetailsActivity.finish sets.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10001) {
				// 更新数据, 包括有可能增加的, 或有可能减少的
				String str = data.getStringExtra("args_photo_data");
				photoData = new com.google.gson.Gson().fromJson(str, PhotoList.PhotoListData.class);
				if (data.getIntExtra("args_photo_del_quantity", 0) > 0) {
					photoChanged = true;
					deletedCount += data.getIntExtra("args_photo_del_quantity", 0);
				}
				// Rebuilds every group from the returned list, then restores seq and lastpage into
				// the loader. A current index of 1 allows only pull-down, and anything else also
				// allows pull-up: lastpage 0 gives BOTH.
				addPhotos(photoData.photos, true, false);
				loader.setTimeStamp(photoData.seq);
				loader.setCurrentIndex(photoData.lastpage);
				listFragment.getRefreshView().setMode(
						loader.getCurrentIndex() == 1 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
				loader.notifyDataSetChanged();
				listFragment.getListView().finishAll();

			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("args_accountid", accountId);
		outState.putString("args_nickname", nickname);
		outState.putString("args_avatar", avatar);
		// Only the net count is saved, under args_photo_count, and a restore reads it as
		// originalCount. A new instance starts with zero added and deleted counts, so it reports
		// the same total.
		outState.putInt("args_photo_count", originalCount + addedCount
				- deletedCount);
		outState.putBoolean("args_photo_change", photoChanged);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			accountId = savedInstanceState.getInt("args_accountid", 0);
			nickname = savedInstanceState.getString("args_nickname");
			avatar = savedInstanceState.getString("args_avatar");
			originalCount = savedInstanceState.getInt("args_photo_count", 0);
			photoChanged = savedInstanceState
					.getBoolean("args_photo_change", false);
		}
	}

	@Override
	public void finish() {
		if (photoChanged) {
			// 第一张照片的地址
			String firstAddress = "";
			// With no photos the first address stays "".
			if (photoData.photos.size() == 0) {
				firstAddress = "";
			} else {
				firstAddress = photoData.photos.get(0).photo;
			}
			UserSession session = UserSession.getInstance();
			// The net photo count is stored through setFollowCount and the first URL through
			// setSignature.
			session.setFollowCount(originalCount + addedCount - deletedCount);
			session.setSignature(firstAddress);
			Intent intent = new Intent();
			intent.putExtra("args_photo_count", originalCount + addedCount
					- deletedCount);
			intent.putExtra("args_photo_first", firstAddress);
			if (hasPhotoChanged()) {
				// 前面四张图片有变化时把数据传回去
				for (int i = 0; i < photoData.getPhotos().size(); i++) {
					if (i < 4) { // 只需要存前面四张
						savedPhotoUrls.add(photoData.photos.get(i).photo);
					} else {
						break;
					}
				}
				intent.putStringArrayListExtra("args_photo_list", savedPhotoUrls);
			}

			setResult(RESULT_OK, intent);
		}

		super.finish();
	}

}
