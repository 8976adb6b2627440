/*
 * Lets a screen talk to NetService through Messengers. bind starts the binding,
 * NetServiceConnection then fills serviceMessenger and sends the request for clientType, and
 * replies come back through replyMessenger to ClientHandler. unbind only acts after bind has set
 * bound, and it leaves context null.
 */
package com.zenvivel.strong.socket;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class NetServiceClient {
    //发送服务消息
    Messenger serviceMessenger = null;
    //接收服务消息
    final Messenger replyMessenger = new Messenger(new ClientHandler(this));
    //服务连接
    private ServiceConnection connection = new NetServiceConnection(this);

    Context context;
    int clientType;
    private boolean bound;

    public NetServiceClient(Context context, int clientType) {
        this.context = context;
        this.clientType = clientType;
    }

    public void bind() {
        context.bindService(new Intent(context, NetService.class), connection, Context.BIND_AUTO_CREATE);
        // bound becomes true whatever bindService returns; it gates unbind, so a second unbind
        // does nothing.
        bound = true;
    }

    public void bindWithType(int clientType) {
        this.clientType = clientType;
        bind();
    }

    public void unbind() {
        // Any clientType outside 100 to 104 leaves the binding in place.
        switch (clientType) {
            // 100、101 类型的客户端解绑前先向服务注销
            case 100:
            case 101:
                if (bound) {
                    if (serviceMessenger != null) {
                        try {
                            // The unregister is skipped while serviceMessenger is null, and a
                            // RemoteException is ignored, so unbinding still happens in both
                            // cases.
                            Message msg = Message.obtain(null, 2);
                            msg.replyTo = replyMessenger;
                            msg.arg1 = clientType;
                            serviceMessenger.send(msg);
                        } catch (RemoteException e) {

                        }
                    }
                    context.unbindService(connection);
                    bound = false;
                    context = null;
                }
                break;
            case 102:
            case 103:
            case 104:
                // Types 102 to 104 never register with the service, so they only unbind.
                if (bound) {
                    context.unbindService(connection);
                    bound = false;
                    context = null;
                }
                break;
        }
    }
}
