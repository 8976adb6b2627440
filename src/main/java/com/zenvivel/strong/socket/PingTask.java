/*
 * Runnable that restarts the heartbeat cycle by calling startPing on its socket.
 */
package com.zenvivel.strong.socket;

class PingTask implements Runnable {

    final HeartbeatSocket socket;

    PingTask(HeartbeatSocket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        socket.startPing();
    }
}
