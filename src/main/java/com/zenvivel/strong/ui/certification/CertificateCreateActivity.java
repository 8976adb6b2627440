/*
 * Collects a purchase certification for one game from the intent extras and a small form, then
 * posts it. onAfterCreate reads the extras and looks up the input views. The always-shown
 * action-bar item calls submit, which checks the amount, builds a ConsumptionCreate.Input and
 * hands it to CertificateCreateCallback. That callback calls showComplete on success. submit reads
 * the fields bound in onAfterCreate, so it depends on that having run first.
 */
package com.zenvivel.strong.ui.certification;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ConsumptionCreate;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * Submits a purchase in a game for certification: the amount, a rating and a note. Extras
 * "game_id", "game_name" and "game_icon". After the server takes it, CertificateCompleteFragment
 * covers the form, and a tap there closes the screen.
 */
public class CertificateCreateActivity extends BaseActivity {

	/**
	 * Defaults to 0 when the extra is missing or the intent is null, and is sent as it stands.
	 */
	int gameId;
	String gameName;
	private EditText currencyInput;
	private RatingBar ratingBar;
	private EditText contentInput;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_certificate_create);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		// Stays null without an intent, and the portrait is then given a null URL.
		String gameIcon = null;
		Intent intent = getIntent();
		if (intent != null) {
			gameId = intent.getIntExtra("game_id", 0);
			gameName = intent.getStringExtra("game_name");
			gameIcon = intent.getStringExtra("game_icon");
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("消费认证");
		}
		((HDPortrait) findViewById(R.id.portrait)).setUrl(gameIcon);
		((TextView) findViewById(R.id.game_name)).setText(gameName);
		currencyInput = (EditText) findViewById(R.id.certificate_currency_input);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		contentInput = (EditText) findViewById(R.id.certificate_content_input);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem submit = menu.add(Menu.NONE, R.id.actionbar_right_view, Menu.NONE, "提交");
		MenuItemCompat.setShowAsAction(submit, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.actionbar_right_view) {
			submit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The amount must be a whole number of yuan above 0.
	 */
	private void submit() {
		// Only a positive parse result gets past the check below, so "12" passes while "0" or a
		// negative amount shows the toast.
		int currency = CommonUtils.parseIntSafe(currencyInput.getText().toString().trim());
		if (currency <= 0) {
			CommonUtils.showToast(this, "请输入消费金额");
			return;
		}
		CommonUtils.hideKeyboard(this);
		SignedRequest<ConsumptionCreate> request = new CertificateCreateCallback(this, this);
		ConsumptionCreate.Input input = new ConsumptionCreate.Input();
		input.setGameid(gameId);
		input.setCurrency(currency);
		// The rating is cut to whole stars, so 3.5 is sent as 3.
		input.setStar((int) ratingBar.getRating());
		// An empty note leaves content unset instead of sending an empty string.
		if (!TextUtils.isEmpty(contentInput.getText())) {
			input.setContent(contentInput.getText().toString());
		}
		request.callApi("consumption/create", input, ConsumptionCreate.class, getString(R.string.sending));
	}

	/**
	 * Covers the form with the completion page.
	 */
	void showComplete() {
		// The fragment is added into certificate_complete_container with the tag
		// certificate_complete and no arguments, over the form rather than in place of the
		// activity.
		addFragment(this, CertificateCompleteFragment.class.getName(), null, "certificate_complete",
				R.id.certificate_complete_container);
	}
}
