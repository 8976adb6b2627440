package com.zenvivel.strong.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.home.HomeActivity;

/**
 * Single shared instance, so the unread counters below last for the life of the process and are
 * shared by every caller.
 */
public class NotificationHelper {
    private static NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    private int unreadCount1;
    private int unreadCount2;

    /**
     * Types 1 and 2 collapse into one notification each. The first message shows the payload
     * content, and later ones show a count until resetUnreadCount clears it.
     */
    public void showNotification(Context context, NotificationPayload payload) {
        String title;
        String text;
        switch (payload.getType()) {
            case 1:
                title = context.getString(R.string.app_name);
                // The counter is read here and incremented only further down, so +1 counts the
                // message being shown. For example, two earlier unread messages give 3.
                text = unreadCount1 == 0 ? payload.getContent() : context.getString(R.string.has_received_msg, unreadCount1 + 1);
                break;
            case 2:
                title = context.getString(R.string.app_name);
                text = unreadCount2 == 0 ? payload.getContent() : context.getString(R.string.has_received_msg, unreadCount2 + 1);
                break;
            default:
                title = payload.getTitle();
                text = payload.getContent();
                break;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setWhen(payload.getTimestamp())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("from_notification", true);
        intent.putExtra("from_notification_appurl", payload.getAppUrl());
        // The payload type travels under the msg id key.
        intent.putExtra("from_notification_msg_id", payload.getType());
        intent.putExtra("from_notification_title", payload.getTitle());
        intent.putExtra("from_notification_thread", payload.getThread());
        intent.putExtra("from_notification_thread_type", payload.getThreadType());
        intent.putExtra("from_notification_target_id", payload.getTargetId());
        // An existing HomeActivity on top is reused instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Parents must be added before the target intent, so Back walks up the declared parent
        // chain.
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent. Each new payload overwrites its extras.
        PendingIntent pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pIntent);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)); // make sound
        builder.setAutoCancel(true);
        switch (payload.getType()) {
            case 1:
                unreadCount1++;
                builder.setNumber(unreadCount1);
                break;
            case 2:
                unreadCount2++;
                builder.setNumber(unreadCount2);
                break;
            default:
                // do nothing
        }
        android.app.Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The type doubles as the notification id, so a new payload replaces the visible one of
        // the same type.
        manager.notify(payload.getType(), notification);
    }

    /**
     * Only types 1 and 2 have a counter; any other type is ignored.
     */
    public void resetUnreadCount(int type) {
        switch (type) {
            case 1:
                unreadCount1 = 0;
                break;
            case 2:
                unreadCount2 = 0;
                break;
            default:
                // do nothing
        }
    }
}
