/*
 * Pairs the owning NetService with a client id and its Messenger.
 */
package com.zenvivel.strong.socket;

import android.os.Messenger;

class ClientInfo {

    ClientInfo(NetService net) {
        this.service = net;
    }

    final NetService service;

    int clientId;

    Messenger messenger;
}
