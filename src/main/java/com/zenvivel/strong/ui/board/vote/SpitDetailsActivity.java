/*
 * Shows one complaint, identified by the spit_id extra, as a list screen whose header is inflated
 * by hand and whose rows are filled by SpitDetailsAdapter. initViews reads the extras, binds every
 * header view, puts the header on the list fragment, hides the list and then calls loadDetails to
 * request complain/view. addImages and addSigners build their views from the data field, so data
 * must be set before either is called. The submit button sends complain/sign with the comment
 * text. The share item reads data too. When shouldSetResult is true, finish returns args_pos to
 * the caller.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ComplainSign;
import com.zenvivel.strong.model.ComplainView;
import com.zenvivel.strong.model.ComplainView.ComplainViewData;
import com.zenvivel.strong.model.ComplainView.ComplainViewDataSignersItem;
import com.zenvivel.strong.ui.share.ShareDialogFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * The list adapter, the header views and the SpitDetailsLoadCallback and SpitSignCallback requests
 * all receive this activity, so its fields are the state they share.
 */
public class SpitDetailsActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout avatarLayout;
	LinearLayout iconLayout;
	TextView titleView;
	TextView contentView;
	HDPortrait avatarView;
	TextView nicknameView;
	TextView dateView;
	TextView statusTextView;
	TextView statusView;
	TextView submitView;
	TextView partakeView;
	EditText commentView;

	int imgCount;
	int spitState;

	/**
	 * Holds the row that addSigners is currently filling; it is replaced every eighth signer.
	 */
	LinearLayout signerRow;
	int spitFlag;
	/**
	 * Comes from the spit_id extra or from saved state, and is 0 when neither holds it;
	 * loadDetails and the sign request both send it as the complaint id.
	 */
	private int spitId;

	// The arguments's position.
	private int argsPos;

	int spitType;
	/**
	 * Stays null until the details arrive. The share menu checks it for null, and addImages and
	 * addSigners read it without a check.
	 */
	ComplainViewData data;
	private ImageLoader imageLoader;

	HDListFragment listFragment;
	ItemBase<ComplainViewDataSignersItem> adapter;
	MenuItem shareItem;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		initViews();
	}

	/**
	 * When true, finish returns RESULT_OK together with args_pos.
	 */
	boolean shouldSetResult = false;

	private void initViews() {
		imageLoader = new ImageLoader(this);
		// Get extras.
		final Intent intent = getIntent();
		if (intent != null) {
			spitId = intent.getIntExtra("spit_id", 0);
			// -1 stands for no position when the extra is absent, and finish hands it back
			// unchanged.
			argsPos = intent.getIntExtra("args_pos", -1);
		}

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("活动进行中");

		adapter = new SpitDetailsAdapter(this, this);

		// The header is inflated with no parent, so its root layout params are not applied until
		// addHeaderView attaches it.
		final View headView = LayoutInflater.from(this)
				.inflate(R.layout.spit_details_head_view, null, false);

		avatarLayout = (LinearLayout) headView
				.findViewById(R.id.spit_details_avatar_layout);
		iconLayout = (LinearLayout) headView
				.findViewById(R.id.spit_details_icon_layout);
		titleView = (TextView) headView
				.findViewById(R.id.spit_details_title_view);
		contentView = (TextView) headView.findViewById(R.id.spit_content_view);
		avatarView = (HDPortrait) headView
				.findViewById(R.id.spit_details_avatar_view);
		nicknameView = (TextView) headView
				.findViewById(R.id.spit_details_nickname_view);
		dateView = (TextView) headView.findViewById(R.id.spit_details_date_view);
		submitView = (TextView) headView.findViewById(R.id.spit_submit_view);
		partakeView = (TextView) headView
				.findViewById(R.id.spit_details_partake_view);
		statusTextView = (TextView) headView
				.findViewById(R.id.spit_status_text_view);
		statusView = (TextView) headView.findViewById(R.id.spit_details_status_view);
		commentView = (EditText) headView.findViewById(R.id.spit_details_comment_view);
		commentView.addTextChangedListener(new CommentLengthWatcher(SpitDetailsActivity.this));
		submitView.setOnClickListener(this);

		listFragment = (HDListFragment) getSupportFragmentManager()
				.findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
		// Passing false makes the header unselectable. The header has to be added before
		// setAdapter so the list wraps the adapter with its header.
		listFragment.getListView().addHeaderView(headView, null, false);
		listFragment.setAdapter(adapter);
		listFragment.getListView().setDivider(null);
		// ColorDrawable(0) is fully transparent, so touched rows show no highlight.
		listFragment.getListView().setSelector(new ColorDrawable(0));
		// Hides the list (the fragment shows its progress state instead) until it is shown again.
		listFragment.setListShown(false);

		loadDetails();
	}

	@Override
	public void finish() {
		// The result must be set before super.finish, or the caller would not receive it.
		if (shouldSetResult) {
			final Intent intent = new Intent();
			intent.putExtra("args_pos", argsPos);
			setResult(RESULT_OK, intent);
		}

		super.finish();
	}

	/**
	 * 将图片添加到爆料详情页面
	 */
	final void addImages() {
		// With exactly one image, it fills the width and keeps its aspect ratio. Any other count,
		// including zero, takes the grid branch, and with zero the loop adds nothing. Nothing is
		// removed first, so each call appends to the views already in iconLayout.
		if (data.getImgs().size() == 1) {
			View v = new View(SpitDetailsActivity.this);
			LinearLayout.LayoutParams transformSize = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					CommonUtils.dpToPx(8.0F, SpitDetailsActivity.this));
			v.setLayoutParams(transformSize);
			iconLayout.addView(v);

			// Falls back to 100x100 when the URL yields no size, which gives a square view.
			final int originSize[] = CommonUtils
					.parseImageSizeFromUrl(data.getImgs().get(0));
			final int originWidth, originHeight;
			if (originSize != null) {
				originWidth = originSize[0];
				originHeight = originSize[1];
			} else {
				originWidth = 100;
				originHeight = 100;
			}
			final int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			final int viewWidth = screenWidth - CommonUtils.dpToPx(20.0F, SpitDetailsActivity.this);
			// Integer math. For example, on a 1080 px screen at density 3, viewWidth = 1080 - 60 =
			// 1020, and an 800x600 original gives 600 * 1020 / 800 = 765 px high. An originWidth
			// of 0 parsed from the URL would divide by zero.
			final int viewHeight = originHeight * viewWidth / originWidth;

			RelativeLayout imgLayout = new RelativeLayout(SpitDetailsActivity.this);
			LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
			linearParam.setMargins(CommonUtils.dpToPx(4.0F, SpitDetailsActivity.this), 0, CommonUtils.dpToPx(4.0F, SpitDetailsActivity.this),
					0);
			imgLayout.setLayoutParams(linearParam);

			HDNetworkImageView img = new HDNetworkImageView(SpitDetailsActivity.this);
			// The view size goes to the request so the image can be sized for it, and the LARGE
			// variant is used because it spans the screen.
			img.setRequestParams(viewWidth, viewHeight, 0);
			img.setDefaultResId(R.drawable.com_defaultimg);
			img.loadImageScaled(CommonUtils.getSizedImageUrl(data.getImgs()
					.get(0), ImageSize.LARGE), imageLoader,
					ImageView.ScaleType.CENTER,
					ImageView.ScaleType.CENTER_CROP);
			img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			imgLayout.addView(img);

			imgLayout.setOnClickListener(new SpitImageClickListener(this,
					imgLayout));
			// The tag keeps the unsized image URL, while the view loads a resized variant.
			imgLayout.setTag(data.getImgs().get(0));
			iconLayout.addView(imgLayout);
		} else {
			LinearLayout rowLayout = null;
			for (int i = 0; i < data.getImgs().size(); i++) {
				// A new row starts at indices 0, 3, 6 and so on, so rowLayout is never null when
				// an image is added to it.
				if (i % 3 == 0) {
					rowLayout = new LinearLayout(SpitDetailsActivity.this);
					iconLayout.addView(rowLayout);
				}

				final LinearLayout imgLayout = new LinearLayout(SpitDetailsActivity.this);

				final HDNetworkImageView img = new HDNetworkImageView(SpitDetailsActivity.this);
				// Three equal cells per row. For example, 1080 px minus 36 dp (108 px at density
				// 3) gives 972 / 3 = 324 px for each square cell.
				final int confWidth = (getResources().getDisplayMetrics().widthPixels - CommonUtils
						.dpToPx(36.0F, SpitDetailsActivity.this)) / 3;

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(confWidth, confWidth);
				params.setMargins(CommonUtils.dpToPx(4.0F, SpitDetailsActivity.this),
						CommonUtils.dpToPx(8.0F, SpitDetailsActivity.this),
						CommonUtils.dpToPx(4.0F, SpitDetailsActivity.this), 0);
				imgLayout.setLayoutParams(params);
				img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				img.setDefaultResId(R.drawable.com_defaultimg);

				img.setRequestParams(confWidth, confWidth, 0);
				img.loadImageScaled(
						CommonUtils.getSizedImageUrl(data.getImgs()
								.get(i), ImageSize.MEDIUM),
						imageLoader,
						ImageView.ScaleType.CENTER,
						ImageView.ScaleType.CENTER_CROP);
				imgLayout.addView(img);

				imgLayout.setOnClickListener(new SpitImageLayoutClickListener(
						SpitDetailsActivity.this, imgLayout));
				imgLayout.setTag(data.getImgs().get(i));
				rowLayout.addView(imgLayout);
			}
		}
	}

	/**
	 * 将签名人的头像添加到爆料详情页
	 */
	final void addSigners() {
		// Clearing first means repeated calls rebuild the avatar grid rather than appending to it.
		avatarLayout.removeAllViews();
		for (int i = 0; i < data.getSigners().size(); i++) {
			// Starts a new row of eight at indices 0, 8, 16 and so on, and stores it in signerRow
			// for the avatars that follow.
			if (i % 8 == 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(CommonUtils.dpToPx(6.0F, SpitDetailsActivity.this),
						CommonUtils.dpToPx(8.0F, SpitDetailsActivity.this),
						CommonUtils.dpToPx(6.0F, SpitDetailsActivity.this), 0);
				signerRow = new LinearLayout(SpitDetailsActivity.this);
				signerRow.setOrientation(LinearLayout.HORIZONTAL);
				signerRow.setLayoutParams(params);
				avatarLayout.addView(signerRow);
			}

			final HDPortrait portraitView = new HDPortrait(SpitDetailsActivity.this);
			// Eight avatars per row. For example, (1080 - 228) / 8 = 106 px at density 3, where 76
			// dp is 228 px.
			final int size = (getResources().getDisplayMetrics().widthPixels - CommonUtils
					.dpToPx(76.0F, SpitDetailsActivity.this)) / 8;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,
					size);
			params.setMargins(CommonUtils.dpToPx(4.0F, SpitDetailsActivity.this), 0,
					CommonUtils.dpToPx(4.0F, SpitDetailsActivity.this), 0);
			portraitView.setLayoutParams(params);
			// The value formatCountWithUnit builds from the signer's accountid, atype and v goes
			// in as the first argument of setUrlAndAccountId, with the raw accountid as the
			// second.
			portraitView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(data
					.getSigners().get(i).accountid, data.getSigners()
					.get(i).atype, data.getSigners()
					.get(i).v), data.signers.get(i).accountid);
			signerRow.addView(portraitView);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Sharing is disabled until the data is loaded; the handler below also ignores it while
		// data is null.
		shareItem = menu.add(0, R.id.actionbar_square_setting, 0, "分享");
		// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the item in the action bar.
		MenuItemCompat.setShowAsAction(shareItem, 2);
		shareItem.setEnabled(data != null);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The base handler runs first, but true is returned whatever it or the switch did.
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case R.id.actionbar_square_setting:
			if (data != null) {
				final Bundle args = new Bundle();
				// Share type 5. The image is built from the author's accountid, atype and v in the
				// same way as the signer avatars.
				args.putInt("args_type", 5);
				args.putString("args_title", data.title);
				args.putString("args_resid", data.resid);
				args.putString("args_content", data.subtitle);
				args.putString("args_image", CommonUtils.formatCountWithUnit(data.getUser().accountid,
						data.getUser().atype, data.getUser().v));
				// The share dialog is added as a fragment over android.R.id.content under the tag
				// "spit".
				addFragment(SpitDetailsActivity.this, ShareDialogFragment.class.getName(), args,
						"spit", android.R.id.content, true);
			}
			break;
		}

		return true;
	}

	/**
	 * 发起网络请求，请求对应id的爆料内容
	 */
	private void loadDetails() {
		final SignedRequest<ComplainView> request = new SpitDetailsLoadCallback(
				this, this);
		ComplainView.Input input = new ComplainView.Input();
		input.setId_(spitId);
		// The result goes to SpitDetailsLoadCallback, which holds this activity.
		request.callApi("complain/view", input, ComplainView.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spit_submit_view:
			// Sign for a complain.
			final SignedRequest<ComplainSign> request = new SpitSignCallback(
					this, this);
			ComplainSign.Input input = new ComplainSign.Input();
			input.setId_(spitId);
			input.setComment(commentView.getText().toString());
			// The fourth argument is the progress text shown while the sign request runs. The
			// keyboard is hidden right after the request is sent.
			request.callApi("complain/sign", input, ComplainSign.class,
					"声援中...");
			CommonUtils.hideKeyboard(this);
			break;
		}
	}

	/**
	 * Same key as the intent extra.
	 */
	private static final String SPIT_DETAILS_KEY = "spit_id";

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SPIT_DETAILS_KEY, spitId);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Defaults to 0 when absent, the same as a missing intent extra.
			spitId = savedInstanceState.getInt(SPIT_DETAILS_KEY, 0);
		}
	}

}
