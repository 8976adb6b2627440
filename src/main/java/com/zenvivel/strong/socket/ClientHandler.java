/*
 * Runs on the app side of the service link and turns the messages NetService relays into UI
 * effects. Kick-off (5) and auth failure (6) show a centered toast and open the login screen,
 * unread notices (7) post a home refresh event, notice data (9) shows an experience box, and badge
 * data (10) updates badges. NetServiceClient creates it as the target of its reply Messenger, so
 * these codes match the ones IncomingHandler forwards.
 */
package com.zenvivel.strong.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.home.HomeRefreshEvent;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.widget.ExpBoxView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 处理传入的消息
 */
class ClientHandler extends Handler {
    final NetServiceClient owner;

    ClientHandler(NetServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
            case 6:
                // Codes 5 and 6 share one path and differ only in the toast text: kicked offline
                // for 5, authorization failed for 6.
                final String toastMsg = (msg.what == 5) ? "被踢下线" : "授权失败";
                Toast toast = Toast.makeText(owner.context, toastMsg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The login screen opens only when the client was built with a BaseActivity
                // context; with any other context the user sees only the toast.
                if (owner.context instanceof BaseActivity) {
                    ((BaseActivity)owner.context).startRouterActivity("LoginActivity");
                }

                break;
            case 7: {
                int noteCount = msg.arg1;
                //更新首页通知未读状态
                HomeRefreshEvent event = new HomeRefreshEvent();
                // count is always 0 and only hasUnread carries information, true for any nonzero
                // arg1: arg1 3 gives true, arg1 0 gives false.
                event.count = 0;
                event.hasUnread = noteCount != 0;
                EventBus.getDefault().post(event);
            }
            break;
            case 9: {
                final Bundle data = msg.getData();
                // The box is shown only while the app is in the foreground, and any missing Bundle
                // key reads as 0.
                if (!CommonUtils.isAppInBackground(StrongApplication.getInstance())) {
                    ExpBoxView.create(StrongApplication.getInstance(),
                            data.getInt(ExpBoxView.levelKey, 0),
                            data.getInt(ExpBoxView.expKey, 0),
                            data.getInt(ExpBoxView.maxExpKey, 0),
                            data.getInt(ExpBoxView.xpKey, 0),
                            data.getInt(ExpBoxView.oldLevelKey, 0),
                            data.getInt(ExpBoxView.oldExpKey, 0),
                            data.getInt(ExpBoxView.oldMaxExpKey, 0)).show();
                }
            }
            break;
            case 10: {
                final Bundle data = msg.getData();
                // The class loader must be set before reading the list, so that the Bundle can
                // rebuild its BadgeInfo entries.
                data.setClassLoader(Common.BadgeInfo.class.getClassLoader());
                final ArrayList<Common.BadgeInfo> badges = data.getParcelableArrayList("infos");
                final String swf = data.getString("message");
                final String key = data.getString("ts");
                BadgeManager.getInstance().updateBadges(badges, swf, key);
                // Type 4 counts the new feed messages, which the feed's header and inbox read.
                for (Common.BadgeInfo badge : badges) {
                    if (badge.type == 4) {
                        // Each type-4 badge overwrites feed_msg_count in the current_user
                        // preferences, so if several arrive the last one wins; commit writes
                        // synchronously.
                        PrefsUtil.getPreferences(owner.context, "current_user").edit()
                                .putInt("feed_msg_count", badge.count).commit();
                    }
                }
            }
            break;
            default:
                // Any other code falls through to the default Handler behavior.
                super.handleMessage(msg);
        }
    }

}
