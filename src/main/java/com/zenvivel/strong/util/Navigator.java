/*
 * Static helpers that each open one screen: build an explicit Intent for the target activity, put
 * the arguments in as extras under the string keys that screen reads, and start it from the given
 * context. Key names differ between screens, for example "gameid" for GameCommentDetailActivity
 * and "game_id" for GameCertificationListActivity, so a new caller must use the key the target
 * expects. openCreateCommentStar and openSettingName cast the context to start an activity for a
 * result, and openUserProfile casts it for other users' ids, so these need an activity context.
 */
package com.zenvivel.strong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.ui.board.chat.ChatActivity;
import com.zenvivel.strong.ui.board.group.BanjiActivity;
import com.zenvivel.strong.ui.board.group.SettingNameActivity;
import com.zenvivel.strong.ui.board.vote.ActiveCenterActivity;
import com.zenvivel.strong.ui.certification.CertificateCreateActivity;
import com.zenvivel.strong.ui.certification.GameCertificationListActivity;
import com.zenvivel.strong.ui.certification.UserGameCertificationListActivity;
import com.zenvivel.strong.ui.commentstar.CreateCommentStarActivity;
import com.zenvivel.strong.ui.commentstar.GameCommentDetailActivity;
import com.zenvivel.strong.ui.commentstar.GamePostListActivity;
import com.zenvivel.strong.ui.commentstar.GameViewActivity;
import com.zenvivel.strong.ui.usercenter.UserCardHelper;
import com.zenvivel.strong.ui.usercenter.UsercenterActivity;

public class Navigator {

    /**
     * A gameId of -1 adds no game extras, so the screen opens with no game chosen in advance. Any
     * other id sends id, name and icon together.
     */
    public static void openCertificateCreate(Context context, int gameId, String gameName, String gameIcon) {
        Intent intent = new Intent(context, CertificateCreateActivity.class);
        if (gameId != -1) {
            intent.putExtra("game_id", gameId);
            intent.putExtra("game_name", gameName);
            intent.putExtra("game_icon", gameIcon);
        }
        context.startActivity(intent);
    }

    public static void openGamePostList(Context context, int gameId, String title, int tagId, int tagType) {
        Intent intent = new Intent(context, GamePostListActivity.class);
        intent.putExtra("gameid", gameId);
        intent.putExtra("title", title);
        intent.putExtra("tagid", tagId);
        // The same title goes out under both "title" and "tagname".
        intent.putExtra("tagname", title);
        intent.putExtra("tagtype", tagType);
        context.startActivity(intent);
    }

    public static void openActivityCenter(Context context) {
        Intent intent = new Intent(context, ActiveCenterActivity.class);
        // The address is read from StrongConfig each time this is called.
        intent.putExtra("args_url", StrongConfig.activityUrl);
        context.startActivity(intent);
    }

    public static void openGameCommentDetail(Context context, int gameId, String gameName) {
        Intent intent = new Intent(context, GameCommentDetailActivity.class);
        intent.putExtra("gameid", gameId);
        intent.putExtra("game_name", gameName);
        context.startActivity(intent);
    }

    public static void openGameCommentDetailWithType(Context context, int gameId, String gameName, int type, boolean isGameMaster) {
        Intent intent = new Intent(context, GameCommentDetailActivity.class);
        intent.putExtra("gameid", gameId);
        intent.putExtra("game_name", gameName);
        intent.putExtra("comment_type", type);
        intent.putExtra("is_game_master", isGameMaster);
        context.startActivity(intent);
    }

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException. The result comes
     * back to that activity's onActivityResult with request code 110.
     */
    public static void openCreateCommentStar(Context context, int gameId, String gameName) {
        Intent intent = new Intent(context, CreateCommentStarActivity.class);
        intent.putExtra("gameid", gameId);
        intent.putExtra("game_name", gameName);
        ((BaseActivity) context).startActivityForResult(intent, 110);
    }

