/*
 * Fills the game page's moderator line and tag grid from a GameView.GameViewData. bind builds
 * "版主：" followed by the moderator nicknames joined with " | ", and makes each nickname a clickable
 * MasterNameSpan. It then rebuilds the tag container as rows of two tag cells; a lone last cell in
 * an odd count is padded with an empty bordered cell. Tag cells open the tag's post list, and the
 * apply button opens a web page at StrongConfig.masterApplyUrl formatted with the game id.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

class GameMastersTagsBinder implements View.OnClickListener {
    final GameViewActivity activity;
    View rootView;
    View noTagsView;
    ViewGroup tagContainer;

    GameMastersTagsBinder(GameViewActivity activity, View rootView, View noTagsView) {
        this.activity = activity;
        this.rootView = rootView;
        this.noTagsView = noTagsView;
        tagContainer = (ViewGroup) rootView.findViewById(R.id.container);
    }

    /**
     * Both lists from viewData are iterated without null checks.
     */
    void bind(GameView.GameViewData viewData) {
        TextView masters = (TextView) rootView.findViewById(R.id.master_view).findViewById(R.id.masters);
        rootView.findViewById(R.id.master_view).findViewById(R.id.apply_master).setOnClickListener(this);
        String content = "版主：";
        //版主
        ArrayList<Common.Avatar> avatars = viewData.getMasters();
        // A separator follows each avatar except the last, found with indexOf; for example,
        // nicknames A and B give "版主：A | B".
        for (Common.Avatar avatar : avatars) {
            content += avatar.getNickname();
            if (avatars.indexOf(avatar) != avatars.size() - 1) {
                content += " | ";
            }
        }
        // LinkMovementMethod is needed so that taps on the ClickableSpans are delivered.
        masters.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Span offsets: the prefix "版主：" has 3 characters, so the first nickname starts at 3, and
        // each later one starts 3 past the previous end to skip " | ". For "Ann" and "Bo", Ann
        // spans 3 to 6 and Bo spans 9 to 11, which is the full length of "版主：Ann | Bo".
        int start = 3;
        for (Common.Avatar avatar : avatars) {
            int index = avatars.indexOf(avatar);
            int end = start + avatar.getNickname().length();
            builder.setSpan(createMasterSpan(activity, avatar.getAccountid(), activity.gameId), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (index != avatars.size() - 1) {
                start = end + 3;
            } else {
                start = end;
            }
        }
        masters.setText(builder);

        //分类
        ArrayList<GameView.GameViewDataTagsItem> tags = viewData.getTags();
        // The no-tags placeholder is visible only when the tag list is empty.
        if (tags.size() == 0) {
            noTagsView.setVisibility(View.VISIBLE);
        } else {
            noTagsView.setVisibility(View.GONE);
        }

        // The container is cleared so that repeated bind calls don't stack rows.
        tagContainer.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // Each row starts at an even index, because the second cell advances i itself. With 3
            // tags, row one holds tags 0 and 1, and row two holds tag 2 plus an empty cell.
            if (i == 0 || i % 2 == 0) {  //每行两个tag
                LinearLayout rowLayout = new LinearLayout(activity.getBaseContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                View tagItem = LayoutInflater.from(activity).inflate(R.layout.gameview_tag_item, null, false);
                GameView.GameViewDataTagsItem tagItemData = tags.get(i);
                TextView tagColor = (TextView) tagItem.findViewById(R.id.tag_color);
                // The colour drawable is chosen by the name "color_0" + i % 9, so tags cycle
                // through nine drawables; for example, tag 10 uses color_01.
                int resid = activity.getResources().getIdentifier("color_0" + i % 9, "drawable", activity.getPackageName());
                tagColor.setBackgroundResource(resid);
                TextView tagName = (TextView) tagItem.findViewById(R.id.tag_name);
                tagName.setText(tagItemData.getName());
                TextView postnum = (TextView) tagItem.findViewById(R.id.post_num);
                postnum.setText(tagItemData.getPostnum() + "");
                TextView tagDesc = (TextView) tagItem.findViewById(R.id.tag_desc);
                // An empty description hides the view, but its text is still set.
                if (TextUtils.isEmpty(tagItemData.getDescription())) {
                    tagDesc.setVisibility(View.GONE);
                }
                tagDesc.setText("(" + tagItemData.getDescription() + ")");

                tagItem.setOnClickListener(new TagClickListener(this, tagItemData));

                // The right divider of the first cell is hidden only when there is exactly one
                // tag.
                tagItem.findViewById(R.id.tag_right_line).setVisibility(tags.size() == 1 ? View.GONE : View.VISIBLE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1.0f;
                rowLayout.addView(tagItem, params);

                if ((i + 1) < tags.size()) {
                    // Advancing i here makes the loop's own i++ land on the first index of the
                    // next row.
                    i = i + 1;
                    View tagItem2 = LayoutInflater.from(activity).inflate(R.layout.gameview_tag_item, null, false);
                    GameView.GameViewDataTagsItem tagItemData2 = tags.get(i);
                    TextView tagColor2 = (TextView) tagItem2.findViewById(R.id.tag_color);
                    int resid2 = activity.getResources().getIdentifier("color_0" + i % 9, "drawable", activity.getPackageName());
                    tagColor2.setBackgroundResource(resid2);
                    TextView tagName2 = (TextView) tagItem2.findViewById(R.id.tag_name);
                    tagName2.setText(tagItemData2.getName());
                    TextView postnum2 = (TextView) tagItem2.findViewById(R.id.post_num);
                    postnum2.setText(tagItemData2.getPostnum() + "");

                    TextView tagDesc2 = (TextView) tagItem2.findViewById(R.id.tag_desc);
                    if (TextUtils.isEmpty(tagItemData2.getDescription())) {
                        tagDesc2.setVisibility(View.GONE);
                    }
                    tagDesc2.setText("("+tagItemData2.getDescription()+")");
                    tagItem2.setOnClickListener(new TagRowClickListener(this,tagItemData2));

                    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The second cell's right divider is made invisible, so it keeps its space but
                    // isn't drawn.
                    tagItem2.findViewById(R.id.tag_right_line).setVisibility(View.INVISIBLE);
                    itemLayoutParams.weight = 1.0f;
                    rowLayout.addView(tagItem2, params);
                } else {
                    // For an odd count above one, the filler is 60dp tall with a 0.5dp bottom line
                    // in color_line, so the last row still has two equal-weight columns; a single
                    // tag gets no filler.
                    if (tags.size() != 1) {
                        LinearLayout.LayoutParams emptyItemLayoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(60, activity));
                        RelativeLayout emptyTag = new RelativeLayout(activity);
                        View view = new View(activity);
                        view.setBackgroundColor(activity.getResources().getColor(R.color.color_line));
                        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(0.5f, activity)
                        );
                        viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        emptyTag.addView(view, viewLayoutParams);
                        emptyItemLayoutParams.weight = 1.0f;
                        rowLayout.addView(emptyTag, emptyItemLayoutParams);
                    }
                }

                tagContainer.addView(rowLayout);
            }

        }
    }

    ClickableSpan createMasterSpan(Context context, int userId, int gameid) {
        return new MasterNameSpan(this,context,userId,gameid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_master:
                Intent intent = new Intent(activity, WebviewActivity.class);
                // The apply URL is formatted with the current game id before it is passed to
                // WebviewActivity.
                intent.putExtra("args_url", String.format(StrongConfig.masterApplyUrl, activity.gameId));
                activity.startActivity(intent);
                break;
        }
    }
}
