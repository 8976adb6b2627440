/*
 * Drives photo picking for a host activity, whose onActivityResult must be forwarded to this
 * class. A dialog from the configured factory starts the camera, the bucket picker or a crop, and
 * their results return under request codes 6, 15 and 7. pickType 1 sends the files to
 * ProcessPhotosTask, which scales each one through a native decoder into LOW and MEDIUM JPEG
 * copies in the cache. pickType 2 routes the image through the system crop and saves the returned
 * bitmap. The results reach the host's onGetPhotoData and any PhotoResultListener.
 */
package com.android.lib.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.android.lib.base.AppConfig;
import com.android.lib.base.BaseActivity;
import com.android.lib.util.BitmapLoader;
import com.android.lib.util.ImageSize;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoProxy {
    /**
     * As used here, the native side holds one decoded bitmap at a time. Load a file resized to a
     * pixel budget, read its size and rows, then delete it.
     */
    public static native void nativeDeleteBitmap();

    public static native int nativeGetBitmapHeight();

    public static native void nativeGetBitmapRow(int n, int[] array);

    public static native int nativeGetBitmapWidth();

    /**
     * Takes a file path and a target pixel count; decodeScaled treats a return of 0 as success.
     */
    private static native int nativeLoadResizedBitmap(String s, int i);

    private Dialog dialog;
    private PhotoCancelListener cancelListener;
    /**
     * At code 6, 1 compresses the shot and any other value crops it; at code 15, 2 crops the first
     * pick and any other value compresses all picks. It defaults to 1 and can be set through
     * showDialog with an Integer or through setPickType.
     */
    private int pickType;

    /**
     * Absolute path of the file the camera was asked to write. showDialog clears it, request code
     * 6 needs it, and saveState keeps it across recreation.
     */
    private String currentPhotoPath;
    PhotoOptions options;
    PhotoResultListener listener;
    /**
     * Set by showDialog; openBucketPicker reads 3 as a single pick and 9 as a multi pick that uses
     * options.
     */
    private int mode;
    /**
     * Held weakly so the proxy does not keep a finished activity alive; getActivity may therefore
     * return null.
     */
    private WeakReference<Activity> activityRef;

    public PhotoProxy(final Activity activity) {
        this.pickType = 1;
        this.activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * The Object argument is applied when it is an Integer pick type or a PhotoOptions, and
     * ignored for other types. The dialog is created once, with the first n, and reused
     * afterwards, so later values of n have no effect.
     */
    public void showDialog(final int mode, final Object o, final int n) {
        if (this.getActivity() != null) {
            this.currentPhotoPath = null;
            this.mode = mode;
            if (o != null) {
                if (o instanceof Integer) {
                    this.pickType = (Integer)o;
                }
                else if (o instanceof PhotoOptions) {
                    this.options = (PhotoOptions)o;
                }
            }
            if (this.dialog == null) {
                this.dialog = AppConfig.getInstance().getPhotoPicker().getDialogFactory().createDialog(this, this.getActivity(), n);
            }
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only successful results are handled; a cancelled camera, crop or picker does nothing
        // here.
        if (this.getActivity() != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6: {
                    // Without a known output file there is nothing to process, so the shot is
                    // dropped.
                    if (resultCode == Activity.RESULT_OK && this.currentPhotoPath != null) {
                        if (this.pickType == 1) {
                            final ArrayList<String> list = new ArrayList<String>();
                            list.add(this.currentPhotoPath);
                            // pickType 1 compresses the single shot in the background instead of
                            // cropping it.
                            new ProcessPhotosTask(this, list, requestCode).execute();
                        }
                        else {
                            this.launchCrop(Uri.fromFile(new File(this.currentPhotoPath)));
                        }
                    }
                    break;
                }
                case 7: {
                    if (intent != null) {
                        if (this.pickType == 2) {
                            Bitmap bitmap;
                            try {
                                // buildCropIntent sets return-data for pickType 2, so the cropped
                                // image comes back as the Bitmap extra named data. A missing
                                // extras bundle throws, and that exception is caught below.
                                bitmap = (Bitmap)intent.getExtras().get("data");
                                if (bitmap == null) {
                                    Toast.makeText(this.getActivity(), "\u83b7\u53d6\u56fe\u7247\u5931\u8d25", 0).show();
                                    return;
                                }
                                if (bitmap == null) {
                                    return;
                                }
                            }
                            catch (Exception ex) {
                                Toast.makeText(this.getActivity(), "\u83b7\u53d6\u56fe\u7247\u5931\u8d25", 0).show();
                                return;
                            }
                            // Saved at HIGH quality in the thumb1 cache directory under a
                            // timestamp name, then delivered directly without ProcessPhotosTask.
                            final String cacheFilePath = this.getCacheFilePath("thumb1", String.valueOf(System.currentTimeMillis()));
                            if (this.saveBitmap(bitmap, ImageQuality.HIGH, cacheFilePath)) {
                                final ArrayList<String> list2 = new ArrayList<String>();
                                list2.add(cacheFilePath);
                                ((BaseActivity)this.getActivity()).onGetPhotoData(requestCode, list2);
                                if (this.listener != null) {
                                    this.listener.onPhotosSelected(requestCode, list2);
                                }
                            }
                        }
                        else {
                            // Other pick types expect a content URI, which is resolved to a file
                            // path through its _data column before compressing.
                            final Uri data = intent.getData();
                            if (data != null) {
                                final String[] array = { "_data" };
                                final Cursor query = this.getActivity().getContentResolver().query(data, array, null, null, null);
                                // The cursor is closed on both branches; an empty result delivers
                                // nothing.
                                if (query != null && query.moveToNext()) {
                                    final String string = query.getString(query.getColumnIndexOrThrow("_data"));
                                    query.close();
                                    final ArrayList<String> list3 = new ArrayList<String>();
                                    list3.add(string);
                                    new ProcessPhotosTask(this, list3, requestCode).execute();
                                }
                                else if (query != null) {
                                    query.close();
                                }
                            }
                        }
                    }
                    break;
                }
                case 15: {
                    // This list comes from PhotoBucketsActivity, which forwards the multi-select
                    // result under the same key.
                    final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("photo_lists");
                    // With pickType 2 only the first chosen path is cropped; otherwise all paths
                    // are compressed together.
                    if (this.pickType == 2) {
                        if (stringArrayListExtra.size() > 0) {
                            this.launchCrop(Uri.fromFile(new File(stringArrayListExtra.get(0))));
                        }
                    }
                    else {
                        new ProcessPhotosTask(this, stringArrayListExtra, requestCode).execute();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Notifies the cancel listener only while the activity is still alive.
     */
    public void cancel() {
        if (this.getActivity() != null && this.cancelListener != null) {
            this.cancelListener.onCancel();
        }
    }

    public void takePhoto() {
        if (this.getActivity() != null) {
            this.openCamera();
        }
    }

    /**
     * Mode 3 limits the selection to one image. Mode 9 with options passes their limit, unless
     * that limit is -1, in which case the selection screen keeps its default. Results come back
     * under request code 15.
     */
    public void openBucketPicker() {
        if (this.getActivity() != null) {
            final Intent intent = new Intent(this.getActivity(), PhotoBucketsActivity.class);
            final Bundle bundle = new Bundle();
            if (this.mode == 3) {
                bundle.putInt("photo_max_number", 1);
            }
            else if (this.mode == 9 && this.options != null) {
                if (this.options.maxNumber != -1) {
                    bundle.putInt("photo_max_number", this.options.maxNumber);
                }
                final ArrayList<String> preselected = this.options.preselected;
                if (preselected != null && preselected.size() > 0) {}
            }
            intent.putExtras(bundle);
            this.getActivity().startActivityForResult(intent, 15);
        }
    }

    public void openCamera() {
        // The output extra asks the camera to write to the new file. If creating that file fails,
        // the camera still starts without the extra, and currentPhotoPath keeps its earlier value.
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            final File file = BitmapLoader.createImageFile(this.getActivity());
            this.currentPhotoPath = file.getAbsolutePath();
            intent.putExtra("output", Uri.fromFile(file));
            this.getActivity().startActivityForResult(intent, 6);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            this.getActivity().startActivityForResult(intent, 6);
        }
    }

    /**
     * Runs on ProcessPhotosTask's background thread. For each source it writes a LOW copy under
     * thumb1 and a MEDIUM copy under thumb2, both with the same timestamp name. A file that throws
     * is logged and skipped, so the returned list can be shorter than the input or empty.
     */
    ArrayList<String> compressPhotos(final ArrayList<String> list, final int n) {
        final ArrayList<String> list2 = new ArrayList<String>();
        for (final String s : list) {
            try {
                final String value = String.valueOf(System.currentTimeMillis());
                final String cacheFilePath = this.getCacheFilePath("thumb1", value);
                final ImageQuality low = ImageQuality.LOW;
                final Bitmap scaled = this.decodeScaled(low, s);
                this.saveBitmap(scaled, low, cacheFilePath);
                // Only a successful LOW decode decides whether the thumb1 path is reported; the
                // MEDIUM copy is written alongside regardless.
                if (scaled != null) {
                    list2.add(cacheFilePath);
                }
                final String cacheFilePath2 = this.getCacheFilePath("thumb2", value);
                final ImageQuality medium = ImageQuality.MEDIUM;
                this.saveBitmap(this.decodeScaled(medium, s), medium, cacheFilePath2);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list2;
    }

    /**
     * Builds dir/name.jpg inside the configured cache directory for the given subfolder, creating
     * that directory if needed. If it cannot be created, an IllegalStateException is thrown;
     * compressPhotos catches it per file.
     */
    private String getCacheFilePath(final String s, final String s2) {
        final String dirPath = AppConfig.getInstance().getStorageConfig().getCachePath(this.getActivity(), s);
        final File file = new File(dirPath);
        if (!file.exists() && !file.mkdirs()) {
            throw new IllegalStateException("can not mkdir");
        }
        return dirPath + "/" + s2 + ".jpg";
    }

    /**
     * Example: a 4000x3000 source at MEDIUM (1024) gives a scale of 4000/1024 = 3.90625, so the
     * target is 1024x768 and the native loader receives a budget of 786432 pixels. A source
     * smaller than the limit gets a scale below 1; for example, 800x600 at HIGH targets 2048x1536.
     */
    private Bitmap decodeScaled(final ImageQuality imageQuality, final String s) {
        Bitmap copyNativeBitmap = null;
        try {
            final ImageSize size = BitmapLoader.getImageSize(s);
            // scale so that the longer side matches the quality's maximum size
            final float scale = Math.max(size.width, size.height) / (float)imageQuality.getMaxSize();
            final ImageSize scaledSize = new ImageSize(Math.round(size.width / scale), Math.round(size.height / scale));
            // A nonzero return leaves the result null, which callers treat as a failed decode.
            if (nativeLoadResizedBitmap(s, scaledSize.width * scaledSize.height) == 0) {
                copyNativeBitmap = this.copyNativeBitmap(null);
            }
            return copyNativeBitmap;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            // The finally block frees the native bitmap on every path, after copyNativeBitmap has
            // taken a Java copy.
            nativeDeleteBitmap();
        }
    }

    /**
     * Replaces any file at the path and compresses the bitmap as JPEG at the preset's quality. Any
     * non-null bitmap is recycled in the finally block, so callers must not use it afterwards.
     * Returns false for a null bitmap or an I/O error.
     */
    private boolean saveBitmap(final Bitmap bitmap, final ImageQuality imageQuality, final String pathname) {
        boolean compress = false;
        if (bitmap == null) {
            return compress;
        }
        final File file = new File(pathname);
        if (file.exists()) {
            file.delete();
        }
        OutputStream bufferedOutputStream = null;
        try {
            file.createNewFile();
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            compress = bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality.getJpegQuality(), bufferedOutputStream);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            bitmap.recycle();
        }
        return compress;
    }

    /**
     * pickType 1 asks for a plain crop intent; any other value adds the fixed 320x320 square crop
     * that returns the bitmap inline, which request code 7 reads. If no app handles the intent, a
     * toast is shown instead.
     */
    public void launchCrop(final Uri uri) {
        Intent intent;
        if (this.pickType == 1) {
            intent = this.buildCropIntent(uri, false);
        }
        else {
            intent = this.buildCropIntent(uri, true);
        }
        try {
            this.getActivity().startActivityForResult(intent, 7);
        }
        catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(this.getActivity(), "\u672a\u80fd\u627e\u5230\u5e94\u7528", 0).show();
        }
    }

    /**
     * Opens the bucket picker limited to one image, ignoring mode and options; the result comes
     * back under request code 15.
     */
    public void openSinglePicker() {
        final Intent intent = new Intent(this.getActivity(), PhotoBucketsActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("photo_max_number", 1);
        intent.putExtras(bundle);
        this.getActivity().startActivityForResult(intent, 15);
    }

    /**
     * A null URI asks for any image through GET_CONTENT; otherwise the URI goes to the crop
     * action. With b set, the crop is fixed at a 1:1 aspect and 320x320 output, and the result is
     * returned in the data extra instead of being written to a file.
     */
    private Intent buildCropIntent(final Uri uri, final boolean b) {
        final Intent intent = new Intent();
        if (uri == null) {
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
        }
        else {
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
        }
        if (b) {
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 320);
            intent.putExtra("aspectY", 320);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("scale", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", true);
        }
        return intent;
    }

    /**
     * Restores what saveState wrote, so a camera result that arrives after the activity was
     * recreated still finds its file and pick type.
     */
    public void restoreState(final Bundle bundle) {
        if (bundle != null) {
            this.pickType = bundle.getInt("photo_type");
            this.currentPhotoPath = bundle.getString("photo_file");
        }
    }

    public void saveState(final Bundle bundle) {
        bundle.putString("photo_file", this.currentPhotoPath);
        bundle.putInt("photo_type", this.pickType);
    }

    /**
     * Returns null once the activity has been garbage-collected.
     */
    final Activity getActivity() {
        return this.activityRef.get();
    }

    public void setPickType(final int pickType) {
        this.pickType = pickType;
    }

    public void setResultListener(final PhotoResultListener listener) {
        this.listener = listener;
    }

    public void setCancelListener(final PhotoCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    // Copies the natively decoded image row by row, reusing the given bitmap when it fits.
    private Bitmap copyNativeBitmap(final Bitmap bitmap) {
        final int nativeGetBitmapWidth = nativeGetBitmapWidth();
        final int nativeGetBitmapHeight = nativeGetBitmapHeight();
        Bitmap bitmap2;
        // Reuse requires the same size and a mutable bitmap. Otherwise any passed bitmap is
        // recycled and its config kept for the new one; with no bitmap given, as from
        // decodeScaled, ARGB_8888 is used.
        if (bitmap != null && nativeGetBitmapWidth == bitmap.getWidth() && nativeGetBitmapHeight == bitmap.getHeight()
                && bitmap.isMutable()) {
            bitmap2 = bitmap;
        }
        else {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (bitmap != null) {
                config = bitmap.getConfig();
                bitmap.recycle();
            }
            bitmap2 = Bitmap.createBitmap(nativeGetBitmapWidth, nativeGetBitmapHeight, config);
        }
        // A single row buffer of width ints is filled from native code and written one row at a
        // time.
        final int[] array = new int[nativeGetBitmapWidth];
        for (int i = 0; i < nativeGetBitmapHeight; ++i) {
            nativeGetBitmapRow(i, array);
            bitmap2.setPixels(array, 0, nativeGetBitmapWidth, 0, i, nativeGetBitmapWidth, 1);
        }
        return bitmap2;
    }

    static {
        // Loads the native library behind the native methods when the class is first initialized;
        // if the library is missing, class initialization fails.
        System.loadLibrary("photo");
    }
}
