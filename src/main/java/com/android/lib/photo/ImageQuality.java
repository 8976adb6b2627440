/*
 * Presets that pair a longest-side pixel limit with a JPEG quality; PhotoProxy uses them when it
 * scales and saves images.
 */
package com.android.lib.photo;

public enum ImageQuality
{
    LOW(640, 75), 
    MEDIUM(1024, 80), 
    HIGH(2048, 85);

    private final int maxSize;
    private final int jpegQuality;

    private ImageQuality(final int maxSize, final int jpegQuality) {
        this.maxSize = maxSize;
        this.jpegQuality = jpegQuality;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public int getJpegQuality() {
        return this.jpegQuality;
    }
}
