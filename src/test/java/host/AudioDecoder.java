package host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The host's part of the phone's media player, its decoder: a player given an AMR-NB file learns
 * its length from the file's frames (20 ms each), as the phone's decoder reads it.
 */
@Implements(MediaPlayer.class)
public class AudioDecoder extends ShadowMediaPlayer {

    private static final byte[] AMR = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    /** The speech bits of a frame by its type (the header's bits 3-6): 8-11 silence descriptors, 15 none. */
    private static final int[] FRAME_BITS = { 95, 103, 118, 134, 148, 159, 204, 244, 39, 43, 38, 37, 0, 0, 0, 0 };

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        int length = lengthOf(path);
        if (length >= 0) {
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo(length, 0));
        }
        super.setDataSource(path);
    }

    /** The length in milliseconds of the AMR-NB file at path, or -1 where there is no such file. */
    private static int lengthOf(String path) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(path));
        } catch (IOException | InvalidPathException e) {
            return -1;
        }
        if (!Arrays.equals(Arrays.copyOf(bytes, AMR.length), AMR)) {
            return -1;
        }
        int frames = 0;
        // each frame: a header byte, then its bits rounded up to bytes
        for (int at = AMR.length; at < bytes.length; at += 1 + (FRAME_BITS[(bytes[at] >> 3) & 0x0F] + 7) / 8) {
            frames++;
        }
        return frames * 20;
    }
}
