/*
 * Drives the game's comment page: the constructor looks up and wires the card slide, the comment
 * button and the hot-comment list with its header and footer, and bindGameDetail then fills the
 * header and makes the card slide visible. loadComments sends a stars request whose StarsCallback
 * stores the data on the activity, calls bindStarCounts and fills the shared adapter, while
 * DeleteStarCallback later removes rows from that same adapter. A long press opens a report or
 * delete dialog, and taps on the header, labels and footer open detailed comment views.
 * onPageStateChanged swaps the backgrounds and starts or stops the comment button's animation.
 */
package com.zenvivel.strong.ui.commentstar;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.widget.list.BounceListView;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.GameDetail;
import com.zenvivel.strong.model.Common.GameUserstar;
import com.zenvivel.strong.model.GameDeletestar;
import com.zenvivel.strong.model.GameStars;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.ExpandableTextView;
import com.zenvivel.strong.widget.HDHorizontalScrollView;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.MultiCardSlide;
import com.zenvivel.strong.widget.OnPageStateListener;

import java.util.ArrayList;

class CommentStarController implements View.OnClickListener, AdapterView.OnItemLongClickListener, OnPageStateListener {
    /**
     * Host screen; the helper listeners and callbacks read its views and fields such as gameId,
     * gameName and canDelete through this reference.
     */
    final GameViewActivity activity;
    MultiCardSlide cardSlide;
    View goCommentView;
    ImageView assistText;

    /**
     * Shared with StarsCallback and DeleteStarCallback, which clear, add and remove its rows.
     */
    ItemBase<CommentItemData> adapter;
    BounceListView hotCommentList;
    View headerView;
    View footerView;
    Animation goCommentAnim;
    
    /**
     * True after the page reports itself hidden, false after it reports visible; false until the
     * first state change.
     */
    boolean hidden;

