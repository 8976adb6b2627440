/*
 * Checks that PhotoProxy.compressPhotos turns a list of picture paths into thumbnail paths. A real
 * JPEG comes back resized with its proportions kept, while a file that does not decode as a
 * picture yields no entry. Native graphics mode lets BitmapFactory read the real file contents, so
 * the sizes decoded below are the ones written.
 */
package com.android.lib.photo;

import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;

import com.android.lib.LibTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoProxyTest {

    @Test
    public void resizesAPictureThroughTheNativeLibrary() throws Exception {
        File source = File.createTempFile("photo", ".jpg");
        // The picture is 400 by 300 pixels: with the longer side scaled to 640, the shorter
        // becomes 300 × 640 / 400 = 480, which the asserts below check.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", source);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ArrayList<String> thumbs = new PhotoProxy(activity).compressPhotos(new ArrayList<String>(Collections.singletonList(source.getPath())), 15);

        assertEquals(1, thumbs.size());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without building the bitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbs.get(0), bounds);
        // LOW quality: the longer side scaled to 640
        assertEquals(640, bounds.outWidth);
        assertEquals(480, bounds.outHeight);
        assertTrue(new File(thumbs.get(0)).length() > 0);
    }

    @Test
    public void aFileThatIsNoPictureGivesNoThumbnail() throws Exception {
        File source = File.createTempFile("photo", ".jpg");
        // Three bytes with no image header: compressPhotos is expected to return an empty list,
        // not throw.
        java.nio.file.Files.write(source.toPath(), new byte[] {1, 2, 3});
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ArrayList<String> thumbs = new PhotoProxy(activity).compressPhotos(new ArrayList<String>(Collections.singletonList(source.getPath())), 15);

        assertEquals(0, thumbs.size());
    }
}
