package com.zenvivel.strong.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Stops its session when the audio output is about to become noisy, e.g. headphones pulled out.
 */
class BecomingNoisyReceiver extends BroadcastReceiver {
    final AudioSession session;

    BecomingNoisyReceiver(AudioSession session) {
        this.session = session;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && session.isPlaying()) {
            session.stop();
        }
    }
}
