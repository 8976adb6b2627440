/*
 * Starts NetService once the device finishes booting, but only when the "socketinfo" preferences
 * already hold an account id and a non-empty hdc value.
 */
package com.zenvivel.strong.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenvivel.strong.socket.NetService;
import com.zenvivel.strong.util.PrefsUtil;

public class BootBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // 开机启动服务
            SharedPreferences comment = PrefsUtil.getPreferences(context, "socketinfo");
            int accountid = comment.getInt("accountid", -1);
            String hdc = comment.getString("hdc", "");
            String nickname = comment.getString("nickname", "");
            // The defaults act as "unset" markers, -1 for accountid and "" for hdc, so with
            // nothing saved the service is not started.
            if (accountid != -1 && !hdc.equals("")) {
                context.startService(new Intent(context, NetService.class));
            }
        }
    }
}
