/*
 * Runs inside NetService and dispatches what its Messenger receives, keeping the service's shared
 * clients list of reply Messengers. Clients register (1), unregister (2), or register and start
 * the socket (3), and the service can also be told to stop the socket (4) or reset an unread count
 * (8). Codes 5, 6, 7, 9 and 10 are relayed to the first matching registered client, where
 * ClientHandler handles them. A client whose send throws RemoteException is dropped from the list.
 */
package com.zenvivel.strong.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.zenvivel.strong.model.manual.SocketInfo;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.NotificationHelper;

/**
 * 处理传入的消息.
 */
class IncomingHandler extends Handler {
    final NetService service;

    IncomingHandler(NetService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: { // 注册客户端
                // The caller's replyTo is stored so that later relays can reach it, and arg1 is
                // the client type, for example 100 from NetServiceConnection.
                ClientInfo cm = new ClientInfo(service);
                cm.messenger = msg.replyTo;
                cm.clientId = msg.arg1;
                service.clients.add(cm);
            }
            break;
            case 2: { // 注销客户端
                // Only the first entry with a matching id is removed, and the break right after
                // remove ends the loop before it goes on over the changed list.
                for (ClientInfo cm : service.clients) {
                    if (cm.clientId == msg.arg1) {
                        service.clients.remove(cm);
                        break;
                    }
                }
            }
            break;
            case 3: { // 启动 socket
                // arg1 carries the user id and arg2 the client id, and the bundle keys are the
                // ones NetServiceConnection fills for client type 101.
                int userId = msg.arg1;
                Bundle data = msg.getData();
                String idcookievalue = data.getString("idcookievalue");
                String nickname = data.getString("nickname");
                String actthread = data.getString("actthread");
                String kfthread = data.getString("kfthread");
                SocketInfo.getInstance().setActThread(actthread);
                SocketInfo.getInstance().setKfThread(kfthread);
                // Host and port go into SocketInfo's static fields before startSocket, which
                // receives the same values.
                SocketInfo.sSocketHost = data.getString("sockethost");
                SocketInfo.sSocketPort = data.getInt("socketport");
                // The starting client is registered the same way as in case 1, so it also receives
                // later relays.
                ClientInfo cm = new ClientInfo(service);
                cm.messenger = msg.replyTo;
                cm.clientId = msg.arg2;
                service.clients.add(cm);
                service.startSocket(nickname, userId, idcookievalue, SocketInfo.sSocketHost, SocketInfo.sSocketPort);
            }
            break;
            case 4: { // 停止 socket
                CommonUtils.log("service stop socket");
                service.stopSocket();
            }
            break;
            case 5: { // 被踢下线
                for (ClientInfo cm : service.clients) {
                    //被踢下线后，只发消息给第一个类型为 100 的客户端
                    if (cm.clientId == 100) {
                        CommonUtils.log("service socket kick off");
                        try {
                            // If the send fails, the unreachable client is removed and the loop
                            // still stops, so no other client gets the message.
                            cm.messenger.send(Message.obtain(null, 5));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            service.clients.remove(cm);
                        }
                        break;
                    }
                }
            }
            break;
            case 6: { // 授权失败
                for (ClientInfo cm : service.clients) {
                    CommonUtils.log("socket msg_socket_auth_failed cm.type:" + cm.clientId);
                    // Auth failure goes to whichever type-100 or type-101 client comes first in
                    // the list.
                    if (cm.clientId == 100 || cm.clientId == 101) {
                        try {
                            cm.messenger.send(Message.obtain(null, 6));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            service.clients.remove(cm);
                        }
                        break;
                    }
                }
            }
            break;
            case 7: { // 通知未读数
                for (ClientInfo cm : service.clients) {
                    if (cm.clientId == 100) {
                        try {
                            // The unread count travels in arg1, and arg2 is -1, which
                            // ClientHandler does not read.
                            cm.messenger.send(Message.obtain(null, 7, msg.arg1, -1));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            service.clients.remove(cm);
                        }
                        break;
                    }
                }
            }
            break;
            case 8: { // 通知已读
                // arg1 is passed through unchanged; NetServiceConnection sends 1 for client type
                // 103 and 2 for type 104.
                NotificationHelper.getInstance().resetUnreadCount(msg.arg1);
            }
            break;
            case 9: { // 转发 notice 数据
                for (ClientInfo cm : service.clients) {
                    if (cm.clientId == 100) {
                        try {
                            final Message m = Message.obtain(null, 9);
                            // A new Message is obtained for the relay because msg still belongs to
                            // this dispatch; only its Bundle is reused.
                            m.setData(msg.getData());
                            cm.messenger.send(m);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            service.clients.remove(cm);
                        }
                        break;
                    }
                }
            }
            break;
            case 10: { // 转发徽章数据
                for (ClientInfo cm : service.clients) {
                    if (cm.clientId == 100) {
                        try {
                            final Message m = Message.obtain(null, 10);
                            // Handled like case 9, but with the badge Bundle, which ClientHandler
                            // reads through the keys infos, message and ts.
                            m.setData(msg.getData());
                            cm.messenger.send(m);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            service.clients.remove(cm);
                        }
                        break;
                    }
                }
            }
            break;
            default:
                super.handleMessage(msg);
        }
    }
}
