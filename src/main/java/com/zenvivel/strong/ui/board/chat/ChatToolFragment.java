/*
 * Runs the chat input bar: a text field, a send button that also toggles voice recording, an
 * optional picture button and, for RICH bars, a pop-up grid panel with an emoticon stub. The bar
 * style read from the arguments in onAfterActivityCreated decides which of these controls are
 * wired up. onClick then moves inputMode between VOICE, INPUTMETHOD and TEXT while showing or
 * hiding the keyboard, grid, stub and voice panel. A child VoicePublishFragment reports recording
 * results through the GameboardStateListener callbacks into voiceRecorded, voicePath and
 * voiceDuration, which confirmCancelVoice and getVoicePath read. Sending is handed to the
 * ChatPanelListener given to setSendListener.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.lib.util.BitmapLoader;
import com.android.lib.photo.PhotoCancelListener;
import com.android.lib.photo.PhotoResultListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.f.AudioHub;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.board.game.GameboardStateListener;
import com.zenvivel.strong.ui.board.game.VoicePublishFragment;
import com.zenvivel.strong.ui.board.group.BanjiActivity;
import com.zenvivel.strong.ui.board.vote.CreateVoteActivity;
import com.zenvivel.strong.ui.board.vote.SpitGrooveActivity;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

public class ChatToolFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PhotoResultListener, PhotoCancelListener, GameboardStateListener {
	private EmoticonTabBar emoticonTabBar;
	/**
	 * Set only by onFinished when the recorder reports a recording, and cleared by
	 * resetVoiceState; while true, send and pop-up clicks first raise a dialog asking to drop the
	 * voice.
	 */
	private boolean voiceRecorded;
	private int voiceDuration;
	private String voicePath;
	private AtNicknameBar atView;
	ImageButton sendButton;
	View voiceSwitchButton;
	EditText inputEditText;
	InputMode inputMode;
	/**
	 * Ordinal of ChatStyle, RICH unless the arguments give bar_type; setup and the visibility
	 * helpers compare against it.
	 */
	int barType = ChatStyle.RICH.ordinal();
	private ImageView plusPicView;
	/**
	 * Path of the first picked photo, or null when none, which makes the next plus_pic click call
	 * sendMessage(3) without extra arguments.
	 */
	private String picPath;
	private ChatPanelListener sendListener;
	private ViewStub panelStub;
	private View panelLayout;
	/**
	 * The ivPopUp button, whose tag "gone" or "visible" records whether the grid panel is open; it
	 * is only looked up for RICH bars and stays null otherwise, which hidePanel allows for.
	 */
	View popUpView;
	/**
	 * Inflated from panelStub on the first showPanelStub call and reused afterwards.
	 */
	private View votePanelView;
	private ViewGroup rootView;

	public ChatToolFragment() {
		// The send button starts as the mic until onAfterActivityCreated switches NOVOICE bars to TEXT.
		inputMode = InputMode.VOICE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.chat_tool, container,
				false);
		// Created here rather than after activity creation, so setAvatar and getAvatar work as
		// soon as the view exists.
		atView = new AtNicknameBar(this, rootView.findViewById(R.id.chat_at_view));
		return rootView;
	}

	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);
		Bundle b = getArguments();
		int threadType = -1;
		if (b != null) {
			barType = b.getInt("bar_type", ChatStyle.RICH.ordinal());
			threadType = b.getInt("thread_type", -1);
		}
		voiceSwitchButton = rootView.findViewById(R.id.voice_switch_ib);
		voiceSwitchButton.setOnClickListener(this);
		
		// For SIMPLE and PLAIN bars the pop-up is hidden, and panelStub, panelLayout and popUpView
		// are never assigned, so the grid and stub code paths only run for RICH bars.
		if (barType == ChatStyle.SIMPLE.ordinal()) {
			plusPicView = (ImageView) rootView.findViewById(R.id.plus_pic);
			plusPicView.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ivPopUp).setVisibility(View.GONE);
			plusPicView.setOnClickListener(this);
		}else if(barType == ChatStyle.PLAIN.ordinal()) {
			rootView.findViewById(R.id.ivPopUp).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.plus_emoticon).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.plus_emoticon)
					.setOnClickListener(this);

			panelStub = (ViewStub) rootView.findViewById(R.id.viewStub);
			panelLayout = rootView.findViewById(R.id.panelLayout);
			popUpView = rootView.findViewById(R.id.ivPopUp);
			popUpView.setOnClickListener(this);
			GridView menu = (GridView) rootView.findViewById(R.id.panel);
			menu.setOnItemClickListener(this);
			// A fully transparent selector removes the default highlight drawn behind grid items.
			menu.setSelector(new ColorDrawable(0));
			menu.setAdapter(new ChatToolAdapter(this, getActivity(), threadType));
		}
		sendButton = (ImageButton) rootView.findViewById(R.id.send);
		sendButton.setOnClickListener(this);
		// NOVOICE bars start in TEXT mode, so a send tap skips both voice branches in onClick and
		// goes straight to the send check.
		if (barType == ChatStyle.NOVOICE.ordinal()) {
			sendButton.setImageResource(R.drawable.tabbar_btn_text_send);
			inputMode = InputMode.TEXT;
		}

		EditText editView = (EditText) rootView.findViewById(R.id.input);
		editView.setOnClickListener(this);
		inputEditText = editView;
		inputEditText.requestFocus();
		inputEditText.addTextChangedListener(new ChatInputWatcher(this));
		inputEditText.setOnEditorActionListener(new ChatEditorActionListener(this));
	}

	/**
	 * Only SIMPLE bars set up plus_pic, so other styles ignore the call.
	 */
	final void setPlusPicVisibility(int visibility) {
		if (barType == ChatStyle.SIMPLE.ordinal()) {
			rootView.findViewById(R.id.plus_pic).setVisibility(visibility);
		}
	}

	/**
	 * Only RICH bars show plus_emoticon, so other styles ignore the call.
	 */
	final void setPlusEmoticonVisibility(int visibility) {
		if (barType == ChatStyle.RICH.ordinal()) {
			rootView.findViewById(R.id.plus_emoticon).setVisibility(visibility);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			// A first tap in VOICE mode opens the recorder, disables and clears the input, shows a
			// centred hint, hides the side buttons and moves to INPUTMETHOD.
			if (inputMode == InputMode.VOICE) { // 进行录音
				showVoicePanel(v);
				inputMode = InputMode.INPUTMETHOD;
				inputEditText.setEnabled(false);
				inputEditText.getText().clear();
				inputEditText.setHint("请开始说话...");
				inputEditText.setGravity(Gravity.CENTER);
				setPlusEmoticonVisibility(View.GONE);
				setPlusPicVisibility(View.GONE);
				break;
			}

			// In INPUTMETHOD mode a tap either raises the discard dialog for a finished recording,
			// or closes a visible voice panel and returns to typing in VOICE mode, or re-shows a
			// voice panel that another control hid.
			if (inputMode == InputMode.INPUTMETHOD) { // 录音
				if (confirmCancelVoice(v.getId(), null, null)) {
					return;
				}
				if (getVoicePanelVisibility() == View.VISIBLE) {
					((ImageView) v)
							.setImageResource(R.drawable.publish_icon_mic2);
					hideVoicePanel();
					inputMode = InputMode.VOICE;
					inputEditText.setEnabled(true);
					inputEditText.setHint("");
					inputEditText.setGravity(Gravity.LEFT);
					setPlusEmoticonVisibility(View.VISIBLE);
					setPlusPicVisibility(View.VISIBLE);
					showKeyboard(inputEditText);
				} else {
					showVoicePanelOnly();
				}
				break;
			}

			// Reached in TEXT mode: only text holding a character other than space or newline is
			// passed on, so "a b" goes to onPanelOpened while " \n " is dropped.
			if (sendListener != null && getInputText() != null
					&& !getInputText().equals("")) {
				if (hasContent(getInputText())) {
					sendListener.onPanelOpened(this);
				}
			}
			break;
		case R.id.input:
			// Tapping the field restyles its container, closes every panel and scrolls the chat
			// list to the end.
			rootView.findViewById(R.id.edit_container)
					.setBackgroundResource(R.drawable.com_inputbg_b);
			hidePanel(popUpView);
			hidePanelStub();
			hideVoicePanel();
			// The fragment tagged chat_fragment is the default target; inside BanjiActivity the
			// activity's own chat fragment replaces it.
			ChatFragment chatFragment = (ChatFragment) ((BaseActivity) getActivity())
					.findFragment("chat_fragment");
			if (getActivity() instanceof BanjiActivity) {
				chatFragment = ((BanjiActivity) ( getActivity())).getChatFragment();
			}
			if (chatFragment != null) {
				// Selecting the row count, one past the last index, leaves the list at its bottom.
				chatFragment.getListView().setSelection(chatFragment.getListView().getCount());
			}
			break; 
		case R.id.plus_pic:
			if (picPath == null) {
				sendMessage(3);
			} else {
				sendMessage(3, null, 8);
			}
			// Routes photo results and cancels back here, so onPhotosSelected and onCancel update
			// plusPicView and picPath.
			setOnGetPhotoDataListener2((PhotoResultListener) this);
			setOnPhotoDeleteListener2((PhotoCancelListener) this);
			break;
		case R.id.plus_emoticon:
			// Opens the grid through the pop-up toggle, then acts as grid item 0, which hides the
			// grid again and shows the emoticon stub.
			onClick(popUpView);
			onItemClick(null, null, 0, 0);
			break;
		case R.id.recorded_send_btn:
			// A recording is sent only when it exists and the text field is empty, and it goes to
			// onPanelClosed.
			if (voiceRecorded && voicePath != null
					&& getInputText().equals("")) {
				if (sendListener != null) {
					sendListener.onPanelClosed(this);
				}
			}
			break;
		case R.id.voice_switch_ib:
			// The tag tracks this button's state: "voice" opens the recorder, or asks through
			// ChatDialogConfirmListener to drop typed text first, while "input" switches back and
			// hides the voice panel.
			String tag = (String) v.getTag();
			if (tag != null && tag.equals("voice")) {
				if (getInputText().equals("")) { // 语音面板
					showVoicePanel(v);
				} else {
					AlertMessage alert = new AlertMessage();
					alert.setTitle("提示");
					alert.setMessage("是否取消文字");
					alert.setPositiveListener(new ChatDialogConfirmListener(this, v));
					sendMessage(2, alert);
				}
			} else if (tag != null && tag.equals("input")) { // 关闭语音
				v.setTag("voice");
				((ImageView) v).setImageResource(R.drawable.publish_icon_mic2);
				hideVoicePanel();
			}
			break;
		case R.id.ivPopUp:
			String tag2 = (String) v.getTag();
			// A pending recording stops the toggle here, and the dialog listener receives this id,
			// tag and view to act on later.
			if (confirmCancelVoice(v.getId(), tag2, v)) {
				return;
			}
			if (tag2 != null) {
				// "gone" opens the grid and closes the stub, "visible" closes the grid; a null tag
				// skips the toggle but still runs the reset below.
				if (tag2.equals("gone")) {
					showPanel(v);
					hidePanelStub();
				} else if (tag2.equals("visible")) {
					hidePanel(v);
				}
				hideVoicePanel();
				if (voiceSwitchButton != null) {
					voiceSwitchButton.setTag("voice");
					((ImageView)voiceSwitchButton).setImageResource(R.drawable.publish_icon_mic2);
				}
			}
			// With an empty field, the bar returns to idle typing, using the mic icon and VOICE
			// mode unless the bar is NOVOICE.
			if (inputEditText.getText().toString().equals("")) {
				if (barType != ChatStyle.NOVOICE.ordinal()) {
					inputMode = InputMode.VOICE;
					sendButton.setImageResource(R.drawable.publish_icon_mic2);
				}
				inputEditText.setEnabled(true);
				inputEditText.setHint("");
				inputEditText.setGravity(Gravity.LEFT);
				setPlusEmoticonVisibility(View.VISIBLE);
				setPlusPicVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	public InputMode getInputMode() {
		return inputMode;
	}

	/**
	 * Returns true after posting a dialog when a recording exists, so callers drop the click; the
	 * positive choice goes to VoiceModeDialogListener with the clicked id, tag and view, the
	 * negative to InputResetDialogListener.
	 */
	private boolean confirmCancelVoice(int id, String tag, View v) {
		if (voiceRecorded) {
			AlertMessage alert2 = new AlertMessage();
			alert2.setTitle("提示");
			alert2.setMessage("是否取消语音");
			alert2.setPositiveListener(new VoiceModeDialogListener(this, id, tag, v));
			alert2.setNegativeListener(new InputResetDialogListener(this));
			sendMessage(2, alert2);
			return true;
		}
		return false;
	}

	/**
	 * Marks the given button as in voice input, closes the keyboard, grid and stub, and adds the
	 * VoicePublishFragment into panelvoice under tag board_voice only if it is not already there,
	 * wiring this fragment as its state and send listener.
	 */
	private void showVoicePanel(View v) {
		v.setTag("input");
		((ImageView) v).setImageResource(R.drawable.publish_icon_keyboard2);
		hideKeyboard(inputEditText);
		hidePanel(popUpView);
		hidePanelStub();
		if (findFragment("board_voice") == null) {
			Fragment mFragment = addFragment(getActivity(),
					VoicePublishFragment.class.getName(), null, "board_voice",
					R.id.panelvoice);
			((VoicePublishFragment) mFragment).setListener(this);
			((VoicePublishFragment) mFragment).setSendListener(this);
		}
		rootView.findViewById(R.id.panelvoice).setVisibility(
				View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 swaps the grid for the emoticon stub and creates the EmoticonTabBar once; 1
		// and 2 send photo results to the BanjiActivity chat fragment when hosted there; 3 and 4
		// open vote screens with ids from the arguments, defaulting to -1.
		switch (position) {
		case 0:
			showPanelStub();
			hidePanel(popUpView);
			if (emoticonTabBar == null) {
				emoticonTabBar = new EmoticonTabBar(getActivity());
			}
			break;
		case 1:
			if (getActivity() instanceof BanjiActivity) {
				setOnGetPhotoDataListener2((PhotoResultListener)((BanjiActivity) getActivity())
						.getChatFragment());
			}
			sendMessage(7);
			break;
		case 2:
			if (getActivity() instanceof BanjiActivity) {
				setOnGetPhotoDataListener2((PhotoResultListener) ((BanjiActivity) getActivity())
						.getChatFragment());
			}
			sendMessage(6);
			break;
		case 3: {
			int groupId = -1;
			Bundle b = getArguments();
			if (b != null) {
				groupId = b.getInt("groupid", -1);
			}
			Intent intent = new Intent(getActivity(), CreateVoteActivity.class);
			intent.putExtra("args_group_id", groupId);
			startActivity(intent);
			break;
		}
		case 4: {
			int groupId = -1;
			int gameId = -1;
			Bundle b = getArguments();
			if (b != null) {
				groupId = b.getInt("groupid", -1);
				gameId = b.getInt("gameid", -1);
			}
			Intent intent = new Intent(getActivity(), SpitGrooveActivity.class);
			intent.putExtra("args_group_id", groupId);
			intent.putExtra("gameid", gameId);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Hides the keyboard and opens the grid, using the close icon and tag "visible" so the next
	 * ivPopUp tap closes it.
	 */
	final void showPanel(View v) {
		hideKeyboard(inputEditText);
		v.setTag("visible");
		((ImageView) v).setImageResource(R.drawable.publish_icon_close);
		panelLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing for a null view, which is the case for SIMPLE and PLAIN bars.
	 */
	final void hidePanel(View v) {
		if (v != null) {
			v.setTag("gone");
			((ImageView) v).setImageResource(R.drawable.publish_icon_add);
			panelLayout.setVisibility(View.GONE);
		}
	}

	private void showPanelStub() {
		if (votePanelView == null) {
			votePanelView = panelStub.inflate();
		}
		votePanelView.setVisibility(View.VISIBLE);
	}

	final void hidePanelStub() {
		if (votePanelView != null && votePanelView.getVisibility() == View.VISIBLE) {
			votePanelView.setVisibility(View.GONE);
		}
	}

	public void hideVoicePanel() {
		View voicePanelView = rootView.findViewById(R.id.panelvoice);
		if (voicePanelView != null) {
			voicePanelView.setVisibility(View.GONE);
		}
	}
	
	public void showVoicePanelOnly() {
		View voicePanelView = rootView.findViewById(R.id.panelvoice);
		if (voicePanelView != null) {
			voicePanelView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reports GONE when no panelvoice view is found.
	 */
	public int getVoicePanelVisibility() {
		View voicePanelView = rootView.findViewById(R.id.panelvoice);
		if (voicePanelView != null) {
			return voicePanelView.getVisibility();
		}
		return View.GONE;
	}

	final void hideKeyboard(View view) {
		InputMethodManager inputMgr = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showKeyboard(View view) {
		// The soft keyboard is only requested when the view actually takes focus.
		if (view.requestFocus()) {
			InputMethodManager inputMgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void hideAllPanels() {
		if (inputEditText != null) {
			hideKeyboard(inputEditText);
		}
		hidePanel(popUpView);
		hidePanelStub();
		hideVoicePanel();
	}


	/**
	 * Returns the bar to idle after a send: NOVOICE gets the text send icon back, other styles get
	 * a grey send background, the mic icon, VOICE mode and an enabled left-aligned field;
	 * recording state is then cleared and all three panels closed.
	 */
	public void resetSendState() {
		if (inputEditText != null) {
			hideKeyboard(inputEditText);
		}
		if (barType == ChatStyle.NOVOICE.ordinal()) {
			sendButton.setImageResource(R.drawable.tabbar_btn_text_send);
			inputMode = InputMode.TEXT;
		} else {
			setSendButtonEnabled(false);
			sendButton.setImageResource(R.drawable.publish_icon_mic2);
			inputMode = InputMode.VOICE;
			inputEditText.setEnabled(true);
			inputEditText.setHint("");
			inputEditText.setGravity(Gravity.LEFT);
		}
    	resetVoiceState();
		hidePanel(popUpView);
		hidePanelStub();
		hideVoicePanel();
	}

	public String getInputText() {
		return inputEditText != null ? inputEditText.getText().toString()
				: null;
	}
	
	public EditText getInputEditText() {
		return inputEditText;
	}

	public void clearInput() {
		if (inputEditText != null) {
			inputEditText.getText().clear();
		}
	}

	public void appendText(CharSequence input) {
		if (inputEditText != null) {
			// Appends to the existing text, then moves the caret to the end.
			inputEditText.setText(inputEditText.getText().append(input));
			inputEditText.setSelection(inputEditText.getText().length());
		}
	}

	public int getVoiceDuration() {
		return voiceDuration;
	}

	public String getVoicePath() {
		// Null unless a finished recording is held.
		return voiceRecorded ? voicePath : null;
	}

	@Override
	public void onPhotosSelected(int code, ArrayList<String> file) {
		// Shows the first chosen file as a 24dp by 24dp thumbnail and keeps only that path; the
		// list must be non-empty.
		plusPicView
				.setImageBitmap(BitmapLoader.decodeFile(file.get(0),
						CommonUtils.dpToPx(24.0F,  getActivity()),
						CommonUtils.dpToPx(24.0F,  getActivity())));
		picPath = file.get(0);
	}

	@Override
	public void onCancel() {
		plusPicView.setImageResource(R.drawable.com_icon_pic);
		picPath = null;
	}

	@Override
	public void onPrepared(VoicePublishFragment target) {
		resetVoiceState();
	}

	@Override
	public void onFinished(VoicePublishFragment target) {
		// Only a finished recording is stored, so an empty result leaves the previous state
		// untouched.
		if (target.isRecorded()) {
			voiceRecorded = true;
			voicePath = target.getRecordPath();
			voiceDuration = target.getDuration();
		}
	}
	
	final void setSendButtonEnabled(boolean enabled) {
		View sendButton = rootView.findViewById(R.id.send);
		if (sendButton != null) {
			sendButton.setBackgroundResource(enabled?R.drawable.com_btn_blue_selector:R.drawable.com_btn_gray_selector);
		}
	}

	@Override
	public void onPageChanged(VoicePublishFragment target) {
		// A page switch in the recorder drops any recording and greys the send button.
		resetVoiceState();
		setSendButtonEnabled(false);
	}

	public void resetVoice() {
		// Resets the child recorder only if it has been added, then always clears the local
		// recording state.
		Fragment mFragment = findFragment("board_voice");
		if (mFragment != null) {
			((VoicePublishFragment) mFragment).reset();
		}
		resetVoiceState();
	}

	/**
	 * Stops any recording or playback still running.
	 */
	public void stopVoice() {
		AudioHub.stopAll();
	}

	/**
	 * Empties the given input and hides the keyboard for it.
	 */
	final void resetInput(EditText editText) {
		editText.getText().clear();
		hideKeyboard(editText);
	}

	final void resetVoiceState() {
		voicePath = null;
		voiceRecorded = false;
		voiceDuration = 0;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setSendListener(ChatPanelListener listener) {
		sendListener = listener;
	}

	final boolean hasContent(String src) {
		// Returns true at the first character that is neither a space nor '\n', so tabs count as
		// content: "\t" gives true, while "" and " \n" give false.
		for (int i = 0; i < src.length(); i++) {
			if (src.charAt(i) != '\n' && src.charAt(i) != ' ') {
				return true;
			}
		}
		return false;
	}

    /**
     * Sets the mention target, then focuses the field and raises the keyboard so the user can type
     * straight away.
     */
    public void setAvatar(Common.Avatar avatar) {
        if (atView != null) {
            atView.setAvatar(avatar);
        }
        if (inputEditText != null) {
            inputEditText.requestFocus();
            showKeyboard(inputEditText);
        }
    }

    public Common.Avatar getAvatar() {
        return atView != null ? atView.getAvatar() : null;
    }
    
    public void clearAvatar() {
        if (atView != null) {
            atView.clear();
        }
    }

}
