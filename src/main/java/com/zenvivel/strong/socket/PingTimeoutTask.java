/*
 * Runnable posted by HeartbeatSocket.startPing that fires when no pong arrives within 30 seconds:
 * it cancels pings, stops the socket thread and starts a new one.
 */
package com.zenvivel.strong.socket;

class PingTimeoutTask implements Runnable {

    final HeartbeatSocket socket;

    PingTimeoutTask(HeartbeatSocket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        SocketClient.log(SocketClient.TAG, "socket ping timeout");
        SocketClient.log(SocketClient.TAG, "socket reconnect");

        // 取消ping
        socket.cancelPing();

        // 关闭连接
        socket.stop();

        // 开始连接
        socket.start();
    }

}