    public static void openConsumptionWebview(Context context) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // A fixed page address, sent with args_model 1 as extras for WebviewActivity.
        intent.putExtra("args_url", "http://www.portal.example/html/consumption.php");
        intent.putExtra("args_model", 1);
        context.startActivity(intent);
    }

    public static void openUserGameCertificationList(Context context, int accountId, int gameId, String gameName) {
        Intent intent = new Intent(context, UserGameCertificationListActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("gameid", gameId);
        intent.putExtra("game_name", gameName);
        context.startActivity(intent);
    }

    public static void openGameCertificationList(Context context, int gameId, String gameName) {
        Intent intent = new Intent(context, GameCertificationListActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_name", gameName);
        context.startActivity(intent);
    }

    public static void openGameCertificationListWithTitle(Context context, int gameId, String gameName, String gameIcon, String title) {
        Intent intent = new Intent(context, GameCertificationListActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_name", gameName);
        intent.putExtra("game_icon", gameIcon);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openGameView(Context context, int gameId, String gameName) {
        Intent intent = new Intent(context, GameViewActivity.class);
        intent.putExtra("gameid", gameId);
        intent.putExtra("title", gameName);
        context.startActivity(intent);
    }

    public static void openUserCenter(Context context, int accountId) {
        // Ids of 100 or below return at once, with nothing opened and no message.
        if (accountId > 100) {
            Intent intent = new Intent(context, UsercenterActivity.class);
            intent.putExtra("args_accountid", accountId);
            context.startActivity(intent);
        }
    }

    public static void openUserProfile(Context context, int accountId, int larg) {
        // The signed-in user's own id opens the user center. Any other id shows a card over the
        // current screen, which needs the context to be a BaseActivity.
        if (accountId == UserSession.getInstance().getUserId()) {
            openUserCenter(context, accountId);
        } else {
            openUserProfileFromActivity(((BaseActivity) context), accountId, larg);
        }
    }

    /**
     * 显示用户信息
     */
    private static void openUserProfileFromActivity(BaseActivity activity, int accountId, int larg) {
        // Same threshold as openUserCenter, so ids of 100 or below show no card. larg is passed to
        // showCard unchanged.
        if (accountId > 100) {
            UserCardHelper.getInstance().showCard(activity, accountId, larg);
        }
    }

    /**
     * 打开聊天界面
     *
     * @param thread  频道
     */
    public static void openChat(Context context, String thread, String title, int threadType, int gameid) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("thread", thread);
        intent.putExtra("title", title);
        intent.putExtra("thread_type", threadType);
        // The gameid parameter is sent under the "groupid" key.
        intent.putExtra("groupid", gameid);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a ChatActivity is already in the task, the activities
        // above it are closed rather than a second chat being stacked on top. setFlags replaces
        // any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 设置名字
     */
    public static void openSettingName(Context context, int type, String name, int groupId) {
        // The context must be an Activity because of the cast below, and the result comes back
        // with request code 111.
        Intent intent = new Intent(context, SettingNameActivity.class);
        intent.putExtra("args_type", type);
        intent.putExtra("args_name", name);
        intent.putExtra("args_group_id", groupId);
        ((Activity) context).startActivityForResult(intent, 111);
    }

    /**
     * 展示班级信息界面
     */
    public static void openBanji(Context context, String thread, int groupId, String title, int groupType, int threadType, int gameId) {
        Intent intent = new Intent(context, BanjiActivity.class);
        intent.putExtra("thread", thread);
        intent.putExtra("groupid", groupId);
        intent.putExtra("title", title);
        intent.putExtra("type", groupType);
        intent.putExtra("thread_type", threadType);
        intent.putExtra("gameid", gameId);
        context.startActivity(intent);
    }

    /**
     * 根据thread的类型打开对应的界面
     */
    public static void openThreadByType(Context context, int threadType, String thread, String title, int groupType, int groupId) {
        // Example: type 210 opens ChatActivity with groupId as its "groupid", 220 or 230 opens
        // BanjiActivity with gameId 0, and any other type does nothing.
        if (threadType == 210) {
            Navigator.openChat(context, thread, title, 210, groupId);
        } else if (threadType == 220
                || threadType == 230) {
            Navigator.openBanji(context, thread, groupId, title, groupType, threadType, 0);
        }
    }
}
