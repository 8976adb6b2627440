/*
 * A layout that plays a voice clip from a URL or a local path and moves through NORMAL,
 * DOWNLOADING and PLAYING. One static download request is shared by every instance and tagged with
 * the mark of the view that started it. The audio player stores the playing view's mark in its
 * volume value. setUrl compares the view's mark against both of these to recover the right status
 * after rebinding. Subclasses react through onStatusChanged and the other empty hook methods.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.lib.image.ImageLoader2;
import com.zenvivel.strong.f.AudioHub;
import com.zenvivel.strong.f.AudioSession;
import com.zenvivel.strong.f.SessionListener;
import com.zenvivel.strong.util.CommonUtils;

public class VoicePlayView extends RelativeLayout implements SessionListener {

    /**
     * Static, so at most one voice download is tracked at a time. Starting a new one cancels the
     * previous one.
     */
    static ImageLoader2 pendingRequest;

    protected VoiceStatus status = VoiceStatus.NORMAL;

    protected boolean autoPlay = false;

    /**
     * Identifies which clip this view is bound to. It is compared with the download tag and with
     * the player's volume value.
     */
    protected int mark = 0;

    protected String url = "";

    public VoicePlayView(Context context) {
        super(context);
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setUrl(String aUrl, boolean aAutoPlay, int aMark) {
        url = aUrl;
        mark = aMark;
        autoPlay = aAutoPlay;
        onAutoPlayChanged(aAutoPlay);

        // Without autoplay the status is left as it was. With autoplay, DOWNLOADING is restored
        // for a matching pending download, and PLAYING is restored for a matching active player,
        // with this view re-registered as the player's listener.
        if (aAutoPlay) {
            if (pendingRequest != null && pendingRequest.getRequest().isPending()
                    && ((Integer) pendingRequest.getTag()).intValue() == mark) {
                setStatus(VoiceStatus.DOWNLOADING);
            }
            else {
                AudioSession player = AudioHub.getAudioPlayer();
                if (player.isPlaying()
                        && player.getVolume() == mark) {
                    player.setListener(this);
                    setStatus(VoiceStatus.PLAYING);
                }
                else {
                    setStatus(VoiceStatus.NORMAL);
                }
            }

            CommonUtils.log("voicev seturl " + toString());
        }
    }

    protected void setAutoPlay(boolean on) {
        autoPlay = on;
        onAutoPlayChanged(on);
    }

    final void setStatus(VoiceStatus aStatus) {
        CommonUtils.log("voicev setstatus oldstatus:" + status
                + " newstatus:" + aStatus + " " + toString());
        status = aStatus;
        onStatusChanged();
    }

    public int getMark() {
        return mark;
    }

    /**
     * Cancels any earlier shared download before replacing it. The new request is tagged with this
     * view's mark so the response and error handlers can tell whether the view moved on. The
     * result is the load call's return value.
     */
    private boolean startDownload() {
        cancelRequest();
        pendingRequest = new ImageLoader2(getContext(),
                new VoiceResponseListener(this),
                new VoiceErrorListener(this));
        pendingRequest.setTag(Integer.valueOf(getMark()));
        return pendingRequest.load(url);
    }

    private void cancelRequest() {
        if (pendingRequest != null && pendingRequest.getRequest() != null) {
            pendingRequest.getRequest().cancel();
        }
    }

    /**
     * Cancels and forgets the shared download, then stops every audio session.
     */
    public static void stopAll() {
        if (pendingRequest != null) {
            pendingRequest.getRequest().cancel();
            pendingRequest = null;
        }

        AudioSession.stopAll();
    }

    /**
     * Only NORMAL and PLAYING act: NORMAL starts playback and PLAYING stops the player. While
     * DOWNLOADING, a tap does nothing.
     */
    protected void triggerPlay() {
        CommonUtils.log("voicev triggerplay" + toString());

        if (status == VoiceStatus.NORMAL) {
            // A non-null URL without "http" in it is played directly as a local path. A null URL
            // goes down the download branch.
            if (url != null && url.indexOf("http") < 0) {
                AudioSession player = AudioHub.getAudioPlayer();
                player.stop();
                player.setVolume(mark);
                player.setListener(this);
                // When start fails, the status is set again to NORMAL, which still triggers
                // onStatusChanged.
                if (!player.start(url)) {
                    setStatus(VoiceStatus.NORMAL);
                }
            }
            else if (startDownload()) {
                setStatus(VoiceStatus.DOWNLOADING);
            }
        }
        else if (status == VoiceStatus.PLAYING) {
            AudioHub.getAudioPlayer().stop();
        }
    }

    protected void onAutoPlayChanged(boolean on) {

    }

    protected void onStatusChanged() {

    }

    protected void onPlayStartedHook(AudioSession session) {

    }

    protected void onPlayStoppedHook(AudioSession session, int code) {

    }

    @Override
    public void onSessionStart(AudioSession session) {
        setStatus(VoiceStatus.PLAYING);
        onPlayStartedHook(session);
    }

    @Override
    public void onSessionStop(AudioSession session, int code) {
        CommonUtils.log("voicev onstop" + toString());
        setStatus(VoiceStatus.NORMAL);
        onPlayStoppedHook(session, code);
    }
}
