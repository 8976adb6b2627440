/*
 * Shows one photo with a header, a paged comment list, likes and context menus, and reports
 * changes to the hosting activity through PhotoItemListener. onCreate stores the arguments, and
 * onActivityCreated turns them into the photo and the header. It then either requests the first
 * page of comments or re-binds pages already held in commentData. The package-level fields are
 * shared with the callbacks and menu listeners, which update the photo, the adapter, commentData
 * and the footer directly after server responses.
 */
package com.zenvivel.strong.ui.square;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PhotoCommentlist;
import com.zenvivel.strong.model.PhotoLike;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class PhotoDetailFragment extends HDListFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener2<HDListView> {
    /**
     * The hosting activity, cast in onAttach, receives like, comment-count, voice and touch
     * events.
     */
    PhotoItemListener listener;
    Common.PhotoItem photo;
    PhotoHeaderHolder headerHolder;
    PhotoFootHolder footer;
    ItemBase<Common.PhotoCommentItem> commentAdapter;
    /**
     * Holds the pages loaded so far with their paging fields. When it is already non-null in
     * onActivityCreated, its comments are re-bound without a request.
     */
    PhotoCommentlist.PhotoCommentlistData commentData;
    private String photoData;
    private int accountId;
    private String nickname;
    private String avatarUrl;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		if(args != null) {
            photoData = args.getString("args_photo_data");
            accountId = args.getInt("args_accountid",0);
            nickname = args.getString("args_nickname");
            avatarUrl = args.getString("args_avatar");
		}
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // The photo must be parsed before PhotoHeaderHolder is built, because that constructor
        // reads the photo URL to size the image view.
        photo = new com.google.gson.Gson().fromJson(photoData, Common.PhotoItem.class);

        headerHolder = new PhotoHeaderHolder(this);
        footer = new PhotoFootHolder(this, getActivity());

        headerHolder.avatarView.setUrlAndAccountId(avatarUrl, accountId);
        headerHolder.nicknameView.setText(nickname);
        headerHolder.timeView.setText(CommonUtils.formatTimeString(photo.createdtime, true, true, true));
        headerHolder.bindVoice(photo.voice, -1);
        Drawable d = null;
        // Only a photo that is not yet liked gets a click listener on the like view. likePhoto
        // swaps the icon once a like is sent.
        if(photo.isliked == 0) {
            d = getResources().getDrawable(R.drawable.com_icon_like3g);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicWidth());
            headerHolder.likeView.setCompoundDrawables(null, d, null, null);
            headerHolder.likeView.setOnClickListener(this);
        } else {
            d = getResources().getDrawable(R.drawable.com_icon_like3);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicWidth());
            headerHolder.likeView.setCompoundDrawables(null, d, null, null);
        }
        // Counts above 99 are capped in the label: 150 shows "99+", while 42 shows "42".
        headerHolder.likeView.setText(photo.countlikes > 99 ? "99+" : String.valueOf(photo.countlikes));
        headerHolder.photoView.setDefaultResId(R.drawable.com_defaultimg);
        headerHolder.photoView.loadImageScaled(photo.photo, getImageLoader(),
                ImageView.ScaleType.CENTER, ImageView.ScaleType.FIT_CENTER);
        commentAdapter = new CommentAdapter(this, getActivity());

        getListView().setDivider(null);
        getListView().addHeaderView(headerHolder.headerView, null, false);
        getListView().addFooterView(footer.rootView, null, false);
        getListView().setAdapter(commentAdapter);
        getListView().setOnItemLongClickListener(this);
        getListView().setOnTouchListener(this);

        // A null commentData means nothing has loaded yet, so the first page is requested.
        // Otherwise the held pages are re-bound with the same paging rules CommentListCallback
        // applies, except that the footer shows the photo's comment total.
        if(commentData == null) {
            loadComments(true);
        } else {
            commentAdapter.setCurrentIndex(commentData.getLastpage());
            commentAdapter.setTimeStamp(commentData.getSeq());
            commentAdapter.addItems(commentData.comments);
            getRefreshView().setMode(commentData.getLastpage() == 1 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
            getRefreshView().setOnRefreshListener(commentData.getLastpage() == 1 ? null : this);
            footer.setTotalCount(photo.countcomments);
            footer.setTotalVisible(commentData.getLastpage() == 0);
            commentAdapter.notifyChanged();
        }

        setListShown(true);
    }

    /**
     * A refresh starts from seq 0. A later page passes, as the cursor, the seq of the last
     * response, which is kept as the adapter's timestamp.
     */
    private void loadComments(boolean refresh) {
        final SignedRequest<PhotoCommentlist> r = new CommentListCallback(this, getActivity(), refresh);
        PhotoCommentlist.Input p = new PhotoCommentlist.Input();
        p.setId_(photo.id_);
        p.setSeq(refresh ? 0L : commentAdapter.getTimeStamp());
        r.callApi("photo/commentlist", p, PhotoCommentlist.class);
    }

    /**
     * Adds a comment created on this screen to both the adapter and commentData, so the two stay
     * aligned for index-based removal, then increases the photo's comment count. It requires
     * commentData to be non-null.
     */
    public void addComment(Common.PhotoCommentItem comment) {
        commentAdapter.addItem(comment);
        commentData.comments.add(comment);
        photo.setCountcomments(photo.countcomments + 1);
        footer.setTotalCount(photo.countcomments);
        if(listener != null)
            listener.onCommentCountChanged(true);
    }

    // Falls back to 300x300 without a size; wider than twice the screen width is scaled down keeping the ratio.
    int[] adjustImageSize(int[] imageSize) {
        if(imageSize == null) {
            imageSize = new int[] {300,300};
        } else {
            int imageWidth = imageSize[0];
            int imageHeight = imageSize[1];
            int maxWidth = getActivity().getResources().getDisplayMetrics().widthPixels * 2;
            // On a screen 1080 pixels wide, maxWidth is 2160. A 3000x1500 image then becomes 2160
            // by 2160*1500/3000 = 1080, while a 2000x4000 image is returned unchanged.
            int calHeight = maxWidth * imageHeight / imageWidth;
            if(imageWidth > maxWidth) {
                imageSize = new int[] {maxWidth, calHeight};
            }
        }
        return imageSize;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement PhotoItemListener, otherwise attaching fails
            // with a ClassCastException.
            listener = (PhotoItemListener) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is reported. Returning false lets the list scroll and handle clicks as
        // usual.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onListTouched();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.photo_head_more_view:
                showPhotoMenu();
                break;
            case R.id.photo_head_like_view:
                // The isliked check stops a second like from a like view that kept its listener
                // after liking.
                if(photo.isliked != 1)
                    likePhoto();
                break;
        }
    }

    private void showPhotoMenu() {
        AlertDialog.Builder builder;
        // A viewer other than the photo's account gets save, report and cancel. The owner gets
        // delete, voice upload or delete, and cancel. The item order must match the index switch
        // in PhotoMenuListener and OwnerMenuListener.
        if(accountId != UserSession.getInstance().getUserId()) {
            CharSequence[] items = new CharSequence[3];
            items[0] = "保存图片";
            items[1] = "举报图片";
            items[2] = "取消";
            builder = new AlertDialog.Builder(getActivity());
            builder.setItems(items, new PhotoMenuListener(this));
        } else {
            CharSequence[] items = new CharSequence[3];
            items[0] = "删除图片";
            items[1] = photo.voice.length() <= 0 ? "上传语音" : "删除语音";
            items[2] = "取消";
            builder = new AlertDialog.Builder(getActivity());
            builder.setItems(items, new OwnerMenuListener(this));
        }
        AlertDialog menu = builder.create();
        menu.show();
    }

    private void likePhoto() {
        // The like is applied locally first (listener, count, flag and icon) and then sent. On an
        // already liked photo this method only refreshes the label.
        if(photo.isliked == 0) {
            if(listener != null)
                listener.onLikeChanged(true);
            photo.setCountlikes(photo.countlikes + 1);
            photo.setIsliked(1);
            Drawable d = getResources().getDrawable(R.drawable.com_icon_like3);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicWidth());
            headerHolder.likeView.setCompoundDrawables(null, d, null, null);
            sendLike(true);
        }
        headerHolder.likeView.setText(photo.countlikes > 99 ? "99+" : String.valueOf(photo.countlikes));
    }

    private void sendLike(boolean like) {
        final SignedRequest<PhotoLike> r = new LikeCallback(this, getActivity());
        PhotoLike.Input p = new PhotoLike.Input();
        p.setId_(photo.id_);
        p.setLike(like ? 1 : 0);
        r.callApi("photo/like", p, PhotoLike.class);
    }

    /**
     * Left empty because the only modes this fragment sets are DISABLED and PULL_FROM_END, so
     * pulling down is not offered once comments are bound.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadComments(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header row, so with one header a long press at position 1
        // selects comment 0.
        int index = position - getListView().getHeaderViewsCount();
        final Common.PhotoCommentItem item = commentAdapter.getItem(index);
        // Only the comment's sender or the photo's owner gets the delete menu.
        if(item.sender.accountid == UserSession.getInstance().getUserId() ||
                UserSession.getInstance().getUserId() == accountId) {
            CharSequence[] items = new CharSequence[2];
            items[0] = "删除评论";
            items[1] = "取消";
            final int position_ = index;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(items, new CommentMenuListener(this, position_, item));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            return false;
        }
        // False is returned in both cases, so the long press is never reported as consumed.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK){
            switch(requestCode) {
                // 10011 is the request code OwnerMenuListener uses for the voice upload screen.
                // The new voice is stored in the photo, bound to the header and passed to the
                // listener.
                case 10011: {
                    String voice = data.getStringExtra("args_photo_voice");
                    photo.setVoice(voice);
                    headerHolder.bindVoice(voice, -1);
                    headerHolder.playView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onVoiceChanged(voice);
                    }
                }
            }
        }
    }
}
