/*
 * Lets the user choose the class picture. Tapping the upload button or the photo sends message 3
 * with value 2 to the host. Picked files come back through onPhotosSelected, which is registered
 * as the photo listener once the activity exists. The first picked path is kept in avatarPath and
 * shown as a 75 dp thumbnail, and isAvatarSet alerts the user when no path has been picked.
 */
package com.zenvivel.strong.ui.board.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.util.BitmapLoader;
import com.android.lib.photo.PhotoResultListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

public class CreateClassPhotoFragment extends BaseFragment implements View.OnClickListener, PhotoResultListener {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.create_class_photo, container, false);

        rootView.findViewById(R.id.upload_btn).setOnClickListener(this);
        rootView.findViewById(R.id.upload_photo).setOnClickListener(this);

        return rootView;
    }

    @Override
    protected void onAfterActivityCreated(Bundle savedInstanceState)
    {
        super.onAfterActivityCreated(savedInstanceState);

        // Registers this fragment so that onPhotosSelected receives the picked image paths.
        setOnGetPhotoDataListener2(this);
    }

    @Override
    public void onClick(View v)
    {
        // Both clickable views send the same message, so the view id is not checked.
        sendMessage(3, Integer.valueOf(2));
    }

    @Override
    public void onPhotosSelected(int requestCode, ArrayList<String> imageFiles) {
        // Only the first path is kept. A later pick replaces the earlier one.
        avatarPath = imageFiles.get(0);

        ImageView photo = (ImageView)rootView.findViewById(R.id.upload_photo);
        // Passes 75 dp, converted to pixels, as both size arguments to BitmapLoader.decodeFile for
        // the preview.
        photo.setImageBitmap(BitmapLoader.decodeFile(avatarPath, CommonUtils.dpToPx(75.0f,getActivity()), CommonUtils.dpToPx(75.0f,getActivity())));
    }

    private String avatarPath = null;

    public String getAvatarPath() {
        return avatarPath;
    }

    public boolean isAvatarSet()
    {
        // A null path and an empty path both count as unset.
        if (avatarPath == null || avatarPath.equals("")) {
            AlertMessage alert = new AlertMessage();
            alert.setTitle("提示");
            alert.setMessage("需要上传班级头像");
            alert.setNegativeText(getString(R.string.ok));
            sendMessage(2, alert);
            return false;
        }

        return true;
    }
}
