/*
 * Builds and fills one row of the comment list from the comment_item_view layout. The constructor
 * inflates the row, sets its background and padding, and creates three clickable spans that point
 * back to this holder. Those spans read the avatar, position and view type left by the most recent
 * bind. bindPollOptions, bindLikes and bindFloor each hide their view first and show it only when
 * their bit of the flag is set.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.ArrayList;

class CommentViewHolder {
    final TaxonomyCommentsActivity activity;

    public HDPortrait portrait;

    private FixTouchConsumeTextView titleView;
    public FixTouchConsumeTextView subTitleView;

    private TextView likeView;
    private TextView optionView;

    private TextView floorView;

    /**
     * One span of each kind exists per holder and is reused on every bind, so a click acts on
     * whichever comment was bound last.
     */
    private ClickableSpan nicknameSpan;
    private ClickableSpan replyNameSpan;
    private ClickableSpan contentSpan;

    public View itemView;

    private int viewType;

    /**
     * Replaced on every bindHeader call, even with null; NicknameSpan and ContentSpan read its
     * account id and nickname when clicked.
     */
    public Common.Avatar avatar;
    /**
     * Stored by bindHeader and passed by ReplyNameSpan to openUserProfile.
     */
    public int position;

    public CommentViewHolder(TaxonomyCommentsActivity activity, final Context context) {
        this.activity = activity;
        nicknameSpan = new NicknameSpan(this);
        replyNameSpan = new ReplyNameSpan(this);
        contentSpan = new ContentSpan(this);
        itemView = LayoutInflater.from(context).inflate(R.layout.comment_item_view, null, false);
        itemView.setBackgroundResource(R.drawable.com_listbg_card2_selector);
        portrait = (HDPortrait) itemView.findViewById(R.id.portrait);
        itemView.setPadding(CommonUtils.dpToPx(20.0f, context), CommonUtils.dpToPx(10.0f, context), CommonUtils.dpToPx(20.0f, context),
                CommonUtils.dpToPx(10.0f, context));

        titleView = (FixTouchConsumeTextView) itemView.findViewById(R.id.title);
        subTitleView = (FixTouchConsumeTextView) itemView.findViewById(R.id.sub_title);

        likeView = (TextView) itemView.findViewById(R.id.vote_like);
        optionView = (TextView) itemView.findViewById(R.id.vote_option);
        floorView = (TextView) itemView.findViewById(R.id.floor_num);
    }


    /**
     * The title is the nickname, then "回复" and the reply name, each name under its own span. For
     * example, "Ann" replying to "Bo" gives "Ann回复Bo", with the nickname span over 0–3 and the
     * reply span over 5–7. The nickname argument becomes the subtitle, fully covered by the
     * content span.
     */
    public void bindHeader(String nickname, Common.Avatar avatar, String replyName, int position) {
        titleView.setTextColor(activity.getResources().getColor(R.color.color_g3));
        if (avatar != null) {
            portrait.setAccountId(avatar.getAccountid());
            portrait.setGameId(activity.gameId);
            portrait.setUrl(CommonUtils.formatCountWithUnit(avatar.getAccountid(), avatar.getAtype(), avatar.getV()));
        }
        this.avatar = avatar;
        this.position = position;
        int nameEnd = -1;
        int nameStart = -1;
        String text = "";
        if (avatar != null) {
            text += avatar.getNickname();
            nameStart = 0;
            nameEnd = nameStart + avatar.getNickname().length();
        }

        int replyNameStart = -1;
        int replyNameEnd = -1;

        if (!TextUtils.isEmpty(replyName)) {
            text += "回复" + replyName;
            // the reply name follows the two-character "回复" after the nickname
            int index = 2;
            // Without an avatar the title starts with "回复", so the reply name begins at index 2.
            if (nameStart != -1)
                index += nameEnd;
            replyNameStart = index;
            replyNameEnd = replyNameStart + replyName.length();
        }
        SpannableString spannableString = new SpannableString(text);
        if (nameStart != -1)
            spannableString.setSpan(nicknameSpan, nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (replyNameStart != -1)
            spannableString.setSpan(replyNameSpan, replyNameStart, replyNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleView.setText(spannableString);
        // A TextView needs a movement method for taps on ClickableSpans to be delivered.
        titleView.setMovementMethod(LinkHandler.getInstance());

        spannableString = new SpannableString(nickname);
        spannableString.setSpan(contentSpan, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        subTitleView.setText(spannableString);
        subTitleView.setMovementMethod(LinkHandler.getInstance());
    }

    /**
     * Bit 4 shows the options this comment chose as letters, by matching option ids against
     * activity.poll: the poll's first option is A, its second is B. A single-choice poll (multi 0)
     * shows only the first match. Otherwise the letters are joined, so matches at positions 0 and
     * 2 give "选项:A、C".
     */
    void bindPollOptions(int flag, Common.CommentContent content) {
        optionView.setVisibility(View.GONE);
        if ((flag & 4) == 4) {
            if (activity.poll.getMulti() == 0) {
                int index = -1;
                for (Common.PollOption option : content.getPolloptions()) {
                    // Once a chosen option has matched, the remaining chosen options are skipped.
                    if (index >= 0)
                        break;
                    for (Common.PollOption poll : activity.poll.getOptions()) {
                        int _index = activity.poll.getOptions().indexOf(poll);
                        if (option.getId_() == poll.getId_()) {
                            index = _index;
                            break;
                        }
                    }
                }

                if (index >= 0) {
                    // index + 65 maps 0 to 'A', 1 to 'B' and so on.
                    optionView.setText(("选项:" + (char) (index + 65)));
                    optionView.setVisibility(View.VISIBLE);
                }
            } else {
                ArrayList<Integer> indices = new ArrayList<>();
                for (Common.PollOption option : content.getPolloptions()) {
                    for (Common.PollOption poll : activity.poll.getOptions()) {
                        int _index = activity.poll.getOptions().indexOf(poll);
                        if (option.getId_() == poll.getId_()) {
                            indices.add(_index);
                            break;
                        }
                    }
                }

                if (indices.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("选项:");
                    for (Integer index : indices) {
                        int i = indices.indexOf(index);
                        // The first entry gets no separator; an entry whose first position in the
                        // list is above zero is preceded by "、".
                        if (i > 0 && i < indices.size()) {
                            builder.append("、" + (char) (index + 65));
                        } else {
                            builder.append((char) (index + 65));
                        }
                    }
                    optionView.setText(builder.toString());
                    optionView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Bit 8 shows "有用：" plus the like count, with white text and one background when isliked is 1,
     * and orange text and another background otherwise. A new listener is attached on each bind so
     * clicks carry the current comment.
     */
    void bindLikes(Context context, int flag, Common.CommentContent content) {
        likeView.setVisibility(View.GONE);
        if ((flag & 8) == 8) {
            likeView.setText(("有用：" + content.getCountlikes()));
            if (content.getIsliked() == 1) {
                likeView.setTextColor(activity.getResources().getColor(R.color.color_white));
                likeView.setBackgroundResource(R.drawable.com_btn_org_selector);
            } else {
                likeView.setTextColor(activity.getResources().getColor(R.color.color_orange));
                likeView.setBackgroundResource(R.drawable.com_btn_line_org_selector);
            }
            likeView.setOnClickListener(new CommentLikeClickListener(this, context, content));
            likeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bit 1 shows the floor followed by "#", so floor 12 gives "12#".
     */
    void bindFloor(int flag, int floor) {
        floorView.setVisibility(View.GONE);
        if ((flag & 1) == 1) {
            floorView.setText(floor + "#");
            floorView.setVisibility(View.VISIBLE);
        }
    }

    public void setViewType(int type) {
        viewType = type;
    }

    public int getViewType() {
        return viewType;
    }

}
