/*
 * Shows one poll: a list header with the author, title, images and options, and a list below fed
 * by VoteDetailsAdapter. loadPoll sends "poll/view" with the vote id to PollViewCallback;
 * showOptions builds checkbox rows tracked in optionViews, and the submit button collects the
 * checked option ids and sends "poll/vote" to VoteSubmitCallback, which swaps in showResults and
 * sets voted. When voted is set, finish returns RESULT_OK with the original list position so the
 * caller can update that entry. The share menu item packs the poll title, options and author image
 * into a ShareDialogFragment.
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
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PollView;
import com.zenvivel.strong.model.PollVote;
import com.zenvivel.strong.ui.share.ShareDialogFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.HDProgressBar;

import java.util.ArrayList;
import java.util.List;

public class VoteDetailsActivity extends BaseActivity implements View.OnClickListener {
    /** 投票id **/
    private int voteId;
    /**
     * Position of this poll in the caller's list, read from "args_pos" (default -1) and handed
     * back in the result.
     */
    private int argsPos;
    /**
     * Loaded poll data; the share action and the vote count update read it, and the share handler
     * ignores clicks while it is null.
     */
    PollView.PollViewData pollData;
    private ImageLoader imageLoader;
    /**
     * Adapter for the list beneath the header, created in initViews.
     */
    private ItemBase<String> optionAdapter;
    HDPortrait avatarView;
    TextView nicknameView, titleView;
    LinearLayout iconLayout;
    TextView dateView;
    /** 参与人数 **/
    TextView partakeView;
    /** 选项条数 **/
    TextView optionCountView;
    /** 投票结果，已选择选项 **/
    private LinearLayout optionLayout;
    TextView submitView;// 提交试图,已选择结果
    /** 分享 **/
    MenuItem shareItem;
    /** 填充选项List **/
    List<View> optionViews;
    /** 列表Fragment **/
    HDListFragment listFragment;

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
     * Set by VoteSubmitCallback after a successful vote; finish uses it to decide whether to
     * return a result.
     */
    boolean voted = false;

    /**
     * Order matters: the header is added before setAdapter, which older ListView versions require,
     * and the list stays hidden until the load callback shows it.
     */
    private void initViews() {
        imageLoader = new ImageLoader(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "vote_id" extra leaves the id at 0, and that value is still sent to the
            // server.
            voteId = intent.getIntExtra("vote_id", 0);
            argsPos = intent.getIntExtra("args_pos", -1);
        }
        ActionBar ac = getSupportActionBar();
        ac.setDisplayHomeAsUpEnabled(true);
        ac.setTitle("活动进行中");
        optionViews = new ArrayList<View>();
        optionAdapter = new VoteDetailsAdapter(VoteDetailsActivity.this, this);
        // Despite its name this view becomes the list's header, added as not selectable so tapping
        // it does not act as a list click.
        View footView = LayoutInflater.from(this).inflate(R.layout.vote_details_head_view, null, false);
        avatarView = (HDPortrait) footView.findViewById(R.id.vote_details_avatar_view);
        iconLayout = (LinearLayout) footView.findViewById(R.id.vote_details_icon_layout);
        nicknameView = (TextView) footView.findViewById(R.id.vote_details_nickname_view);
        titleView = (TextView) footView.findViewById(R.id.vote_details_title_view);
        dateView = (TextView) footView.findViewById(R.id.vote_details_date_view);
        partakeView = (TextView) footView.findViewById(R.id.vote_details_partake_view);
        optionCountView = (TextView) footView.findViewById(R.id.vote_details_option_view);
        optionLayout = (LinearLayout) footView.findViewById(R.id.vote_option_layout);
        submitView = (TextView) footView.findViewById(R.id.vote_submit_view);
        submitView.setOnClickListener(this);
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag(
                getResources().getString(R.string.tag_list_fragment));
        listFragment.getListView().addHeaderView(footView, null, false);
        listFragment.setAdapter(optionAdapter);
        listFragment.getListView().setDivider(null);
        // A transparent selector stops rows from showing a pressed highlight.
        listFragment.getListView().setSelector(new ColorDrawable(0));
        // Hidden until the poll request finishes, so the user sees the loading state rather than
        // an empty header.
        listFragment.setListShown(false);
        footView.findViewById(R.id.vote_submit_view).setOnClickListener(this);
        loadPoll();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is disabled until the poll is loaded, whichever comes first. The click handler
        // also does nothing while pollData is null.
        shareItem = menu.add(0, R.id.actionbar_square_setting, 0, "分享");
        MenuItemCompat.setShowAsAction(shareItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareItem.setEnabled(pollData != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case R.id.actionbar_square_setting:
            if (pollData != null) {
                Bundle args = new Bundle();
                // The option texts are joined with newlines and no trailing newline; for options
                // "A", "B", "C" the content is "A\nB\nC".
                String options = "";
                for (int i = 0; i < pollData.options.size(); i++) {
                    if (i == pollData.options.size() - 1) {
                        options += pollData.options.get(i).text;
                    } else {
                        options += pollData.options.get(i).text + "\n";
                    }
                }
                args.putInt("args_type", 4);
                args.putString("args_title", pollData.title);
                args.putString("args_resid", pollData.resid);
                args.putString("args_content", options);
                // The share image is the author's avatar URL, built the same way as in the
                // activity-centre list.
                args.putString(
                        "args_image",
                        CommonUtils.formatCountWithUnit(pollData.getUser().accountid, pollData.getUser().atype,
                                pollData.user.v));
                // The share dialog is added as a fragment over the window's content view.
                addFragment(this, ShareDialogFragment.class.getName(), args, "vote", Window.ID_ANDROID_CONTENT, true);
            }
            break;
        }
        return true;
    }

    @Override
    public void finish() {
        // Without a vote the activity finishes with no result set, so the caller sees no change.
        if (voted) {
            Intent intent = new Intent();
            intent.putExtra("args_pos", argsPos);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Builds the poll's image area inside iconLayout: one image is shown full width with its
     * height kept to the image's aspect ratio, while two or more are laid out as squares in rows
     * of three. Each image wrapper carries its URL as tag and opens VoteImageClickListener on
     * click. With no images the loop does not run and nothing is added.
     */
    final void renderImages() {
        LinearLayout itemLayout = null;
        if (pollData.getImgs().size() == 1) {
            // An 8dp spacer separates the single image from the content above it.
            View viewline = new View(this);
            viewline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils
                    .dpToPx(8, this)));
            iconLayout.addView(viewline);
            // When the URL yields no size, a square 100x100 is assumed, so the image is shown as a
            // square.
            int itemWidth = 100;
            int itemHeight = 100;
            int[] size = CommonUtils.parseImageSizeFromUrl(pollData.getImgs().get(0));
            if (size != null) {
                itemWidth = size[0];
                itemHeight = size[1];
            }
            // Height is scaled to the available width (screen width minus 20dp), multiplying
            // before dividing to keep integer precision; for a 400x300 image on a 1080px screen at
            // density 3 the width is 1080-60=1020 and the height 300*1020/400=765.
            itemHeight = itemHeight * (getWindowManager().getDefaultDisplay().getWidth() - CommonUtils.dpToPx(20, this))
                    / itemWidth;
            RelativeLayout layout = new RelativeLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight);
            params.setMargins(CommonUtils.dpToPx(4, this), 0, CommonUtils.dpToPx(4, this), 0);
            layout.setLayoutParams(params);
            HDNetworkImageView imageView = new HDNetworkImageView(this);
            imageView.setRequestParams(getWindowManager().getDefaultDisplay().getWidth() - CommonUtils.dpToPx(20, this), itemHeight, 0);
            imageView.setDefaultResId(R.drawable.com_defaultimg);
            imageView.loadImageScaled(CommonUtils.getSizedImageUrl(pollData.getImgs().get(0), ImageSize.LARGE),
                    imageLoader, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            layout.addView(imageView);
            layout.setOnClickListener(new VoteImageClickListener(this, layout));
            layout.setTag(pollData.getImgs().get(0));
            iconLayout.addView(layout);
        } else {
            for (int i = 0; i < pollData.getImgs().size(); i++) {
                // A new row starts at every third image, so indexes 0, 3, 6 each open a row and
                // itemLayout is never null when used.
                if (i % 3 == 0) {
                    itemLayout = new LinearLayout(this);
                    iconLayout.addView(itemLayout);
                }
                LinearLayout layout = new LinearLayout(this);
                HDNetworkImageView imageView = new HDNetworkImageView(this);
                // Three squares share the screen width minus 36dp; at 1080px and density 3 that is
                // (1080-108)/3=324px each.
                int itemWidth = (getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(36, this)) / 3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                params.setMargins(CommonUtils.dpToPx(4, this), CommonUtils.dpToPx(8, this), CommonUtils.dpToPx(4, this),
                        0);
                imageView.setLayoutParams(params);
                layout.setLayoutParams(params);
                imageView.setDefaultResId(R.drawable.com_defaultimg);
                imageView.setRequestParams(itemWidth, itemWidth, 0);
                imageView.loadImageScaled(CommonUtils.getSizedImageUrl(pollData.getImgs().get(i), ImageSize.MEDIUM),
                        imageLoader, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP);
                layout.addView(imageView);
                // After sizing the wrapper with the shared params, the image is set to fill it so
                // it takes the wrapper's square size.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                layout.setOnClickListener(new VoteImageClickListener(this, layout));
                layout.setTag(pollData.getImgs().get(i));
                itemLayout.addView(layout);
            }
        }
    }

    /**
     * The response goes to PollViewCallback, which fills pollData and the header.
     */
    private void loadPoll() {
        SignedRequest<PollView> getRequest = new PollViewCallback(this, this);
        PollView.Input input = new PollView.Input();
        input.setId_(voteId);
        getRequest.callApi("poll/view", input, PollView.class);
    }

    /** 提交投票结果，显示投票百分比，票数 **/
    final void showResults(ArrayList<Common.PollOption> polloptions) {
        // Replaces the checkbox rows with read-only result rows, so the same layout area shows
        // either options or results.
        optionLayout.removeAllViews();
        for (int i = 0; i < polloptions.size(); i++) {
            View optionView = LayoutInflater.from(this).inflate(R.layout.vote_result_item_view, null, false);
            HDProgressBar progressBarView = (HDProgressBar) optionView.findViewById(R.id.vote_progressbar_view);
            TextView optionNameView = (TextView) optionView.findViewById(R.id.vote_option_name_view);
            TextView voteQuantityView = (TextView) optionView.findViewById(R.id.vote_quantity_view);
            HDPortrait avatarView = (HDPortrait) optionView.findViewById(R.id.vote_avatar_view);
            CheckBox votecbView = (CheckBox) optionView.findViewById(R.id.vote_option_checkbox_view);
            votecbView.setEnabled(false);
            votecbView.setClickable(false);
            // vote == 1 marks an option chosen by the current user: it is drawn in red with a
            // checked box and the avatar, while the others are drawn in yellow without an avatar.
            if (polloptions.get(i).vote == 1) {
                votecbView.setChecked(true);
                avatarView.setUrl(UserSession.getInstance().getSessionToken());
                progressBarView.setProgressBarCoverRes(R.drawable.com_line_red);
                avatarView.setVisibility(View.VISIBLE);
                // The percentage is truncated to an int for the bar, so 66.7 shows as 66.
                progressBarView.setProgress((int) polloptions.get(i).percent);
                optionNameView.setTextColor(getResources().getColor(R.color.vote_r_color));
                voteQuantityView.setTextColor(getResources().getColor(R.color.vote_r_color));
            } else {
                avatarView.setVisibility(View.GONE);
                votecbView.setChecked(false);
                optionNameView.setTextColor(getResources().getColor(R.color.color_g3));
                voteQuantityView.setTextColor(getResources().getColor(R.color.vote_y_color));
                progressBarView.setProgressBarCoverRes(R.drawable.com_line_yellow);
                progressBarView.setProgress((int) polloptions.get(i).percent);
            }
            // Results are numbered from 1 in list order, e.g. "1. text".
            optionNameView.setText((i + 1) + ". " + polloptions.get(i).text);
            voteQuantityView.setText(polloptions.get(i).total + "票");
            optionLayout.addView(optionView);
        }
    }

    /** 显示投票选项 **/
    final void showOptions(ArrayList<Common.PollOption> polloptions, int position) {
        // Each row's view and checkbox are tagged with the option id, which onClick later sends as
        // the vote.
        optionLayout.removeAllViews();
        for (int i = 0; i < polloptions.size(); i++) {
            View optionView = LayoutInflater.from(this).inflate(R.layout.vote_option_item_view, null, false);
            CheckBox optioncbView = (CheckBox) optionView.findViewById(R.id.vote_option_checkbox_view);
            optionView.setTag(polloptions.get(i).id_);
            optioncbView.setTag(polloptions.get(i).id_);
            // The number comes from optionViews.size(), which matches i + 1 only while optionViews
            // starts empty.
            optioncbView.setText(optionViews.size() + 1 + ". " + polloptions.get(i).text);
            // Every row's listener gets the same position value; VoteOptionCheckListener treats 0
            // as single choice.
            optioncbView.setOnCheckedChangeListener(new VoteOptionCheckListener(this, position));
            optionLayout.addView(optionView);
            // After removeAllViews the i-th child is the row just added, so optionViews stays
            // parallel to the displayed rows.
            optionViews.add(optionLayout.getChildAt(i));
        }
    }

    @Override
    protected void onDestroy() {
        // The list fragment is removed by the same tag used to find it in initViews.
        removeFragment(getResources().getString(R.string.tag_list_fragment));
        super.onDestroy();
    }

    /** 判断选项是否有选中的 **/
    private boolean hasCheckedOption() {
        boolean checked = false;
        // Returns at the first checked box; an empty optionViews, as after a successful vote,
        // yields false.
        for (int i = 0; i < optionViews.size(); i++) {
            CheckBox votecbView = (CheckBox) optionViews.get(i).findViewById(R.id.vote_option_checkbox_view);
            if (votecbView.isChecked()) {
                checked = true;
                break;
            }
        }
        return checked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.vote_submit_view: {
            // Submitting with nothing checked only shows a toast and sends no request.
            if (!hasCheckedOption()) {
                CommonUtils.showToast(this, "至少选择一项");
                return;
            }
            VoteSubmitCallback voteSubmitCallback = new VoteSubmitCallback(this, this);
            SignedRequest<PollVote> request = voteSubmitCallback;
            PollVote.Input plllInput = new PollVote.Input();
            plllInput.setId_(voteId);
            ArrayList<String> votes = new ArrayList<String>();
            // Checked option ids are gathered in display order and joined with commas and no
            // trailing comma, so ids 3 and 7 become "3,7".
            for (int i = 0; i < optionViews.size(); i++) {
                CheckBox checkBoxView = (CheckBox) optionViews.get(i).findViewById(R.id.vote_option_checkbox_view);
                if (checkBoxView.isChecked()) {
                    votes.add(checkBoxView.getTag().toString());
                }
            }
            String voteOptionId = "";
            for (int i = 0; i < votes.size(); i++) {
                if (i == votes.size() - 1) {
                    voteOptionId += votes.get(i);
                } else {
                    voteOptionId += votes.get(i) + ",";
                }
            }
            plllInput.setVotes(voteOptionId);
            // The last argument is the progress text shown while the vote request is running.
            request.callApi("poll/vote", plllInput, PollVote.class, "投票中...");
        }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the vote id is saved; argsPos and pollData are not restored from this bundle.
        outState.putInt("vote_id", voteId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            voteId = savedInstanceState.getInt("vote_id", 0);
        }
    }
}
