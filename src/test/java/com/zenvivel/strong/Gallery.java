package com.zenvivel.strong;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.AbsListView;

import com.android.lib.photo.PhotoMultiSelectActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertTrue;

/**
 * Pictures on the phone, where the app's gallery finds them (external storage's Pictures folder),
 * and picked in the gallery as a user does.
 */
public final class Gallery {

    private Gallery() {
    }

    /** Plain pictures of the size under the names; the folder that holds them. */
    public static File pictures(int width, int height, String... names) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        for (String name : names) {
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return folder;
    }

    /** The album button of the app's photo dialog, then the gallery's folder and its pictures. */
    public static void pickFromAlbum(Phone phone, File folder) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(R.id.album_btn).performClick();
        pick(phone, folder);
    }

    /** In the gallery: the folder, each of its pictures, 完成. */
    public static void pick(Phone phone, File folder) throws InterruptedException {
        int count = folder.list().length;
        assertTrue(phone.waitFor(() -> phone.texts().contains(folder.getName())));
        phone.clickText(folder.getName());
        assertTrue(phone.waitFor(() -> phone.activity() instanceof PhotoMultiSelectActivity
                && Views.find(phone.activity().getWindow().getDecorView(), AbsListView.class).getChildCount() == count));
        AbsListView grid = Views.find(phone.activity().getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; i < count; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        assertTrue(phone.waitFor(() -> phone.texts().contains("完成")));
        phone.clickText("完成");
    }
}