    CommentStarController(final GameViewActivity activity, Context context) {
        this.activity = activity;
        cardSlide = (MultiCardSlide) activity.findViewById(R.id.multi_card_slide);
        cardSlide.setOnMultiCardSlideListener(this);

        goCommentView = activity.findViewById(R.id.go_comment);
        goCommentView.setOnClickListener(new GoCommentClickListener(this, activity, context));

        assistText = (ImageView) activity.findViewById(R.id.assist_text);

        adapter = new CommentAdapter(this, context, activity);
        hotCommentList = (BounceListView) activity.findViewById(R.id.hot_comment_list);
        headerView = LayoutInflater.from(context).inflate(R.layout.gameview_comments_header, null, false);
        footerView = LayoutInflater.from(context).inflate(R.layout.gameview_comments_footer, null, false);
        footerView.setOnClickListener(this);
        // Hidden until StarsCallback finds comments to show.
        footerView.setVisibility(View.GONE);
        ((ListView)hotCommentList.getBounceView()).addFooterView(footerView, null, false);
        hotCommentList.setOnEmptyListener(new EmptyViewFactory(this, activity));
        ((ListView)hotCommentList.getBounceView()).addHeaderView(headerView, null, false);
        hotCommentList.setOnRefreshListener(null);
        hotCommentList.setAdapter(adapter);
        ((ListView)hotCommentList.getBounceView()).setDivider(null);
        ((ListView)hotCommentList.getBounceView()).setOnItemLongClickListener(this);
        hotCommentList.setOnLoadMoreListener(null);

        // Stays invisible until bindGameDetail has data to show.
        cardSlide.setVisibility(View.INVISIBLE);
        goCommentAnim = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.go_comment_anim);
        // Repeats without end from the start; GoCommentAnimListener restarts it on end only while
        // the button is visible.
        goCommentAnim.setFillBefore(true);
        goCommentAnim.setRepeatMode(Animation.RESTART);
        goCommentAnim.setRepeatCount(Animation.INFINITE);
        goCommentAnim.setAnimationListener(new GoCommentAnimListener(this, activity));
    }

    public void setRevertShow(boolean revert) {
        cardSlide.setRevertShow(revert);
    }

    public boolean getHidden() {
        return hidden;
    }

    /**
     * Builds a looping frame animation from 30 drawables named by a prefix plus an index from 0 to
     * 29, each shown for 60 ms, so one cycle lasts 1800 ms. Passing true picks the header's
     * more-info set and false the assist image set. A name that resolves to no resource makes
     * getDrawable throw.
     */
    private AnimationDrawable buildFrameAnimation(boolean showResult) {
        AnimationDrawable animationDrawable = new AnimationDrawable();

        for (int a=0; a<30; a++) {
            String imgName = showResult ? "more_info1_" + String.valueOf(a) : "more_info2_" + String.valueOf(a);

            animationDrawable.addFrame(activity.getResources().getDrawable(activity.getResources().getIdentifier(imgName, "drawable", activity.getPackageName())), 60);
            animationDrawable.setOneShot(false);
        }

        return animationDrawable;
    }

    /**
     * Both star lists must hold at least five entries in matching order, because the rating is
     * read from the free list and the counts at the same index from both lists are added. Ratings
     * of 2 or lower count as negative, ratings above 4 as positive, and ratings 3 and 4 count as
     * neither. For example, free 3 and premium 2 at rating 1, plus free 1 and premium 0 at rating
     * 2, give a negative total of 6.
     */
    public void bindStarCounts(GameStars.GameStarsData data) {
        ArrayList<GameStars.GameStarsDataFreestarsItem> freeStars = data.getFreestars();
        ArrayList<GameStars.GameStarsDataPremiumstarsItem> premiumStars = data.getPremiumstars();
        int negaNum = 0, posiNum = 0;

        for (int a=0; a<5; a++) {
            int rating = freeStars.get(a).getStar();

            if (rating <= 2) {
                negaNum += freeStars.get(a).getCount() + premiumStars.get(a).getCount();
            } else if (rating > 4) {
                posiNum += freeStars.get(a).getCount() + premiumStars.get(a).getCount();
            }
        }

        ((TextView) activity.findViewById(R.id.hot_comments_label)).setOnClickListener(this);

        // The labels get their click listeners here, so they open detail lists only after the
        // first stars response.
        TextView negativeText = (TextView) activity.findViewById(R.id.comment_negative);
        negativeText.setText("差评(" + negaNum + ")");
        negativeText.setOnClickListener(this);
        TextView positiveText = (TextView) activity.findViewById(R.id.comment_positive);
        positiveText.setText("好评(" + posiNum + ")");
        positiveText.setOnClickListener(this);
    }

    /**
     * Sends the delete request; the callback keeps the index so that it removes the matching
     * adapter row on success.
     */
    void deleteComment(String resid, int index) {
        DeleteStarCallback callback = new DeleteStarCallback(this, activity, index);
        GameDeletestar.Input input = new GameDeletestar.Input();
        input.setResid(resid);

        callback.callApi("game/deletestar", input, GameDeletestar.class);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's wrapped adapter counts header rows but the item adapter does not, so the
        // header count is subtracted; with one header, a press at list position 3 targets adapter
        // row 2.
        int index = position - ((ListView)hotCommentList.getBounceView()).getHeaderViewsCount();
        Object obj = parent.getAdapter().getItem(position);

        if (obj instanceof CommentItemData) {
            CommentItemData item = (CommentItemData)obj;
            GameUserstar  commentStar;

            // Ad and activity rows carry no star, so they get no dialog; returning true still
            // consumes the press.
            if (item.star != null) {
                commentStar = item.star;
            } else {
                return true;
            }

            CharSequence[] items = activity.canDelete ? new CharSequence[] { "举报", "删除" } : new CharSequence[] { "举报" };
            new AlertDialog.Builder(activity)
                    .setItems(items, new CommentItemDialogListener(this, commentStar, index))
                    .create()
                    .show();
        }

        return true;
    }

    public void bindGameDetail(final GameDetail detail) {
        cardSlide.setVisibility(View.VISIBLE);

        ImageView moreInfo = (ImageView) headerView.findViewById(R.id.game_comments_more_info);
        AnimationDrawable ad = buildFrameAnimation(true);
        moreInfo.setImageDrawable(ad);
        // Stopping before starting restarts the animation from its first frame.
        ad.stop();
        ad.start();

        AnimationDrawable ad1 = buildFrameAnimation(false);
        assistText.setImageDrawable(ad1);
        ad1.stop();
        ad1.start();

        moreInfo.setOnClickListener(this);

        HDPortrait gameIcon = ((HDPortrait) headerView.findViewById(R.id.game_p));
        gameIcon.setUrl(detail.getIcon());
        ((TextView) headerView.findViewById(R.id.game_name)).setText(detail.getName());
        TextView goodRate = ((TextView) headerView.findViewById(R.id.good_rate));
        // Rounded down before display, so a rate of 87.9 shows as 87.
        goodRate.setText(String.valueOf((int) Math.floor(detail.getFavorrate())));
        goodRate.setOnClickListener(this);
        ((RelativeLayout) headerView.findViewById(R.id.gameview_comments_header_layout)).setOnClickListener(this);

        TextView downloadView = (TextView) headerView.findViewById(R.id.gameview_download);
        if (!TextUtils.isEmpty(detail.getDownloadlink())) {
            downloadView.setVisibility(View.VISIBLE);
            downloadView.setOnClickListener(new DownloadClickListener(this, detail));
        } else {
            downloadView.setVisibility(View.GONE);
        }

        String temp = detail.getCountlikes() + " 个小伙伴关注";
        // Colors only the leading number: with 128 likes the orange span covers characters 0 to 3,
        // the digits "128".
        CharSequence ss = CommonUtils.createColoredText(temp, activity.getResources().getColor(R.color.color_orange), 0, String.valueOf(detail.getCountlikes()).length());
        ((TextView) headerView.findViewById(R.id.focus_num)).setText(ss);

        HDHorizontalScrollView screenShots = (HDHorizontalScrollView) headerView.findViewById(R.id.pics);

        // With no screenshots the strip is hidden; otherwise a new adapter is built on each call,
        // with 5 dp between items.
        if (detail.getScreenshots().size() == 0) {
            screenShots.setVisibility(View.GONE);
        } else {
            screenShots.setItemMargin(CommonUtils.dpToPx(5.0F, activity));
            ItemBase<String> adapter = new ScreenshotAdapter(this, activity);
            adapter.addItems(detail.getScreenshots());
            screenShots.setAdapter(adapter);
            screenShots.setOnItemClickListener(new ScreenshotClickListener(this, detail));
        }

        ExpandableTextView textView = (ExpandableTextView) headerView.findViewById(R.id.content_txt);
        textView.setText(detail.getDetaileddesc());
    }

    final void setFooterVisible(boolean visible) {
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts one stars request for this game. A seq of 0 makes StarsCallback replace the rows; any
     * other value appends them. With fromPulling true, the request also gets a loading message.
     */
    final void loadComments(long seq, boolean fromPulling, int adjustType) {
        StarsCallback callback = new StarsCallback(this, activity, seq);
        GameStars.Input input = new GameStars.Input();
        input.setSeq(seq);
        input.setGameid(activity.gameId);
        input.setType(4);
        input.setSort(0);
        input.setAdjusttype(adjustType);

        if (fromPulling) {
            callback.callApi("game/stars", input, GameStars.class, "正在加载中...");
        } else {
            callback.callApi("game/stars", input, GameStars.class);
        }
    }

    @Override
    public void onPageStateChanged(boolean visible, boolean fromSlide) {
        // Visible shows the sharp background over the blurred one and restarts the button
        // animation; hidden does the reverse and also hides the activity header.
        if (visible) {
            hidden = false;
            ((ImageView) activity.findViewById(R.id.blur_bg_img)).setVisibility(View.INVISIBLE);
            ((ImageView) activity.findViewById(R.id.bg_img)).setVisibility(View.VISIBLE);
            goCommentView.setVisibility(View.VISIBLE);
            goCommentView.clearAnimation();
            goCommentView.startAnimation(goCommentAnim);
        } else {
            hidden = true;
            ((ImageView) activity.findViewById(R.id.blur_bg_img)).setVisibility(View.VISIBLE);
            ((ImageView) activity.findViewById(R.id.bg_img)).setVisibility(View.INVISIBLE);
            // Set GONE before the animation is cleared, so GoCommentAnimListener finds the button
            // hidden and does not restart the loop.
            goCommentView.setVisibility(View.GONE);
            goCommentView.clearAnimation();
            activity.header.header.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_comments_footer_layout:
            case R.id.hot_comments_label:
                Navigator.openGameCommentDetailWithType(activity, activity.gameId, activity.gameName, 0, activity.canDelete);
                break;
            case R.id.comment_positive:
                Navigator.openGameCommentDetailWithType(activity, activity.gameId, activity.gameName, 5, activity.canDelete);
                break;
            case R.id.comment_negative:
                Navigator.openGameCommentDetailWithType(activity, activity.gameId, activity.gameName, 6, activity.canDelete);
                break;
            // Passes the stars data that StarsCallback last stored; before the first response this
            // is the activity's starting value.
            case R.id.good_rate:
            case R.id.gameview_comments_header_layout:
                activity.AdjustType(activity.starsData);
                break;
            case R.id.game_comments_more_info:
                setRevertShow(true);
                break;
        }
    }
}
