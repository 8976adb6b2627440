/*
 * Reads a whole file into memory, copying 8 KB chunks into a growing buffer until the stream ends.
 */
package com.android.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {

    /**
     * The whole file; what was read before an I/O error is returned.
     */
    public static byte[] readBytes(String path) throws FileNotFoundException {
        // A missing file throws here, before any reading, and that is the only exception the
        // caller sees.
        FileInputStream in = new FileInputStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A read error is logged and ends the loop.
            e.printStackTrace();
        } finally {
            try {
                // Closing runs whether the read finished or failed, so the file handle is released
                // either way.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }
}
