/*
 * Checks that ImageLoader fetches a PNG over HTTP and places it in an ImageView as a
 * BitmapDrawable. Native graphics mode makes the decoded bitmap carry real dimensions, so the
 * width and height assertions test the actual image.
 */
package com.android.lib.image;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.android.lib.LibTestApplication;
import com.android.lib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void loadsAPictureFromTheServerIntoTheView() throws Exception {
        // Width and height differ, so a bitmap with its axes swapped would fail the assertions.
        BufferedImage picture = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        // The server returns the same bytes for every request; "/a.png" only gives the URL a path.
        TestServer server = new TestServer(body -> new Object[] {200, png.toByteArray()});
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ImageView view = new ImageView(activity);
            new ImageRequestBuilder(new ImageLoader(activity)).setUrl("http://" + server.address() + "/a.png").loadInto(view);
            TestServer.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
            // Asserted again because waitFor also returns when its time runs out.
            assertTrue(view.getDrawable() instanceof BitmapDrawable);
            assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
            assertEquals(20, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop();
        }
    }
}
