/*
 * Binds the counters of one post item. The constructor finds the like count, like list, comment
 * count, operation and view-count views. It hands the like button and its two text views to a
 * LikeController. bindContent fills the comment count, passes the like state to the controller and
 * shows the view count.
 */
package com.zenvivel.strong.ui.post;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.taxonomy.LikeController;

public class PostItemViewHolder {
    private Context context;
    private View root;
    private LikeController zanBar;//喜欢控制器
    public View operationView;


    private TextView viewCount;// 查看次数
    public TextView commentCount;// 评论标记
    private TextView zanCount;// 赞标记
    public TextView zanList;// 赞列表

    public PostItemViewHolder(Context context, View view) {
        super();

        this.context = context;
        this.root = view;
        this.zanCount = (TextView) root.findViewById(R.id.post_zan_num);
        this.zanList = (TextView) root.findViewById(R.id.zan_p_list);
        this.commentCount = (TextView) root.findViewById(R.id
                .item_comment_count);
        this.operationView = root.findViewById(R.id.operation_view);

        // 赞控制条
        View zanButton = root.findViewById(R.id.zan_view);
        // The like button, count and list all go to one LikeController, and bind() later drives it
        // with each item.
        zanBar = new LikeController(context, zanButton, zanCount, zanList);

        // 查看次数TextView
        viewCount = (TextView) root.findViewById(R.id.post_view_num);
    }


    public void bindContentFull(Common.Content item, boolean zanVisibility, boolean
            showZan, boolean visiblity) {
        // The last flag turns liking on or off through setLikeEnabled.
        zanBar.setLikeEnabled(visiblity);
        // 绑定评论标记
        setCommentCount(item.getCountcomments());
        // 绑定赞
        bindZan(item, zanVisibility);
        // Counts go through String.valueOf because setText(int) would treat the number as a string
        // resource id.
        viewCount.setText(String.valueOf(item.getCountviews()));
    }


    public void bindContent(Common.Content item, boolean zanVisibility,
                            boolean showZan) {
        // Always enables liking; use bindContentFull to show a post with liking turned off.
        bindContentFull(item, zanVisibility, showZan, true);
    }

    private void setCommentCount(int cnt) {
        commentCount.setText(String.valueOf(cnt));
    }

    private void bindZan(Common.Content i, boolean zanVisibility) {
        zanBar.bind(i, zanVisibility);
    }
}
