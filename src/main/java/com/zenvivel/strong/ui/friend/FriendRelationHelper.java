/*
 * Static helpers for an account's relation code: the label text for a code, the chat-or-follow
 * action behind it, and writing a new code into the group-member rows of that account.
 */
package com.zenvivel.strong.ui.friend;

import android.content.ContentValues;
import android.content.Context;

import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.util.Navigator;

public class FriendRelationHelper {

    /**
     * Code 4 gives the chat label, 2 the followed label, and 0 or 3 the follow label; any other
     * code returns an empty string.
     */
    public static final String getRelationText(int relation) {
        String text = "";
        if (relation == 4) {
            text = "聊天";
        } else if (relation == 2) {
            text = "已关注";
        } else if (relation == 0 || relation == 3) {
            text = "关注";
        }
        return text;
    }

    /**
     * Any relation other than 4 sends a follow, including 2.
     */
    public static void openChatOrFollow(Context context, int relation, int accountid, String nickname, String thread) {
        if (relation == 4) {
            Navigator.openChat(context, thread, nickname, 0, 0);
        } else {
            followAccount(context, accountid, relation);
        }
    }

    private static void followAccount(Context context, int accountid, int followType) {
        new FriendFollowCallback(context, context, accountid, followType).follow(accountid, 1);
    }

    static void saveRelation(Context context, int accountid, int relation) {
        updateRelation(context, accountid, relation);
    }

    /**
     * Updates every row whose accountid matches, so an account that appears in several groups gets
     * the new relation in all of them. Matching no row is not an error.
     */
    public static void updateRelation(final Context context, int accountid, int relation) {
        ContentValues values = new ContentValues();
        values.put("relation", relation);
        context.getContentResolver().update(
                GroupMemberTable.getInstance().getContentUri(
                        100, 0),
                values,
                "accountid=?",
                new String[] {
                    String.valueOf(accountid)
                }
                );
    }
}
