/*
 * Static helpers that each make one signed API call: fill the endpoint's Input object from the
 * arguments, pair it with a SignedRequest callback subclass, and call callApi with the endpoint
 * path and response class. The game and comment like toggles also restyle the tapped view and
 * change the in-memory model right away, before the request is sent, so the screen shows the new
 * state without waiting for the server. Board likes and invitations only send the request.
 */
package com.zenvivel.strong.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardLike;
import com.zenvivel.strong.model.CommentLike;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.EventLog;
import com.zenvivel.strong.model.GameLikestar;
import com.zenvivel.strong.model.UcInvitecard;

public class ApiRequests {

    /**
     * Nothing waits on this call: EventLogCallback overrides nothing, so the response gets only
     * the base SignedRequest handling.
     */
    public static void logEvent(Context context, String event, int gameId, int refId, String refStr) {
        SignedRequest<EventLog> request = new EventLogCallback(context);
        EventLog.Input param = new EventLog.Input();
        param.setEvent(event);
        param.setGameid(gameId);
        param.setRefid(refId);
        param.setRefstr(refStr);
        request.callApi("event/log", param, EventLog.class);
    }

    /**
     * The cell must be a TextView or the casts throw. isLiked is the state before the tap: 1 means
     * liked, and any other value counts as not liked.
     */
    public static void toggleGameLike(Context context, int isLiked, String type, View cell, Common.GameUserstar gameUserstar) {
        SignedRequest<GameLikestar> request = new GameLikeCallback(context);
        // Example: with 5 likes and isLiked 1 the count becomes 4, and with isLiked 0 it becomes
        // 6.
        int likeCount = gameUserstar.getCountlikes() + (isLiked == 1 ? -1 : 1); // 点赞数量
        ((TextView) cell).setText("有用：" + likeCount);
        if (isLiked == 1) {//已赞过
            ((TextView) cell).setTextColor(context.getResources().getColor(R.color.color_orange));
            cell.setBackgroundResource(R.drawable.com_btn_line_org_selector);
        } else {//未赞过
            ((TextView) cell).setTextColor(context.getResources().getColor(R.color.color_white));
            cell.setBackgroundResource(R.drawable.com_btn_org_selector);
        }
        // Flip the model so the next tap on the same cell takes the other branch.
        gameUserstar.setCountlikes(likeCount);
        gameUserstar.setIsliked((isLiked == 1) ? 0 : 1);

        GameLikestar.Input apiIn = new GameLikestar.Input();
        // isadd carries the new state, 1 to add a like and 0 to remove it, and type is sent as
        // resid.
        apiIn.setIsadd((isLiked == 1) ? 0 : 1);
        apiIn.setResid(type);
        request.callApi("game/likestar", apiIn, GameLikestar.class);
    }

    /**
     * Same flow as toggleGameLike, for a comment and the comment/like endpoint.
     */
    public static void toggleCommentLike(Context context, int isLiked, String type, View cell, Common.CommentContent data) {
        SignedRequest<CommentLike> request = new CommentLikeCallback(context);
        int likeCount = data.getCountlikes() + (isLiked == 1 ? -1 : 1); // 点赞数量
        ((TextView) cell).setText("有用：" + likeCount);
        if (isLiked == 1) {//已赞过
            ((TextView) cell).setTextColor(context.getResources().getColor(R.color.color_orange));
            cell.setBackgroundResource(R.drawable.com_btn_line_org_selector);
        } else {//未赞过
            ((TextView) cell).setTextColor(context.getResources().getColor(R.color.color_white));
            cell.setBackgroundResource(R.drawable.com_btn_org_selector);
        }
        data.setCountlikes(likeCount);
        data.setIsliked((isLiked == 1) ? 0 : 1);

        CommentLike.Input apiIn = new CommentLike.Input();
        apiIn.setIsadd((isLiked == 1) ? 0 : 1);
        apiIn.setResid(type);
        request.callApi("comment/like", apiIn, CommentLike.class);
    }

    public static void sendInvitecard(final Context context, int accountId, int gameId, String gameName) {
        // The same context goes in twice, once for the request base class and once as the context
        // for the result toasts.
        SignedRequest<UcInvitecard> invitecardSignedRequest = new InvitecardCallback(context, context, gameName);
        UcInvitecard.Input apiInvitecard = new UcInvitecard.Input();
        apiInvitecard.setAccountid(accountId);
        apiInvitecard.setGameid(gameId);
        invitecardSignedRequest.callApi("uc/invitecard", apiInvitecard, UcInvitecard.class);
    }

    /**
     * Unlike the other toggles, isLiked is sent unchanged as the like flag and no view or model is
     * touched.
     */
    public static void toggleBoardLike(Context context, String type, int isLiked) {
        SignedRequest<BoardLike> request = new BoardLikeCallback(context);
        BoardLike.Input apiIn = new BoardLike.Input();
        apiIn.setLike(isLiked);
        apiIn.setResid(type);
        request.callApi("board/like", apiIn, BoardLike.class);
    }
}
