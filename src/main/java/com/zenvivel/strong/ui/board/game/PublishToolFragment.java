/*
 * Provides the tool bar under the publish screens. Its emoticon, photo and voice tabs share one
 * extra_content panel, each showing its own child fragment found by tag, and currentTab names the
 * one in front. The popup button toggles the panel. Its tag, "visible" or "gone", records the
 * panel state, and showPanel keeps that tag in step. Host activities read the user's choices
 * through getPhotoList, getVoiceContent and getVoiceCount. An optional Clearable is told to clear
 * whenever the panel is opened or the popup is pressed.
 */
package com.zenvivel.strong.ui.board.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.ui.board.chat.EmoticonFragment;

import java.util.ArrayList;

public class PublishToolFragment extends BaseFragment implements OnClickListener {

	ViewGroup toolView;
	/**
	 * Null until a tab is first opened.
	 */
	String currentTab;
	private GameboardStateListener publishListener;
	private Clearable panelListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		toolView = (ViewGroup) inflater.inflate(R.layout.board_publish_tool, container, false);
		return toolView;
	}

	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);

		// Photo arguments open the photo panel at once, prefilled with those paths and the code;
		// without "photo_list" the panel stays closed.
		Bundle bundle = getArguments();
		// 有图片数据需要填充
		if (bundle != null) {
			ArrayList<String> photoList = bundle.getStringArrayList("photo_list");
			if (photoList != null) {
				int code = bundle.getInt("code");

				showPhotoPanel(toolView.findViewById(R.id.extra_content), photoList, code);
			}
		}

		toolView.findViewById(R.id.popup).setOnClickListener(this);

		toolView.findViewById(R.id.board_publish_tab_emoticon).setOnClickListener(this);
		toolView.findViewById(R.id.board_publish_tab_photo).setOnClickListener(this);
		toolView.findViewById(R.id.board_publish_tab_voice).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		View extraContent = toolView.findViewById(R.id.extra_content);
		switch (v.getId()) {
		case R.id.popup:
			if (panelListener != null) {
				panelListener.clear();
			}

			// A "gone" tag opens the panel and adds the emoticon fragment if no tab has been
			// opened yet. Any other tag closes the panel, and a null tag changes nothing.
			String tag = (String) v.getTag();
			if (tag != null) {
				if (tag.equals("gone")) {
					v.setTag("visible");
					extraContent.setVisibility(View.VISIBLE);
					if (currentTab == null) {
						addFragment(getActivity(), EmoticonFragment.class.getName(), null, "emoticon",
								R.id.extra_content);
						currentTab = "emoticon";
					}
				} else {
					v.setTag("gone");
					extraContent.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.board_publish_tab_photo:
			// With code -1 and no list, a newly added photo fragment gets empty arguments.
			showPhotoPanel(extraContent, null, -1);
			break;
		case R.id.board_publish_tab_emoticon:
			// A tab switch hides the current fragment and shows the emoticon one, adding it if it
			// is absent. Pressing the already open tab only reopens a closed panel.
			if (currentTab != "emoticon") {
				hideFragment(currentTab);
				currentTab = "emoticon";
				if (showFragment(currentTab) == null) {
					addFragment(getActivity(), EmoticonFragment.class.getName(), null, currentTab, R.id.extra_content);
				}
				showPanel(extraContent);
			} else {
				if (extraContent.getVisibility() == View.GONE) {
					showPanel(extraContent);
				}
			}
			break;
		case R.id.board_publish_tab_voice:
			if (currentTab != "board_voice") {
				hideFragment(currentTab);
				currentTab = "board_voice";
				if (showFragment(currentTab) == null) {
					// A new voice fragment gets "has_send" false. A GameboardPublish2Activity host
					// becomes its listener, and any listener from setPublishListener is applied
					// after that.
					Bundle bundle = new Bundle();
					bundle.putBoolean("has_send", false);
					VoicePublishFragment voiceFragment = (VoicePublishFragment) addFragment(getActivity(),
							VoicePublishFragment.class.getName(), bundle, currentTab, R.id.extra_content);
					if (getActivity() instanceof GameboardPublish2Activity) {
						voiceFragment.setListener((GameboardStateListener) (GameboardPublish2Activity) getActivity());
					} 
					if (publishListener != null) {
						voiceFragment.setListener(publishListener);
					}
				}
				showPanel(extraContent);
			} else {
				if (extraContent.getVisibility() == View.GONE) {
					showPanel(extraContent);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void setPublishListener(GameboardStateListener listener) {
		publishListener = listener;
	}

	/**
	 * photoList and code reach only a newly added photo fragment; an existing one is just shown. A
	 * given photoList also sets the counter, so three paths show 3.
	 */
	private void showPhotoPanel(View view, ArrayList<String> photoList, int code) {
		if (currentTab != BoardPublishPhotoFragment.photoTag) {
			hideFragment(currentTab);
			currentTab = BoardPublishPhotoFragment.photoTag;
			if (showFragment(currentTab) == null) {
				Bundle bundle = new Bundle();

				if (photoList != null) {
					bundle.putStringArrayList("photo_list", photoList);
					bundle.putInt("code", code);
				}

				addFragment(getActivity(), BoardPublishPhotoFragment.class.getName(), bundle, currentTab,
						R.id.extra_content);
			}
			showPanel(view);

			if (photoList != null) {
				setPhotoCount(photoList.size());
			}
		} else {
			if (view.getVisibility() == View.GONE) {
				showPanel(view);
			}
		}
	}

	/**
	 * A count of zero or less hides the counter with INVISIBLE, which keeps its space; a layout
	 * without photo_mark is ignored.
	 */
	public void setPhotoCount(int count) {
		TextView countView = (TextView) toolView.findViewById(R.id.photo_mark);
		if (countView != null) {
			if (count > 0) {
				countView.setText(String.valueOf(count));
				countView.setVisibility(View.VISIBLE);
			} else {
				countView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Tab openings go through here so that the popup tag reads "visible" and the next popup press
	 * closes the panel.
	 */
	private void showPanel(View view) {
		if(panelListener != null) {
			panelListener.clear();
		}
		setPopupTag("visible");
		view.setVisibility(View.VISIBLE);
	}

	private void setPopupTag(String tag) {
		toolView.findViewById(R.id.popup).setTag(tag);
	}

	/**
	 * Returns null when no fragment is found under "board_voice"; getVoiceCount gives 0 in that
	 * case.
	 */
	public String getVoiceContent() {
		VoicePublishFragment fg = (VoicePublishFragment) findFragment("board_voice");
		if (fg != null) {
			return fg.getRecordPath();
		}

		return null;
	}

	public int getVoiceCount() {
		VoicePublishFragment fg = (VoicePublishFragment) findFragment("board_voice");
		return fg != null ? fg.getDuration() : 0;
	}

	/**
	 * Returns null, not an empty list, when no photo fragment exists.
	 */
	public ArrayList<String> getPhotoList() {
		BoardPublishPhotoFragment fg = (BoardPublishPhotoFragment) findFragment(BoardPublishPhotoFragment.photoTag);
		return fg != null ? fg.getPhotos() : null;
	}

	public void setPanelListener(Clearable listener) {
		panelListener = listener;
	}
	
	public void hidePanel() {
		View extraContent = toolView.findViewById(R.id.extra_content);
		if(extraContent != null) {
			extraContent.setVisibility(View.GONE);
		}
	}

	public void setPhotoHighlight(boolean highlight) {
		ImageView photoView = (ImageView) toolView.findViewById(R.id.board_publish_tab_photo);
		if (highlight) {
			photoView.setImageResource(R.drawable.publish_icon_img_highlight);
		} else {
			photoView.setImageResource(R.drawable.publish_icon_img);
		}
	}

	public void setVoiceHighlight(boolean highlight) {
		ImageView voiceView = (ImageView) toolView.findViewById(R.id.board_publish_tab_voice);
		if (highlight) {
			voiceView.setImageResource(R.drawable.publish_icon_mic_highlight);
		} else {
			voiceView.setImageResource(R.drawable.publish_icon_mic);
		}
	}

	public void setEmoticonEnabled(boolean enabled) {
		toolView.findViewById(R.id.board_publish_tab_emoticon).setEnabled(enabled);
	}
}
