/*
 * Bridges the binding to the message protocol. Once connected, it wraps the binder in a Messenger,
 * stores it in the owning NetServiceClient, and sends one request chosen by clientType, which
 * IncomingHandler handles. On disconnection the stored Messenger is cleared, so
 * NetServiceClient.unbind then skips its unregister message.
 */
package com.zenvivel.strong.socket;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.android.lib.api.CookieStoreManager;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;

class NetServiceConnection implements ServiceConnection {
    final NetServiceClient owner;

    NetServiceConnection(NetServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // This is called when the connection with the service has been established; the client
        // sends its request according to its type.
        owner.serviceMessenger = new Messenger(service);
        Message msg;
        try {
            // Type 100 registers (1), 101 registers and starts the socket (3), 102 stops the
            // socket (4), and 103 and 104 mark notices read (8); any other type sends nothing.
            switch (owner.clientType) {
                case 100:
                    msg = Message.obtain(null, 1);
                    // replyTo is what lets the service relay later messages back to this client's
                    // ClientHandler.
                    msg.replyTo = owner.replyMessenger;
                    msg.arg1 = 100;
                    owner.serviceMessenger.send(msg);
                    break;
                case 101:
                    Bundle bundle = new Bundle();
                    // The bundle carries the session cookie, the nickname, thread values from both
                    // avatars, and the configured host and port, under the keys IncomingHandler
                    // reads.
                    final String sessionCookieValue = CookieStoreManager.getInstance().getSessionCookieValue();
                    bundle.putString("idcookievalue", sessionCookieValue);
                    bundle.putString("nickname", UserSession.getInstance().getNickname());
                    bundle.putString("actthread", UserSession.getInstance().getAvatar().getThread());
                    bundle.putString("kfthread", UserSession.getInstance().getAvatarLarge().getThread());
                    bundle.putString("sockethost", StrongConfig.serverIp);
                    bundle.putInt("socketport", StrongConfig.serverPort);
                    msg = Message.obtain(null, 3);
                    // arg1 holds the user id and arg2 the client type, which IncomingHandler
                    // stores as clientId.
                    msg.arg1 = UserSession.getInstance().getUserId();
                    msg.arg2 = 101;
                    msg.setData(bundle);
                    msg.replyTo = owner.replyMessenger;
                    owner.serviceMessenger.send(msg);
                    break;
                case 102:
                    owner.serviceMessenger.send(Message.obtain(null, 4));
                    break;
                case 103:
                case 104:
                    msg = Message.obtain(null, 8);
                    // Type 103 sends arg1 1 and type 104 sends 2, and IncomingHandler passes that
                    // value to resetUnreadCount.
                    msg.arg1 = (owner.clientType == 103) ? 1 : 2;
                    owner.serviceMessenger.send(msg);
                    break;
            }
        } catch (RemoteException e) {
            // In this case the service has crashed before we could even do anything with it
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // This is called when the connection with the service has been unexpectedly disconnected -- that is, its process crashed.
        owner.serviceMessenger = null;
    }
}
