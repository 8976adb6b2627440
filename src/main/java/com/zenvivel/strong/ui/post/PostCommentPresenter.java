/*
 * Coordinates comments on a list of posts. The constructor hides the comment bar and registers
 * this presenter as its send listener. onCommentSend posts non-blank text to comment/create.
 * handleActivityResult merges results from TaxonomyCommentsActivity (a new comment, a deleted
 * comment or a deleted post) into the shared PostContentList and then notifies it.
 * CommentCreateCallback reads the package fields context and postList.
 */
package com.zenvivel.strong.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.CommentCreate;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.ui.taxonomy.TaxonomyCommentsActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.google.gson.Gson;

public class PostCommentPresenter implements View.OnTouchListener, CommentBarListener, CommentSendListener {

    /**
     * onTouch hides the bar through the controller only when this flag is true and a controller is
     * set. It then clears both, so the hide happens once.
     */
    private boolean hasPendingHide = false;

    Context context;

    private TaxonomyCommentBar commentBar;
    private CommentBarController controller;

    PostContentList postList;

    public PostCommentPresenter(Context context, PostContentList contentList,
                                TaxonomyCommentBar commentBar) {
        this.context = context;

        postList = contentList;

        // The bar may be null, in which case no send listener is registered. resetCommentBar,
        // however, needs a non-null bar.
        if (commentBar != null) {
            this.commentBar = commentBar;

            this.commentBar.setVisibility(View.GONE);

            this.commentBar.setOnCommentSendListener(this);
        }

    }

    public PostItemView newCommentDialog() {
        return new PostItemView(context, this);
    }

    /**
     * context must be a BaseActivity, since it is cast to start the comments page. Request code
     * 22204 routes the result back to the matching case in handleActivityResult.
     */
    public void openCommentsPage(String resId) {
        Intent intent = new Intent(context, TaxonomyCommentsActivity.class);
        intent.putExtra("args_resid", resId);

        ((BaseActivity) context).startActivityForResult(intent,
                22204);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, cancel included, leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 22203 reloads the whole list instead of editing single posts.
            case 22203: {
                postList.refresh();
                break;
            }
            case 22204: {
                if (data == null) {
                    break;
                }

                String resId = data.getStringExtra("result_resid");
                String commentJson = data.getStringExtra("result_comment");

                // result_delete of 1 marks a deletion, and an absent extra counts as 0. One result
                // can carry both a new comment and a deletion, and they are applied in that order.
                int delete = data.getIntExtra("result_delete", 0);
                // 如果有新评论
                if (!TextUtils.isEmpty(commentJson)) {
                    // The new comment arrives as JSON and is parsed with Gson into Common.Content.
                    // It is then inserted first among the matching post's comments, and that
                    // post's count rises by one.
                    Common.Content comment = new Gson()
                            .fromJson(commentJson,
                                    Common.Content.class);

                    for (int i = 0; i < postList.getCount2(); ++i) {
                        Common.PostContent item = postList.getPost2(i);
                        // Here the post's resid is the receiver of equals, so a post with a null
                        // resid would throw. Only the first matching post is changed.
                        if (item.getResid()
                                .equals(resId)) {
                            item.getComments()
                                    .add(0, comment);
                            item.setCountcomments(item
                                    .getCountcomments() + 1);
                            postList.notifyChanged();
                            break;
                        }
                    }
                }

                // 如果删除评论
                if (delete == 1) {
                    // 删除文章中的评论
                    String itemResId = data
                            .getStringExtra("result_item_resid");

                    for (int i = 0; i < postList.getCount2(); ++i) {
                        Common.PostContent item = postList.getPost2(i);
                        if (item.getResid()
                                .equals(resId)) {

                            // A non-empty itemResId that differs from the post's own resid names
                            // one comment to remove. An empty one, or one equal to the post id,
                            // removes the whole post. For example, resId "p" with itemResId "c"
                            // removes comment c from post p, while itemResId "p" or an empty value
                            // removes post p.
                            if (!TextUtils.isEmpty(itemResId) &&
                                    !item.getResid().equals(itemResId)) {

                                // 删除评论
                                for (int j = 0; j < item.getComments().size(); ++j) {
                                    // Each comment is cast to Common.Content to read its resid.
                                    // Only the first match is removed, and the count drops by one.
                                    if (((Common.Content) item.getComments().get(j)).getResid().equals(itemResId)) {
                                        item.getComments().remove(j);
                                        item.setCountcomments(item
                                                .getCountcomments() - 1);
                                        break;
                                    }//END 评论删除
                                }
                            } else {
                                // 删除整条文章
                                postList.removePost(i);
                            }
                            // Notification covers both kinds of removal. The break right after is
                            // needed because removePost(i) shifts the indices of later posts.
                            postList.notifyChanged();

                            break;
                        }//END 删除文章

                    }
                }

                break;
            }
        }
    }

    @Override
    public void onCommentSend(TaxonomyCommentBar commentBar) {
        // Trimming rejects text that is only whitespace, but the untrimmed text is what gets sent.
        if (!TextUtils.isEmpty(commentBar
                .getSendInfo()
                .trim())) {
            sendComment(commentBar.getResId(), commentBar.getSendInfo(), commentBar
                    .getAtedId());
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (hasPendingHide && controller != null) {
            hasPendingHide = false;

            controller.hideCommentBar();
            controller = null;
        }

        return false;
    }

    /**
     * Sends the post resid, the comment text and the reply target id to comment/create.
     * CommentCreateCallback handles the reply.
     */
    private void sendComment(String resId, String content, int ateId) {
        SignedRequest<CommentCreate> request =
                new CommentCreateCallback(this, context, resId);

        CommentCreate.Input input = new CommentCreate.Input();
        input.setResid(resId);
        input.setContent(content);
        input.setAtid(ateId);

        request.callApi("comment/create", input, CommentCreate.class,
                context.getResources().getString(R.string.sending));
    }

    /**
     * Package-private so CommentCreateCallback can call it after a comment is created. It hides
     * the keyboard and the bar.
     */
    final void resetCommentBar() {
        CommonUtils.hideKeyboard(context);

        commentBar.setVisibility(View.GONE);
    }

}
