/*
 * Runs a four-step wizard for creating a group: choosing members, a name, a description and a
 * photo, each handled by its own fragment tagged with the step name inside one FrameLayout. The
 * action-bar Next item validates the current step's fragment before moving forward, and on the
 * last step sends the collected values to the group/create API. Home-as-up steps backward, leaving
 * the activity only from the first step. Fragments are hidden rather than removed when switching,
 * so values entered earlier survive going back and can still be read at submit time.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.GroupCreate;
import com.zenvivel.strong.util.CommonUtils;

public class CreateClassActivity extends BaseActivity {

	/**
	 * Set once the create request is issued, so further taps on the final step do not send it
	 * again from submitCreate.
	 */
	boolean submitted;

	/**
	 * Tag of the fragment now shown: selectmember, createname, createdesc or createphoto.
	 */
	private String currentStep;

	/**
	 * Assigned in onCreateOptionsMenu; updateStepTitle writes to it, so steps can only switch
	 * after the menu has been created.
	 */
	private MenuItem nextMenuItem;

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		addFragment(this, CreateClassMemberFragment.class.getName(), null,
				"selectmember", R.id.create_class_fl);
		currentStep = "selectmember";
		getSupportActionBar().setTitle(
				getString(R.string.create_class_title,
						getString(R.string.create_invite_members),
						String.valueOf(1)));
	}

	@Override
	protected void setContentViewLayout() {
		FrameLayout fl = new FrameLayout(this);
		// The fixed id is the container every step fragment is added to.
		fl.setId(R.id.create_class_fl);
		setContentView(fl);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		LinearLayout ll = new LinearLayout(this);
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = CommonUtils.dpToPx(10, this);
		tv.setLayoutParams(params);
		ll.addView(tv);
		tv.setBackgroundResource(R.drawable.com_btn_blue_selector);
		tv.setText("下一步");
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		int padding = CommonUtils.dpToPx(5, this);
		tv.setPadding(padding, padding, padding, padding);
		nextMenuItem = menu.add(Menu.NONE, R.id.create_class_step, 1, "下一步");
		// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping Next in the action bar instead of the
		// overflow menu.
		android.support.v4.view.MenuItemCompat.setShowAsAction(nextMenuItem, 2);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.create_class_step:
			goNext();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void goBack() {
		// Each step maps to the one before it; selectmember is absent here because processHomeAsUp
		// handles that step itself.
		if (currentStep.equals("createname")) {
			((CreateClassNameFragment) findFragment(currentStep))
					.showInputMethod();
			switchStep("selectmember", CreateClassMemberFragment.class
					.getName());
		} else if (currentStep.equals("createdesc")) {
			switchStep("createname", CreateClassNameFragment.class.getName());
		} else if (currentStep.equals("createphoto")) {
			switchStep("createdesc", CreateClassDescriptionFragment.class
					.getName());
		}
	}

	private void goNext() {
		// A step that fails validation, or whose fragment is missing, leaves the wizard on the
		// same step.
		if (validateStep(currentStep)) {
			if (currentStep.equals("selectmember")) {
				switchStep("createname", CreateClassNameFragment.class.getName());
			} else if (currentStep.equals("createname")) {
				switchStep("createdesc", CreateClassDescriptionFragment.class
						.getName());
			} else if (currentStep.equals("createdesc")) {
				((CreateClassDescriptionFragment) findFragment(currentStep))
						.showInputMethod();
				switchStep("createphoto", CreateClassPhotoFragment.class
						.getName());
			} else if (currentStep.equals("createphoto")) {
				// Finishing the photo step submits instead of switching.
				submitCreate();
			}
		}
	}

	private void switchStep(String step, String clsName) {
		hideFragment(currentStep);
		// Reusing an existing fragment keeps whatever the user already entered for that step.
		if (findFragment(step) == null) {
			addFragment(this, clsName, null, step, R.id.create_class_fl);
		} else {
			showFragment(step);
		}
		currentStep = step;
		updateStepTitle(currentStep);
	}

	@Override
	protected void processHomeAsUp() {
		if (currentStep.equals("selectmember")) {
			super.processHomeAsUp();
		} else {
			goBack();
		}
	}

	private void updateStepTitle(String step) {
		String title = null;
		// Each title fills the create_class_title format with the step's label and its number from
		// 1 to 4; only the photo step relabels the action as 完成 (Done).
		if (step.equals("selectmember")) {
			title = getString(R.string.create_class_title,
					getString(R.string.create_invite_members),
					String.valueOf(1));
			nextMenuItem.setTitle("下一步");
		} else if (step.equals("createname")) {
			title = getString(R.string.create_class_title,
					getString(R.string.create_name), String.valueOf(2));
			nextMenuItem.setTitle("下一步");
		} else if (step.equals("createdesc")) {
			title = getString(R.string.create_class_title,
					getString(R.string.create_desc), String.valueOf(3));
			nextMenuItem.setTitle("下一步");
		} else if (step.equals("createphoto")) {
			title = getString(R.string.create_class_title,
					getString(R.string.create_photo), String.valueOf(4));
			nextMenuItem.setTitle("完成");
		}
		getSupportActionBar().setTitle(title);
	}

	private boolean validateStep(String step) {
		Fragment fragment = findFragment(step);
		if (fragment == null)
			return false;
		if (step.equals("selectmember")) {
			return ((CreateClassMemberFragment) fragment).isEnoughMembers();
		} else if (step.equals("createname")) {
			return ((CreateClassNameFragment) fragment).isNameValid();
		} else if (step.equals("createdesc")) {
			return ((CreateClassDescriptionFragment) fragment)
					.isDescriptionValid();
		} else if (step.equals("createphoto")) {
			return ((CreateClassPhotoFragment) fragment).isAvatarSet();
		}
		// Unknown step names fail validation.
		return false;
	}

	private void submitCreate() {
		if (!submitted) {
			Intent intent = getIntent();
			// -1 is sent when there is no intent or it has no gameid extra.
			int gameid = -1;
			if (intent != null) {
				gameid = intent.getIntExtra("gameid", -1);
			}
			// All four fragments exist by now, since reaching createphoto required switchStep to
			// add each earlier one and hiding does not remove them.
			String accountids = ((CreateClassMemberFragment) findFragment("selectmember"))
					.getMemberIds();
			String classname = ((CreateClassNameFragment) findFragment("createname"))
					.getName();
			String classdesc = ((CreateClassDescriptionFragment) findFragment("createdesc"))
					.getDescription();
			String classhead = ((CreateClassPhotoFragment) findFragment("createphoto"))
					.getAvatarPath();
			SignedRequest<GroupCreate> req = new CreateClassCallback(this, this);
			GroupCreate.Input input = new GroupCreate.Input();
			input.setAccountids(accountids);
			input.setName(classname);
			input.setGameid(gameid);
			input.setIntroduction(classdesc);
			input.setAvatar(classhead);
			req.callApi("group/create", input, GroupCreate.class, "正在创建中...");
			// The flag is set right after the request is issued, whatever its outcome.
			submitted = true;
		}
	}

}
