/*
 * Shows or hides the chat fragment's offline banner on each connectivity broadcast it receives,
 * based on the active network's state.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.ConnectionReceiver;

class NetworkStateReceiver extends ConnectionReceiver {

    final ChatListFragment chatFragment;

    NetworkStateReceiver(ChatListFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The banner's container is hidden only when an active network exists and reports itself
        // connected. A missing ConnectivityManager or no active network both show it. The receiver
        // reaches directly into chatFragment.networkOffView, so that view must exist before any
        // broadcast arrives.
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if ((ni != null) && (ni.isConnected())) {
                chatFragment.networkOffView.findViewById(R.id.container).setVisibility(View.GONE);
            } else {
                chatFragment.networkOffView.findViewById(R.id.container).setVisibility(View.VISIBLE);
            }
        } else {
            chatFragment.networkOffView.findViewById(R.id.container).setVisibility(View.VISIBLE);
        }
    }

}
