/*
 * Builds and fills one comment row. createView inflates the layout and caches its child views in
 * fields, and bindItem then copies a Common.GameUserstar into them, so bindItem must run after
 * createView on the same holder. The like button gets a fresh LikeClickListener2 on every bind.
 * Photos go through a PhotoAdapter owned by the holder, and PhotoItemClickListener2 opens them in
 * PhotoViewActivity.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.SmileyManager;
import com.zenvivel.strong.widget.HDHorizontalScrollView;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.ArrayList;

class CommentStarHolder implements AdapterHelper<Common.GameUserstar> {
    final GameCommentDetailActivity activity;
    HDPortrait portrait;
    HDNicknameView nicknameView;
    TextView timeView;
    TextView amountView;
    TextView amountLabel;
    RatingBar ratingBar;
    TextView ratingNum;
    TextView contentView;
    TextView likeView;
    HDHorizontalScrollView photosView;
    /**
     * Created once per row in createView and reused on every bind; bindPhotos clears and refills
     * it.
     */
    private ItemBase<String> photoAdapter;

    /**
     * Read by PhotoAdapter and the click listeners to build views and start activities.
     */
    Context context;

    CommentStarHolder(GameCommentDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View createView(int viewType) {
        // Inflated with no parent, so the layout attributes on the XML root are not applied until
        // the list attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.game_comment_detail_item, null,
                false);
        portrait = (HDPortrait) view.findViewById(R.id.item_portrait);
        nicknameView = (HDNicknameView) view.findViewById(R.id.item_nickname_view);
        timeView = (TextView) view.findViewById(R.id.item_time_view);
        amountLabel = (TextView) view.findViewById(R.id.ctf_text);
        amountView = (TextView) view.findViewById(R.id.ctf_text_num);
        ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        ratingNum = (TextView) view.findViewById(R.id.rating_num);
        contentView = (TextView) view.findViewById(R.id.comment_content);
        likeView = (TextView) view.findViewById(R.id.comment_like);
        photosView = (HDHorizontalScrollView) view.findViewById(R.id.item_photos_view);
        // A 5 dp gap between thumbnails, converted to pixels for the device density.
        photosView.setItemMargin(CommonUtils.dpToPx(5.0F, activity.getBaseContext()));
        // One photo adapter per row; it reaches the activity's image loader through this holder.
        photoAdapter = new PhotoAdapter(this, context);
        photosView.setAdapter(photoAdapter);
        return view;
    }

    @Override
    public void bindItem(Common.GameUserstar userstar, int position, int viewType) {
        // Portrait and nickname both receive the activity's gameId together with the sender's
        // account id.
        portrait.setAccountId(userstar.getSender().getAccountid());
        portrait.setGameId(activity.gameId);
        portrait.setUrl(CommonUtils.formatCountWithUnit(userstar.getSender().getAccountid(),
                userstar.getSender().getAtype(), userstar.getSender().getV()));

        nicknameView.setGameId(activity.gameId);
        nicknameView.setAccountId(userstar.getSender().getAccountid());
        nicknameView.setNickname(userstar.getSender().getNickname());
        nicknameView.setVipLevel(userstar.getSender().getLevelconsumption());
        nicknameView.setLevel(userstar.getSender().getLevel());
        timeView.setText(CommonUtils.formatTimeString(userstar.getUpdatedtime()));
        // The amount is shown only when positive, so 12 becomes the currency sign followed by 12.
        // Zero or a negative amount hides both label and value with INVISIBLE, which keeps their
        // space so the row does not shift.
        if (userstar.getAmount() > 0) {
            amountView.setText("￥" + String.valueOf(userstar.getAmount()));
            amountLabel.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.VISIBLE);
        } else {
            amountLabel.setVisibility(View.INVISIBLE);
            amountView.setVisibility(View.INVISIBLE);
        }
        // The star score goes through CommonUtils.roundToHalf before the rating bar shows it.
        ratingBar.setRating(CommonUtils.roundToHalf(userstar.getStar()));
        // The comment text is passed through SmileyManager.addSmileySpans, so the view may receive
        // spanned text rather than plain characters.
        contentView.setText(SmileyManager.getInstance().addSmileySpans(userstar.getComment()));
        likeView.setText("有用：" + userstar.getCountlikes());
        int usefull = userstar.getIsliked();
        // An isliked value of 1 gets white text on com_btn_org_selector. Any other value,
        // including 0, gets orange text on com_btn_line_org_selector.
        if (usefull == 1) {
            likeView.setTextColor(activity.getResources().getColor(R.color.color_white));
            likeView.setBackgroundResource(R.drawable.com_btn_org_selector);
        } else {
            likeView.setTextColor(activity.getResources().getColor(R.color.color_orange));
            likeView.setBackgroundResource(R.drawable.com_btn_line_org_selector);
        }
        // Replaced on each bind, so a reused row's button acts on the comment it currently shows.
        likeView.setOnClickListener(new LikeClickListener2(this, userstar));
        ArrayList<String> photoArray = userstar.getPhotos();

        bindPhotos(photoArray);
    }

    /**
     * 绑定图片
     */
    private void bindPhotos(ArrayList<String> photos) {
        // photos must not be null, since it is dereferenced directly. An empty list hides the
        // strip with GONE, which frees its space.
        if (photos.size() > 0) {
            photosView.setVisibility(View.VISIBLE);
            // The listener captures this comment's list, so taps open the photos of the comment
            // that is shown.
            photosView.setOnItemClickListener(new PhotoItemClickListener2(this, photos));
            // Cleared before setItems so thumbnails from a comment previously bound to this row do
            // not remain.
            photoAdapter.clear();
            photoAdapter.setItems(photos);
        } else {
            photosView.setVisibility(View.GONE);
        }
    }
}
