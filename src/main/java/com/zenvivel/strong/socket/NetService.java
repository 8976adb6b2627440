/*
 * Android service that owns the single HeartbeatSocket and exposes it to bound clients through a
 * Messenger. On start it reloads the saved account id, cookie, nickname, host and port, and it
 * connects when both an account and a cookie are present. startSocket saves the account id, cookie
 * and nickname again and then connects. Socket events arriving through the SocketListener methods
 * become Messages with fixed what codes, sent to the service's own messenger, whose
 * IncomingHandler receives them.
 */
package com.zenvivel.strong.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zenvivel.strong.model.Common.BadgeInfo;
import com.zenvivel.strong.model.manual.SocketInfo;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.widget.ExpBoxView;

import java.util.ArrayList;

public class NetService extends Service implements SocketListener {

    ArrayList<ClientInfo> clients = new ArrayList<ClientInfo>();

    /**
     * Bound clients get this messenger's binder from onBind, and the socket callbacks below also
     * send through it.
     */
    final Messenger messenger = new Messenger(new IncomingHandler(this));

    private HeartbeatSocket socket; // socket网络接口

    @Override
    public void onCreate() {
        super.onCreate();

        CommonUtils.log("netservice oncreate socket client:" + socket);
        socket = new HeartbeatSocket(SocketInfo.sSocketHost, SocketInfo.sSocketPort);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        {
            SharedPreferences preferences = PrefsUtil.getPreferences(this, "socketinfo");

            int accountId = preferences.getInt("accountid", -1);
            String cookie = preferences.getString("hdc", "");
            String nickname = preferences.getString("nickname", "");
            String sHost = preferences.getString("host", SocketInfo.sSocketHost);
            int sPort = preferences.getInt("port", SocketInfo.sSocketPort);
            CommonUtils.log("netservice socket onstartcommand accountid:" + accountId
                    + ", cookie:" + (cookie == null || cookie.equals("") ? "" : "***")
                    + ", sHost:" + sHost
                    + ", sPort:" + sPort);

            // -1 is the default passed to getInt, so it means no account was saved; an empty
            // cookie also skips connecting.
            if (accountId != -1 && !cookie.equals("")) {
                startSocket(nickname, accountId, cookie, sHost, sPort);
            } else {
                CommonUtils.log("netservice onstartcommand fail");
            }
        }
        // A sticky restart can deliver a null intent; the block above does not use the intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CommonUtils.log("service onunbind");

        return super.onUnbind(intent);
    }

    /**
     * Only ids -1 and -2 act: the socket thread is stopped, then what 5 is sent for -2 and what 6
     * for -1. Any other id is ignored.
     */
    @Override
    public void onNotice(int id) {
        try {
            switch (id) {
                case -1:
                case -2:
                    socket.stop();

                    CommonUtils.log("socket netservice onreced type:" + id);

                    messenger.send(Message.obtain(null, id == -2 ? 5 : 6));
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKick(int reason) {
        try {
            // what 7 carries the kick reason in arg1 and -1 in arg2.
            messenger.send(Message.obtain(null, 7, reason, -1));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCounters(int mLetter, int sysLetter, int penddingLetter, int fans,
                           int frenzy,
                           int b_new, int auditing) {
        // Each counter is stored under an ExpBoxView key in argument order, from levelKey for
        // mLetter to oldMaxExpKey for auditing, and the bundle goes out as what 9.
        Bundle data = new Bundle();
        data.putInt(ExpBoxView.levelKey, mLetter);
        data.putInt(ExpBoxView.expKey, sysLetter);
        data.putInt(ExpBoxView.maxExpKey, penddingLetter);
        data.putInt(ExpBoxView.xpKey, fans);
        data.putInt(ExpBoxView.oldLevelKey, frenzy);
        data.putInt(ExpBoxView.oldExpKey, b_new);
        data.putInt(ExpBoxView.oldMaxExpKey, auditing);
        try {
            Message message = Message.obtain(null, 9);
            message.setData(data);
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBadgesReceived(ArrayList<BadgeInfo> infos, String ts, String eventName) {
        // The ts argument is stored under "message" and eventName under "ts". The list travels as
        // parcelables in a what 10 message.
        Bundle data = new Bundle();
        data.putParcelableArrayList("infos", infos);
        data.putString("message", ts);
        data.putString("ts", eventName);
        try {
            Message message = Message.obtain(null, 10);
            message.setData(data);
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        socket.stop();
        super.onDestroy();
        CommonUtils.log("service ondestroy");
    }

    public void startSocket(String nickName, final int accountId, String idCookieValue, String sHost, int sPort) {
        CommonUtils.log("socket", "startsocket idCookieValue:" + (idCookieValue == null ? "null" : "***")
                + ", sHost:" + sHost + ", sPort:" + sPort);
        SocketInfo socketInfo = SocketInfo.getInstance();
        socketInfo.setAccountid(accountId);
        socketInfo.setNickname(nickName);
        socketInfo.setIdCookieValue(idCookieValue);

        // The static host and port are what onCreate uses for the next HeartbeatSocket; they are
        // not written to the preferences here.
        SocketInfo.sSocketHost = sHost;
        SocketInfo.sSocketPort = sPort;

        SharedPreferences preferences = getSharedPreferences("socketinfo", Context.MODE_PRIVATE);
        preferences.edit().putInt("accountid", accountId).putString("hdc", idCookieValue)
                .putString("nickname", nickName).commit();

        // The address is read only when the socket thread opens a new channel. If a thread is
        // already running for the same account, the new host and port take effect on its next
        // reconnect.
        socket.setAddress(sHost, sPort);
        socket.connect(this, accountId, idCookieValue); // 启动socket连接
    }

    public void stopSocket() {
        socket.stop();
    }
}
