/*
 * Starts NetService when the device finishes booting, but only if the saved socket info holds an
 * account; other broadcasts are ignored.
 */
package com.zenvivel.strong.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenvivel.strong.socket.NetService;

public class BootBroadcast extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
			SharedPreferences sharedSocket=PrefsUtil.getPreferences(context, "socketinfo");
			int accountId = sharedSocket.getInt("accountid", -1);
			String hdc = sharedSocket.getString("hdc", "");
			sharedSocket.getString("nickname", "");
			// -1 and the empty string are the read defaults, so these checks pass only when both
			// values were actually saved.
			if(accountId!=-1 && !hdc.equals("")){
			     // 启动要启动的服务
			     context.startService(new Intent(context, NetService.class));
			}
		}
	}

}
