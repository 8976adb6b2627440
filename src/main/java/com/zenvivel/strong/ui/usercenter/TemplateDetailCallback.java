/*
 * Completes the game section of a user card when the template layout is not stored locally.
 * bindCard starts this TemplateLoader with the template id. When the detail arrives, it parses the
 * layouts and binds the user's template data into the game nickname and area views, as bindCard
 * does for a stored layout. If binding returns false, it enables the invite view through
 * setupChatClick.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.taxonomy.VoteTemplateHelper;
import com.zenvivel.strong.util.TemplateLoader;

class TemplateDetailCallback extends TemplateLoader {

    final UserCardHelper outer;
    final Common.TemplateUserdata userdata;
    final TextView nameView;
    final TextView levelView;
    final View inviteView;
    final Context context;
    final int accountId;
    final int gameId;
    final String gameName;


    TemplateDetailCallback(UserCardHelper outer, Context context, String str, Common.TemplateUserdata userdata, TextView textView, TextView levelText, View inviteV, Context ctx, int accid, int gid, String nickName) {
        super(context, str);
        this.outer = outer;
        this.userdata = userdata;
        this.nameView = textView;
        this.levelView = levelText;
        this.inviteView = inviteV;
        this.context = ctx;
        this.accountId = accid;
        this.gameId = gid;
        // gameName is filled from the nickName parameter, which bindCard supplies with the game's
        // name.
        this.gameName = nickName;
    }

    @Override
    protected void onLoaded(Common.TemplateDetail detail) {
        super.onLoaded(detail);
        // The card is already visible by this point, so the placeholder texts set by bindCard are
        // replaced after the card has appeared.
        boolean res = VoteTemplateHelper.bindVoteOptions(this.userdata.getTemplatedata(), VoteTemplateHelper.parseTemplateFields(detail.getLayouts()), this.nameView, this.levelView);
        if (!res) {
            // A false result falls back to the invite action, the same as the stored-layout branch
            // in bindCard.
            outer.setupChatClick(inviteView, context, accountId, gameId, gameName);
        }
    }

}
