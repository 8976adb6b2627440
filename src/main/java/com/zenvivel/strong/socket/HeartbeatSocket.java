/*
 * Adds login and a heartbeat to SocketClient. Each new connection first sends an authentication
 * packet (type 6) with the stored account id and cookie, then starts the ping cycle. Pings (type
 * 4) repeat every five minutes, and if onPong does not arrive within 30 seconds, PingTimeoutTask
 * restarts the connection. Each received packet is handed to a new MessageReceiver with the
 * NetService as its listener.
 */
package com.zenvivel.strong.socket;

import android.os.Handler;

import com.zenvivel.strong.model.manual.Packet.PacketHeartbeat;
import com.zenvivel.strong.util.CommonUtils;

public class HeartbeatSocket extends SocketClient {

    private NetService service;

    protected int accountId = 0;

    protected String cookie = "";

    public HeartbeatSocket(String host, int port) {
        super(host, port);
    }

    @Override
    protected void onConnected2() {
        super.onConnected2();
        send2((byte) 6, (byte) 0, PacketBuilder.buildAuthPacket(accountId, cookie));
        startPing();
    }

    @Override
    protected void onDisconnected2() {
        super.onDisconnected2();
        cancelPing();
    }

    @Override
    protected void onRecv2(byte type, byte format, String data) {
        super.onRecv2(type, format, data);

        MessageReceiver receiver = new MessageReceiver();
        receiver.setListener(service);
        receiver.start(this, accountId, type, format, data);
    }


    /**
     * Switching to a different account stops the running thread first. With the same account the
     * connection is kept, and when start reports a thread already running, the ping cycle is
     * restarted instead, which sends a ping at once.
     */
    public void connect(NetService service, int accountId, String cookie) {
        if (this.accountId != 0 && this.accountId != accountId) {
            stop();
        }

        this.accountId = accountId;
        this.cookie = cookie;

        if (this.service == null) {
            this.service = service;
        }

        boolean started = super.start();
        CommonUtils.log("socket", "start socket:" + started);
        if (!started) {
            startPing();
        }
    }

    /**
     * Built on the constructing thread's Looper, so the ping and timeout tasks run on that thread
     * and not on the socket thread.
     */
    private Handler handler = new Handler();

    private Runnable pingRunnable = new PingTask(this);

    private Runnable timeoutRunnable = new PingTimeoutTask(this);

    public void startPing() {
        sendPing();

        handler.removeCallbacks(pingRunnable);
        handler.removeCallbacks(timeoutRunnable);

        handler.postDelayed(pingRunnable, 1000 * 60 * 5);
        handler.postDelayed(timeoutRunnable, 1000 * 30);
    }

    public void cancelPing() {
        handler.removeCallbacks(pingRunnable);
        handler.removeCallbacks(timeoutRunnable);
    }

    public void onPong(PacketHeartbeat bean) {
        log(TAG, "socket onRecvPing() delay:" + (System.currentTimeMillis() - Long.valueOf(bean.getTimestamp())));
        handler.removeCallbacks(timeoutRunnable);
    }

    private void sendPing() {
        log(TAG, "socket ping()");
        send2((byte) 4, (byte) 0, PacketBuilder.encodeHeartbeat());
    }
}
