/*
 * Shows the photos picked for a board post as a horizontal strip of thumbnails, each with a delete
 * control, followed by an add button. The ordered list photoPaths drives the strip:
 * onPhotosSelected changes the list and then rebuilds every child view from it, and a delete click
 * removes one entry and its matching child. After each change, the fragment tagged "publish_tool",
 * when found, is told the new photo count and whether any photo is present.
 */
package com.zenvivel.strong.ui.board.game;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.lib.util.BitmapLoader;
import com.android.lib.photo.PhotoResultListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

public class BoardPublishPhotoFragment extends BaseFragment implements View.OnClickListener, PhotoResultListener {

	public static String photoTag = "board_photo";
	private ViewGroup rootView;
	private LinearLayout photoContainer;
	private ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
	
	/**
	 * The n-th path here is shown by the n-th child of photoContainer, and the add button is
	 * always the child after the last thumbnail.
	 */
	ArrayList<String> photoPaths = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.board_publish_photo,
				null, false);
		return rootView;
	}

	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);
		// Passes this fragment to the base class as the PhotoResultListener for photo results.
		setOnGetPhotoDataListener2(this);
		HorizontalScrollView photoContainerView = (HorizontalScrollView)rootView.findViewById(R.id.photo_scrollview);
		
		photoContainer = new LinearLayout(getActivity());
		photoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(100, getActivity())));
		photoContainerView.addView(photoContainer);
		
		// Before any photo exists, the strip holds only the add button.
		photoContainer.addView(createAddButton());
		
		Bundle args = getArguments();
		if(args != null) {
			ArrayList<String> photos = args.getStringArrayList("photo_list");
			if(photos != null) {
				// Photos handed in through the arguments take the same path as picker results, so
				// "code" 15 replaces the selection and any other code adds the first path.
				onPhotosSelected(args.getInt("code"), photos);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.board_photo_delete:
			String photoPath = (String)view.getTag();
			if(photoPath != null) {
				// Thumbnails sit in the same order as photoPaths, so the list index of the tagged
				// path is also the child index to remove. For example, deleting the second of
				// three photos removes list entry 1 and child 1, and the add button moves from
				// child 3 to child 2. If a path is listed twice, the first occurrence is removed.
				int index = photoPaths.indexOf(photoPath);
				photoPaths.remove(index);
				photoContainer.removeViewAt(index);
				if(photoPaths.size() == 0) {
					setPublishEnabled(false);
				}
				PublishToolFragment publishFragment = (PublishToolFragment)findFragment("publish_tool");
				if(publishFragment != null) {
					publishFragment.setPhotoCount(photoPaths.size());
				}
				
			}
			break;
		}
	}

	@Override
	public void onPhotosSelected(int requestCode, ArrayList<String> result) {
		// request code 15 replaces the whole selection, any other appends a single photo
		if(requestCode == 15) {
			photoPaths.clear();
			photoPaths.addAll(result);
		}else {
			// Only the first element of result is read, so result must hold at least one path.
			photoPaths.add(result.get(0));
		}
		if(photoContainer != null) {
			// The strip is rebuilt from scratch on every call rather than patched, which keeps
			// child indexes aligned with photoPaths.
			photoContainer.removeAllViews();
		}
		if(photoPaths.size() > 0)
			setPublishEnabled(true);
		else
			setPublishEnabled(false);
		
		for(String photoPath : photoPaths) {
			View container = LayoutInflater.from(getActivity()).inflate(R.layout.board_publish_photo_item, null, false);
			View deleteView = container.findViewById(R.id.board_photo_delete);
			deleteView.setTag(photoPath);
			deleteView.setOnClickListener(this);
			ImageView photoView = (ImageView)container.findViewById(R.id.board_photo_item_img);
			photoView.setScaleType(ImageView.ScaleType.CENTER);
			// Each file is decoded with a 75dp square passed as the target size, and the CENTER
			// scale type shows the bitmap unscaled in the middle of the view.
			Bitmap bitmap = BitmapLoader.decodeFile(photoPath, CommonUtils.dpToPx(75, getActivity()), CommonUtils.dpToPx(75, getActivity()));
			photoView.setImageBitmap(bitmap);
			photoContainer.addView(container);
		}
		
		// The add button is re-added last, after all the thumbnails.
		photoContainer.addView(createAddButton());
		
		PublishToolFragment publishFragment = (PublishToolFragment)findFragment("publish_tool");
		if(publishFragment != null) {
			publishFragment.setPhotoCount(photoPaths.size());
		}
	}
	
	/**
	 * Only toggles the highlight on the publish tool, and does nothing when no fragment is
	 * registered under "publish_tool".
	 */
	private void setPublishEnabled(boolean enable) {
		PublishToolFragment publishFragment = (PublishToolFragment)findFragment("publish_tool");
		if(publishFragment != null) {
			publishFragment.setPhotoHighlight(enable);
		}

	}

	private ImageView createAddButton() {
		ImageView addButton = new ImageView(getActivity());
		addButton.setImageResource(R.drawable.com_addpic160);
		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		iconLayoutParams.leftMargin = CommonUtils.dpToPx(10, getActivity());
		iconLayoutParams.rightMargin = CommonUtils.dpToPx(10, getActivity());
		iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		addButton.setLayoutParams(iconLayoutParams);
		// Clicks on the add button go to an ActionClickListener built around this fragment.
		addButton.setOnClickListener(new ActionClickListener(this));
		return addButton;
	}
	
	/**
	 * Returns the live list, not a copy, so callers see later additions and deletions, and any
	 * change they make alters what this fragment holds.
	 */
	public ArrayList<String> getPhotos() {
		return photoPaths;
	}
}
