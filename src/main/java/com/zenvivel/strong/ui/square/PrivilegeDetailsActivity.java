/*
 * Shows one privilege item loaded from "privilege/view" for the "gift_id" extra, and lets the user
 * claim and copy its code. The submit button requests a code through "privilege/getgamecode" while
 * giftCode is null, and otherwise opens a dialog with the code and a copy button. Replies are
 * handled by PrivilegeDetailsCallback and GetGameCodeCallback. Only the gift id is kept across
 * recreation.
 */
package com.zenvivel.strong.ui.square;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.PrivilegeGetgamecode;
import com.zenvivel.strong.model.PrivilegeView;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.IconTextButton;

@TargetApi(11)
public class PrivilegeDetailsActivity extends BaseActivity implements OnClickListener {

	/**
	 * 0 when the extra is missing; it is sent both as id_ for the detail view and as itemid for
	 * the claim.
	 */
	private int giftId;
	/**
	 * Starts null, so the first press of submit always requests a code.
	 */
	String giftCode = null;
	int codeStatus = -1;
	private Dialog codeDialog;

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			giftId = intent.getIntExtra("gift_id", 0);
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("礼包详情");

		findViewById(R.id.privilege_details_submit_view).setOnClickListener(this);
		loadGiftDetail();
	}
	
	private void loadGiftDetail() {
		SignedRequest<PrivilegeView> r = new PrivilegeDetailsCallback(this, this);
		PrivilegeView.Input params = new PrivilegeView.Input();
		params.setId_(giftId);
		// The last argument is the loading text shown while the request runs.
		r.callApi("privilege/view", params, PrivilegeView.class, "数据加载中...");
	}

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_privilege_details);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		IconTextButton rightMenu = new IconTextButton(this); 
		rightMenu.setText("进入版块");
		rightMenu.setId(R.id.actionbar_right_view);
		rightMenu.setOnClickListener(this);
		MenuItemCompat.setShowAsAction(MenuItemCompat.setActionView(menu.add(Menu.NONE, R.id.actionbar_right_view, 1, "进入版块"), rightMenu), 2);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_view:
			if (codeStatus != -1) {
			}
			break;
		case R.id.privilege_details_submit_view :
			// Once a code is known the dialog is shown again instead of sending another request.
			if (giftCode != null) {
				showCodeDialog();
			} else {
				//获取礼包
				SignedRequest<PrivilegeGetgamecode> r = new GetGameCodeCallback(this, this);
				PrivilegeGetgamecode.Input params = new PrivilegeGetgamecode.Input();
				params.setItemid(giftId);
				r.callApi("privilege/getgamecode", params, PrivilegeGetgamecode.class, "数据加载中...");
			}
			break;
		case R.id.privilege_code_copy_view ://复制
			// setText on this clipboard replaces its contents with the code.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(giftCode);
			CommonUtils.showToast(this, "复制成功");
			// codeDialog is set here because the copy button exists only inside the dialog.
			codeDialog.dismiss();
			break;
		}
	}

	/**
	 * Builds the dialog on the first call and caches it; the name and code are copied in at
	 * creation, so a later change to giftCode does not appear in an existing dialog.
	 */
	final void showCodeDialog() {
		if (codeDialog == null) {
			codeDialog = new Dialog(this, R.style.MyDialog);
			codeDialog.setCancelable(true);
			codeDialog.setCanceledOnTouchOutside(true);
			// The window feature must be requested before setContentView, which follows below.
			codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(this).inflate(R.layout.privilege_gift_dialog, null, false);
			// The dialog content spans the full screen width.
			codeDialog.setContentView(view, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.MATCH_PARENT));
			codeDialog.getWindow().setGravity(Gravity.CENTER);
			TextView nameView = (TextView) view.findViewById(R.id.privilege_name_view);
			nameView.setText(((TextView)findViewById(R.id.privilege_details_name_view)).getText().toString());
			TextView  codeView = (TextView) view.findViewById(R.id.privilege_code_view);
			codeView.setText(giftCode);
			view.findViewById(R.id.privilege_code_copy_view).setOnClickListener(this);
		}
		// Prevents showing the same dialog twice.
		if (!codeDialog.isShowing()) {
			codeDialog.show();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// giftCode and codeStatus are not saved, so a recreated activity starts with no known
		// code.
		outState.putInt("gift_id", giftId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstance) {
		super.onRestoreInstanceState(savedInstance);
		if (savedInstance != null) {
			giftId = savedInstance.getInt("gift_id", 0);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destroy keeps the dialog window from outliving the activity.
		if (codeDialog != null && codeDialog.isShowing()) {
			codeDialog.dismiss();
		}
		super.onDestroy();
	}
}
