/*
 * libphoto.so: the native side of com.android.lib.photo.PhotoProxy. It decodes a picture file,
 * resizes it to a given pixel count keeping its aspect, and hands the pixels back row by row as
 * ARGB ints until nativeDeleteBitmap frees them.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define STB_IMAGE_IMPLEMENTATION
#define STBI_FAILURE_USERMSG
#include <stb_image.h>
#define STB_IMAGE_RESIZE_IMPLEMENTATION
#include <stb_image_resize.h>

static unsigned char *pixels;
static int width;
static int height;

JNIEXPORT void JNICALL Java_com_android_lib_photo_PhotoProxy_nativeDeleteBitmap(JNIEnv *env, jclass cls)
{
    free(pixels);
    pixels = NULL;
    width = 0;
    height = 0;
}

/* Returns 0 on success; -1 when the file is no picture or memory runs out. */
JNIEXPORT jint JNICALL Java_com_android_lib_photo_PhotoProxy_nativeLoadResizedBitmap(JNIEnv *env, jclass cls,
        jstring path, jint pixelCount)
{
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    int w, h, channels;
    unsigned char *source = stbi_load(file, &w, &h, &channels, 4);
    (*env)->ReleaseStringUTFChars(env, path, file);
    if (source == NULL) {
        return -1;
    }
    double scale = sqrt((double) pixelCount / ((double) w * h));
    int nw = (int) lround(w * scale);
    int nh = (int) lround(h * scale);
    if (nw < 1) nw = 1;
    if (nh < 1) nh = 1;
    unsigned char *target = malloc((size_t) nw * nh * 4);
    if (target == NULL || !stbir_resize_uint8(source, w, h, 0, target, nw, nh, 0, 4)) {
        free(target);
        stbi_image_free(source);
        return -1;
    }
    stbi_image_free(source);
    free(pixels);
    pixels = target;
    width = nw;
    height = nh;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_android_lib_photo_PhotoProxy_nativeGetBitmapWidth(JNIEnv *env, jclass cls)
{
    return width;
}

JNIEXPORT jint JNICALL Java_com_android_lib_photo_PhotoProxy_nativeGetBitmapHeight(JNIEnv *env, jclass cls)
{
    return height;
}

/* Fills array with row n as 0xAARRGGBB. */
JNIEXPORT void JNICALL Java_com_android_lib_photo_PhotoProxy_nativeGetBitmapRow(JNIEnv *env, jclass cls,
        jint n, jintArray array)
{
    if (pixels == NULL || n < 0 || n >= height) {
        return;
    }
    jint *row = (*env)->GetIntArrayElements(env, array, NULL);
    const unsigned char *p = pixels + (size_t) n * width * 4;
    for (int x = 0; x < width; x++, p += 4) {
        row[x] = (jint) (((unsigned) p[3] << 24) | ((unsigned) p[0] << 16) | ((unsigned) p[1] << 8) | p[2]);
    }
    (*env)->ReleaseIntArrayElements(env, array, row, 0);
}
