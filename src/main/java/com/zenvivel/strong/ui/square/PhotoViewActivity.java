/*
 * Full-screen pager for one photo URL or a list of them, configured through the EXTRA_* intent
 * keys. photoUrls backs the pager adapter and currentUrl follows the selected page; the report,
 * save and server-delete buttons all act on currentUrl. For local photos the bottom bar is hidden
 * and a top delete action removes pages from the list and sets photosChanged. setResultIfChanged
 * then returns the remaining list, plus the game photo id when set, as RESULT_OK when the user
 * leaves through the back key or the back view. Mode, list, index and the changed flag survive
 * recreation through the instance state.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.lib.image.ImageLoader2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.GameDeletephoto;
import com.zenvivel.strong.model.GameReportphoto;
import com.zenvivel.strong.widget.HDSlideImageView.HDViewPager;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		OnClickListener {

	public static String EXTRA_PHOTO_URL = "photo_url";

	public static String EXTRA_PHOTO_URL_LIST = "photo_url_list";

	public static String EXTRA_PHOTO_LOCAL = "photo_local";

	public static String EXTRA_PHOTO_TYPE = "photo_type";

	public static String EXTRA_PHOTO_INDEX = "photo_index";

	public static String EXTRA_IS_MASTER = "ismaster";

	public static String EXTRA_GAME_PHOTOS_ID = "game_photos_id";

	public static String EXTRA_GAME_ID = "game_id";

	private static final String STATE_PHOTOS_CHANGED = "photos_changed";

	/**
	 * TYPE_SINGLE reads EXTRA_PHOTO_URL and TYPE_LIST reads EXTRA_PHOTO_URL_LIST; only TYPE_LIST
	 * updates the "n/total" counter.
	 */
	public static int TYPE_SINGLE = 0;
	public static int TYPE_LIST = 1;

	private HDViewPager viewPager;
	private int mode = TYPE_SINGLE;
	private String photoUrl;
	private ArrayList<String> photoUrls;
	private TextView numView;
	private int index;
	boolean isLocal;
	private boolean isMaster;
	private int gamePhotosId;
	/**
	 * gameId defaults to -1 when absent, while a gamePhotosId of 0 keeps the report and delete
	 * buttons hidden.
	 */
	private int gameId;
	/**
	 * Set only by deletePhoto; it decides whether any result is returned to the caller.
	 */
	private boolean photosChanged;
	View actionBarView;
	View bottomLayout;
	boolean enabled = true;

	/**
	 * URL of the page on screen; it is sent as the filename for report and delete and is the
	 * source for save.
	 */
	String currentUrl;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_photo_view);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		initViews();
	}

	private void initViews() {
		// The layout's own top bar replaces the action bar.
		getSupportActionBar().hide();

		Intent intent = getIntent();
		if (intent != null) {
			photoUrl = intent.getStringExtra(EXTRA_PHOTO_URL);
			mode = intent.getIntExtra(EXTRA_PHOTO_TYPE, TYPE_SINGLE);
			index = intent.getIntExtra(EXTRA_PHOTO_INDEX, 0);
			isLocal = intent.getBooleanExtra(EXTRA_PHOTO_LOCAL, false);
			isMaster = intent.getBooleanExtra(EXTRA_IS_MASTER, false);
			gamePhotosId = intent.getIntExtra(EXTRA_GAME_PHOTOS_ID, 0);
			gameId = intent.getIntExtra(EXTRA_GAME_ID, -1);
		}

		photoUrls = new ArrayList<String>();

		numView = (TextView) findViewById(R.id.photo_num_view);
		viewPager = (HDViewPager) findViewById(R.id.photo_viewager);
		actionBarView = findViewById(R.id.photo_actionbar_view);
		bottomLayout = findViewById(R.id.photo_bottom_layout);
		bottomLayout.setOnClickListener(this);
		findViewById(R.id.photo_actionbar_view).setOnClickListener(this);
		findViewById(R.id.photo_back_view).setOnClickListener(this);
		findViewById(R.id.photo_save_view).setOnClickListener(this);
		// Report appears for any nonzero gamePhotosId; server-side delete additionally requires
		// isMaster.
		if (gamePhotosId != 0) {
			findViewById(R.id.photo_jb_view).setOnClickListener(this);
			findViewById(R.id.photo_jb_view).setVisibility(View.VISIBLE);
		}
		if (isMaster && gamePhotosId != 0) {
			findViewById(R.id.photo_delete_view).setOnClickListener(this);
			findViewById(R.id.photo_delete_view).setVisibility(View.VISIBLE);
		}
		if (mode == TYPE_SINGLE && photoUrl != null) {
			photoUrls.add(photoUrl);
		} else if (mode == TYPE_LIST
				&& intent.getStringArrayListExtra(EXTRA_PHOTO_URL_LIST) != null) {
			photoUrls.addAll(intent
					.getStringArrayListExtra(EXTRA_PHOTO_URL_LIST));
			// The counter starts at index+1, so index 2 in a list of 5 shows "3/5".
			numView.setText((index + 1) + "/" + photoUrls.size());
		}

		// With nothing to show (single mode with a null URL, list mode without a list, or any
		// other mode value) the activity closes at once.
		if (photoUrls.size() == 0) {
			finish();
		} else {
			// Local photos get the delete action in the top bar instead of the bottom bar.
			if (isLocal) {
				bottomLayout.setVisibility(View.GONE);
				actionBarView.findViewById(R.id.photo_delete).setOnClickListener(this);
				actionBarView.findViewById(R.id.photo_delete).setVisibility(View.VISIBLE);
			}
			viewPager.setAdapter(new PhotoPagerAdapter(this, photoUrls));
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(index);
			// Set here because, for index 0, setCurrentItem selects no new page and onPageSelected
			// would not run to set currentUrl.
			currentUrl = photoUrls.get(index);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// position is 0-based and the counter is 1-based.
		int num = position + 1;
		if (mode == TYPE_LIST) {
			numView.setText(num + "/" + photoUrls.size());
		}
		currentUrl = photoUrls.get(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back_view:
			setResultIfChanged();
			finish();
			break;
		case R.id.photo_delete:
			deletePhoto();
			break;
		case R.id.photo_jb_view://举报
			// Sends the current URL with gamePhotosId and gameId to "game/reportPhoto";
			// ReportPhotoCallback handles the reply.
			SignedRequest<GameReportphoto> reportCallback = new ReportPhotoCallback(
					this, this);
			GameReportphoto.Input reportParams = new GameReportphoto.Input();
			reportParams.setFilename(currentUrl);
			reportParams.setId_(gamePhotosId);
			reportParams.setGameid(gameId);
			reportCallback.callApi("game/reportPhoto", reportParams,
					GameReportphoto.class);
			break;
		case R.id.photo_save_view:
			// ImageLoader2 loads currentUrl and reports success or failure to the two callbacks
			// given here.
			new ImageLoader2(this, new PhotoSaveCallback(this),
					new PhotoSaveErrorCallback(this)).load(currentUrl);
			break;
		case R.id.photo_delete_view:
			// This only issues the server request; the pager list is not changed here.
			SignedRequest<GameDeletephoto> deleteCallback = new DeletePhotoCallback(
					this, this);
			GameDeletephoto.Input deleteParams = new GameDeletephoto.Input();
			deleteParams.setId_(gamePhotosId);
			deleteParams.setFilename(currentUrl);

			deleteCallback.callApi("game/deletePhoto", deleteParams,
					GameDeletephoto.class);
			break;
		}
	}

	/**
	 * Removes the page on screen and clamps the selection to the shorter list. With 3 URLs,
	 * deleting page 2 leaves 2, selects page 1 and shows "2/2"; deleting page 0 keeps page 0
	 * selected and shows "1/2".
	 */
	final void deletePhoto() {
		int cur = viewPager.getCurrentItem();

		if (photoUrls.size() > 0) {
			photosChanged = true;
			photoUrls.remove(cur);
			// A fresh adapter makes the pager rebuild its pages from the shortened list.
			viewPager.setAdapter(new PhotoPagerAdapter(this, photoUrls));
			viewPager.getAdapter().notifyDataSetChanged();
			viewPager.setCurrentItem(cur >= photoUrls.size() ? photoUrls.size()
					- 1 : cur);
			if (mode == TYPE_LIST) {
				int ind = cur + 1 > photoUrls.size() ? photoUrls.size() : cur + 1;
				numView.setText(ind + "/" + photoUrls.size());
			}

			// Deleting the last photo returns the empty list and closes the viewer.
			if (photoUrls.size() == 0) {
				setResultIfChanged();
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(EXTRA_PHOTO_TYPE, mode);
		outState.putBoolean(STATE_PHOTOS_CHANGED, photosChanged);
		// Single mode saves only the URL; list mode saves the list and index, which still holds
		// the launch index rather than the page on screen.
		if (mode == TYPE_SINGLE) {
			outState.putString(EXTRA_PHOTO_URL, photoUrl);
		} else {
			outState.putStringArrayList(EXTRA_PHOTO_URL_LIST, photoUrls);
			outState.putInt(EXTRA_PHOTO_INDEX, index);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstance) {
		super.onRestoreInstanceState(savedInstance);
		if (savedInstance != null) {
			mode = savedInstance.getInt(EXTRA_PHOTO_TYPE, TYPE_SINGLE);
			photosChanged = savedInstance.getBoolean(STATE_PHOTOS_CHANGED, false);
			if (mode == TYPE_SINGLE) {
				photoUrl = savedInstance.getString(EXTRA_PHOTO_URL);
			} else {
				ArrayList<String> restored = savedInstance.getStringArrayList(EXTRA_PHOTO_URL_LIST);
				index = savedInstance.getInt(EXTRA_PHOTO_INDEX, 0);
				if (restored != null && restored.size() > 0) {
					// The pager already exists here, so its current item is reused and clamped to
					// the restored size: item 4 with 3 restored URLs becomes 2.
					int cur = viewPager.getCurrentItem();
					photoUrls = restored;
					cur = cur >= photoUrls.size() ? photoUrls.size() - 1 : cur;
					viewPager.setAdapter(new PhotoPagerAdapter(this, photoUrls));
					viewPager.setCurrentItem(cur);
					numView.setText((cur + 1) + "/" + photoUrls.size());
					currentUrl = photoUrls.get(cur);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		setResultIfChanged();
		super.onBackPressed();
	}
	
	/**
	 * Without a delete nothing is set, so the caller receives the default result.
	 */
	private void setResultIfChanged() {
		if (this.photosChanged) {
			Intent i = new Intent();
			i.putExtra(EXTRA_PHOTO_URL_LIST, photoUrls);
			
			if (gamePhotosId != 0) {
				i.putExtra(EXTRA_GAME_PHOTOS_ID, gamePhotosId);
			}
			setResult(RESULT_OK, i);
		}
	}
}
