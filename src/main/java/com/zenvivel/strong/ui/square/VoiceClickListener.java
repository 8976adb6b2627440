/*
 * On click, asks PhotoUploadVoiceActivity to upload its single recorded voice file, passing
 * single-element arrays of its path, the fixed value 2 and its recorded duration.
 */
package com.zenvivel.strong.ui.square;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {

    final PhotoUploadVoiceActivity activity;

    VoiceClickListener(PhotoUploadVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.uploadVoice(new String[]{activity.voicePath}, new int[]{2}, new int[]{activity.voiceDuration});
    }
}
