/*
 * Builds and fills the rows of the game comment list for three item types: 0 is an activity-list
 * container, 1 is an ad image and 2 is a user comment. createView inflates or builds the row and
 * stores its child views in this binder's fields, and bindItem later writes into those same
 * fields, so createView for a given type must run on this binder before bindItem for that type.
 * Comment rows get a PhotoGridAdapter-backed photo strip, a LikeClickListener and a
 * PhotoItemClickListener, and all three read the owner activity or this binder's context. Ad and
 * activity rows pass the activity's gameViewData to separate holders.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

class CommentItemBinder implements AdapterHelper<CommentItemData> {

    /**
     * Gives access to the hosting activity, which supplies resources, the game id and the shared
     * gameViewData.
     */
    final CommentStarController owner;
    LinearLayout rootLayout;
    TextView amountText;
    TextView amountLabel;
    TextView timeView;
    TextView likeText;
    TextView contentText;
    HDPortrait portrait;
    HDNicknameView nicknameView;
    RatingBar ratingBar;
    /**
     * Context used for inflation; the like and photo listeners also read it through this binder.
     */
    Context context;
    HDHorizontalScrollView photosView;
    /**
     * One adapter per comment row; bindPhotos refills it on every bind.
     */
    private ItemBase<String> photoAdapter;
    ImageView adImage;

    CommentItemBinder(final CommentStarController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    // Item types: 0 = activity list, 1 = ad, 2 = comment
    @Override
    public View createView(int itemType) {
        // Stays null for any itemType other than 0, 1 or 2, and that null is what gets returned.
        View convertView = null;
        if (itemType == 0) {
            // The activity-list row is built in code rather than inflated, as a vertical
            // LinearLayout that GameActivityListHolder fills.
            rootLayout = new LinearLayout(this.owner.activity);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setBackgroundColor(this.owner.activity.getResources().getColor(R.color.color_bg));
            // Sets the padding to 5dp on the left and right, 10dp on top and none at the bottom,
            // each converted to pixels against the activity's base context.
            rootLayout.setPadding(CommonUtils.dpToPx(5.0F, this.owner.activity.getBaseContext()), CommonUtils.dpToPx(10.0F, this.owner.activity.getBaseContext()), CommonUtils.dpToPx(5.0F, this.owner.activity.getBaseContext()), 0);
            convertView = rootLayout;
        } else if (itemType == 2) {
            // Each lookup below overwrites this binder's view fields, so a binder tracks only the
            // most recently created comment row.
            LayoutInflater mInflater = LayoutInflater.from(this.context);
            convertView = mInflater.inflate(R.layout.game_comment_detail_item, null, false);
            this.portrait = (HDPortrait) convertView.findViewById(R.id.item_portrait);
            this.nicknameView = (HDNicknameView) convertView.findViewById(R.id.item_nickname_view);
            this.timeView = (TextView) convertView.findViewById(R.id.item_time_view);
            this.amountLabel = (TextView) convertView.findViewById(R.id.ctf_text);
            this.amountText = (TextView) convertView.findViewById(R.id.ctf_text_num);
            this.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            this.contentText = (TextView) convertView.findViewById(R.id.comment_content);
            this.likeText = (TextView) convertView.findViewById(R.id.comment_like);
            this.photosView = (HDHorizontalScrollView) convertView.findViewById(R.id.item_photos_view);
            // Photos in the strip are spaced 5dp apart.
            this.photosView.setItemMargin(CommonUtils.dpToPx(5.0F, this.owner.activity.getBaseContext()));
            photoAdapter = new PhotoGridAdapter(this, context);
            this.photosView.setAdapter(photoAdapter);
        } else if (itemType == 1) {
            LayoutInflater mInflater = LayoutInflater.from(this.context);
            convertView = mInflater.inflate(R.layout.game_view_comment_item_ads, null, false);
            this.adImage = (ImageView) convertView.findViewById(R.id.gamer_view_comment_ad_image);
        }
        return convertView;
    }

    @Override
    public void bindItem(final CommentItemData obj, int position, int itemtype) {
        // The itemtype must match the one passed to createView, because each branch uses only the
        // fields that branch created.
        if (itemtype == 2) {
            final Common.GameUserstar comment = obj.star;
            this.portrait.setAccountId(comment.getSender().getAccountid());
            this.portrait.setGameId(this.owner.activity.gameId);
            // The portrait URL comes from the sender's account id, atype and v, passed through
            // CommonUtils.formatCountWithUnit.
            this.portrait.setUrl(CommonUtils.formatCountWithUnit(comment.getSender().getAccountid(), comment.getSender().getAtype(), comment.getSender().getV()));
            this.nicknameView.setGameId(this.owner.activity.gameId);
            this.nicknameView.setAccountId(comment.getSender().getAccountid());
            this.nicknameView.setNickname(comment.getSender().getNickname());
            this.nicknameView.setVipLevel(comment.getSender().getLevelconsumption());
            this.nicknameView.setLevel(comment.getSender().getLevel());
            this.timeView.setText(CommonUtils.formatTimeString(comment.getUpdatedtime()));
            // A zero or negative amount hides both the label and the value with INVISIBLE rather
            // than GONE, so the row keeps the same layout either way.
            if (comment.getAmount() > 0) {
                this.amountText.setText("￥" + String.valueOf(comment.getAmount()));
                this.amountLabel.setVisibility(View.VISIBLE);
                this.amountText.setVisibility(View.VISIBLE);
            } else {
                this.amountLabel.setVisibility(View.INVISIBLE);
                this.amountText.setVisibility(View.INVISIBLE);
            }
            // The star value is rounded by roundToHalf before it is given to the RatingBar.
            this.ratingBar.setRating(CommonUtils.roundToHalf(comment.getStar()));
            // Smiley codes in the comment text are turned into spans before display.
            this.contentText.setText(SmileyManager.getInstance().addSmileySpans(comment.getComment()));
            this.likeText.setText("有用：" + String.valueOf(comment.getCountlikes()));
            // Only an isliked value of 1 gets the filled style with white text; any other value
            // gets the orange outline style.
            if (comment.getIsliked() == 1) {
                this.likeText.setTextColor(owner.activity.getResources().getColor(R.color.color_white));
                this.likeText.setBackgroundResource(R.drawable.com_btn_org_selector);
            } else {
                this.likeText.setTextColor(owner.activity.getResources().getColor(R.color.color_orange));
                this.likeText.setBackgroundResource(R.drawable.com_btn_line_org_selector);
            }
            // A new listener is attached on every bind so the click acts on the comment now shown
            // in this row, not on one bound earlier.
            this.likeText.setOnClickListener(new LikeClickListener(this, comment));
            bindPhotos(comment.getPhotos());
        } else if (itemtype == 1) {
            // A new holder is made on every bind; it loads the ad from the activity's gameViewData
            // into the cached adImage.
            new GameAdHolder(owner.activity, adImage).bind(owner.activity.gameViewData);
        } else if (itemtype == 0) {
            new GameActivityListHolder(owner.activity, rootLayout).bindActivities(owner.activity.gameViewData);
        }

    }


    /**
     * Expects a non-null list, because size() is called on it directly.
     */
    private void bindPhotos(ArrayList<String> photos) {
        if (photos.size() > 0) {
            this.photosView.setVisibility(View.VISIBLE);
            // The click listener captures this exact list, so opening the viewer shows the same
            // photos the strip displays.
            this.photosView.setOnItemClickListener(new PhotoItemClickListener(this, photos));
            // Clearing before adding stops photos from a row bound earlier from staying in the
            // adapter.
            photoAdapter.clearItems();
            photoAdapter.addItems(photos);
        } else {
            // GONE removes the strip's space entirely when a comment has no photos.
            this.photosView.setVisibility(View.GONE);
        }
    }
}
