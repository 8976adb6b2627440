/*
 * Runs the owner's photo menu in showPhotoMenu's order: delete, upload or delete voice, cancel.
 * Delete only asks for confirmation here. The voice item either opens the upload screen or clears
 * the voice on the server, depending on whether the photo currently has a voice.
 */
package com.zenvivel.strong.ui.square;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.model.PhotoSetvoice;

/**
 * Menu actions for the owner of the photo.
 */
class OwnerMenuListener implements DialogInterface.OnClickListener {
    final PhotoDetailFragment fragment;

    OwnerMenuListener(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch(i) {
            case 0: { // delete photo
                final AlertMessage message = new AlertMessage();
                message.setTitle("提示");
                message.setMessage("确定要删除该图片？");
                message.setPositiveListener(new DeleteConfirmListener(OwnerMenuListener.this));
                // The photo is only deleted if the user then presses the confirmation's positive
                // button, handled by DeleteConfirmListener.
                fragment.sendMessage(2, message);
                break;
            }
            case 1: { // 上传或删除语音
                // With no voice, the upload screen is started with request code 10011, which
                // onActivityResult reads back to apply the new voice.
                if(fragment.photo.voice.length() <= 0) {
                    Intent intent = new Intent(fragment.getActivity(), PhotoUploadVoiceActivity.class);
                    intent.putExtra("args_photo", fragment.photo.photo);
                    intent.putExtra("args_photo_id", fragment.photo.id_);
                    fragment.startActivityForResult(intent, 10011);
                } else {
                    final SignedRequest<PhotoSetvoice> request = new SetVoiceCallback(this, fragment.getActivity());
                    final PhotoSetvoice.Input input = new PhotoSetvoice.Input();
                    // An empty voice string clears the clip. SetVoiceCallback then hides the play
                    // view and resets the local value.
                    input.setVoice("");
                    input.setId_(fragment.photo.id_);
                    request.callApi("photo/setvoice", input, PhotoSetvoice.class, "删除中...");
                }
                break;
            }
            case 2: { // 取消
                dialogInterface.dismiss();
                break;
            }
        }
    }
}
