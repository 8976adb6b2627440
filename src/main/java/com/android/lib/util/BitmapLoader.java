package com.android.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.lib.base.AppConfig;
import com.android.lib.base.StorageConfig;

import java.io.File;
import java.io.IOException;

/**
 * Decoding and shaping of local pictures.
 */
public class BitmapLoader {

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at or above the
     * wanted size; 0 for a side means no limit. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        ImageSize size = getImageSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while ((maxWidth > 0 && size.width / (options.inSampleSize * 2) >= maxWidth || maxWidth <= 0)
                && (maxHeight > 0 && size.height / (options.inSampleSize * 2) >= maxHeight || maxHeight <= 0)
                && (maxWidth > 0 || maxHeight > 0)) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The picture's size read from its header, 0x0 when it is no picture.
     */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Scales down, keeping the aspect, so that neither side exceeds size; smaller pictures are
     * returned as they are.
     */
    public static Bitmap resize(Bitmap bitmap, int size) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= size) {
            return bitmap;
        }
        float scale = size / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The centred square of the shorter side.
     */
    public static Bitmap toSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    /**
     * The centred square cut to a circle, transparent outside it.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        Bitmap square = toSquare(bitmap);
        int side = square.getWidth();
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new android.graphics.BitmapShader(square, android.graphics.Shader.TileMode.CLAMP,
                android.graphics.Shader.TileMode.CLAMP));
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        return output;
    }

    /**
     * A new, empty JPEG file in the app's photo folder for the camera to write.
     */
    public static File createImageFile(Context context) throws IOException {
        StorageConfig config = AppConfig.getInstance().getStorageConfig();
        File dir = config != null ? new File(config.getPhotoDir(context)) : new File(context.getCacheDir(), "photos");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not mkdir " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        file.createNewFile();
        return file;
    }
}
