/*
 * Handles a finished voice download. It saves the bytes to the voices directory, then plays the
 * file only if the view still has the mark the download was tagged with. Otherwise it resets the
 * view to NORMAL.
 */
package com.zenvivel.strong.widget;

import java.io.File;

import com.android.lib.image.FileDownloadRequest;
import com.android.volley.Response;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.f.AudioHub;
import com.zenvivel.strong.f.AudioSession;
import com.zenvivel.strong.f.SessionListener;
import com.zenvivel.strong.util.CommonUtils;

class VoiceResponseListener implements Response.Listener<byte[]> {

    final VoicePlayView view;

    VoiceResponseListener(VoicePlayView vv) {
        view = vv;
    }

    @Override
    public void onResponse(byte[] response) {
        CommonUtils.log("voice onResponse");
        // The file name is the string form of the view's current URL hash code, so it can begin
        // with a minus sign.
        File imageFile = FileDownloadRequest.saveToFile(response,
                StrongConfig.getVoicesDir(view.getContext()),
                String.valueOf(view.url.hashCode()));
        if (view.getMark() == ((Integer) VoicePlayView.pendingRequest.getTag())
                .intValue()) {
            // Any current playback is stopped first. The tag mark is stored in the player's volume
            // value, which is what setUrl later matches to recognise a clip still playing.
            AudioSession player = AudioHub.getAudioPlayer();
            player.stop();
            player.setVolume(((Integer) VoicePlayView.pendingRequest.getTag())
                    .intValue());
            if (view.getMark() == ((Integer) VoicePlayView.pendingRequest.getTag())
                    .intValue()) {
                player.setListener(view);
            }
            else {
                player.setListener((SessionListener) null);
            }
            // A failed start resets the status. A successful start leaves the change to PLAYING to
            // the onSessionStart callback.
            if (!player
                    .start(imageFile.getAbsolutePath())
                    && view.getMark() == ((Integer) VoicePlayView.pendingRequest
                            .getTag()).intValue()) {
                view.setStatus(VoiceStatus.NORMAL);
            }
        }
        else {
            view.setStatus(VoiceStatus.NORMAL);
        }
    }
}
