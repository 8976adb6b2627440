/*
 * Links a comment bar to a hint view and a list. hideCommentBar hides the keyboard, shows the hint
 * view if there is one, removes the bar with GONE and cancels any pending ScrollToCommentRunnable
 * on this controller's Handler. scrollPosition and scrollOffset are package fields that the
 * runnable reads when it runs.
 */
package com.zenvivel.strong.ui.post;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

public class CommentBarController {
    private CommentBarListener listener;

    private Context context;
    private TaxonomyCommentBar commentBar;

    private View hintView;
    ListView listView;
    private ItemBase<Common.PostContent> postList;

    private Handler handler;
    /**
     * ScrollToCommentRunnable reads scrollPosition as the row index without headers and
     * scrollOffset as the distance kept from the list's bottom.
     */
    int scrollPosition = -1;
    int scrollOffset = 0;
    private Runnable scrollRunnable;

    public CommentBarController(Context context, View hintView,
                                TaxonomyCommentBar  commentBar, ItemBase<Common.PostContent> contentList, ListView comments) {

        this.context = context;
        this.commentBar = commentBar;
        postList = contentList;
        listView = comments;
        this.hintView = hintView;

        // Handler() binds to the constructing thread's looper, so the controller must be built on
        // the UI thread for scroll tasks to run there.
        handler = new Handler();
        scrollRunnable = new ScrollToCommentRunnable(this);
    }

    public void hideCommentBar() {
        CommonUtils.hideKeyboard(context);

        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
        commentBar.setVisibility(View.GONE);
        // Removing the runnable stops a queued scroll from moving the list after the bar is gone.
        handler.removeCallbacks(scrollRunnable);
    }

    public void setListener(CommentBarListener commentBarListener) {
        this.listener = commentBarListener;
    }
}
