/*
 * STAND-IN for the native pixel code of the com.zomato.photofilters library (not served here):
 * the JNI methods of com.zomato.photofilters.imageprocessors.NativeImageProcessor, each working
 * in place on packed ARGB pixels (alpha kept). build/android.sh compiles it with gcc.
 */
#include <jni.h>

static int clamp(float v) {
    return v < 0 ? 0 : (v > 255 ? 255 : (int) (v + 0.5f));
}

/* Runs BODY on the channels r, g, b (floats) of every pixel of the Java int array and writes them back. */
#define FOR_EACH_PIXEL(env, pixels, width, height, BODY)                          \
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);                     \
    jsize n = (jsize) width * height;                                             \
    for (jsize i = 0; i < n; i++) {                                               \
        unsigned int c = (unsigned int) p[i];                                     \
        float r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;               \
        BODY                                                                      \
        p[i] = (jint) ((c & 0xFF000000u) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b)); \
    }                                                                             \
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);

/* Adds value (-255..255) to each colour channel. */
JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doBrightness(
        JNIEnv *env, jclass cls, jintArray pixels, jint value, jint width, jint height) {
    FOR_EACH_PIXEL(env, pixels, width, height, r += value; g += value; b += value;)
}

/* Stretches each channel away from mid-grey by the factor (1 leaves it unchanged). */
JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doContrast(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat factor, jint width, jint height) {
    FOR_EACH_PIXEL(env, pixels, width, height,
                   r = (r - 128) * factor + 128; g = (g - 128) * factor + 128; b = (b - 128) * factor + 128;)
}

/* Mixes each pixel with its luminance: level 0 gives grey, 1 leaves it unchanged. */
JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doSaturation(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat level, jint width, jint height) {
    FOR_EACH_PIXEL(env, pixels, width, height,
                   float y = 0.299f * r + 0.587f * g + 0.114f * b;
                   r = y + (r - y) * level; g = y + (g - y) * level; b = y + (b - y) * level;)
}

/* Blends each pixel towards the colour (red, green, blue) by depth/255. */
JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doColorOverlay(
        JNIEnv *env, jclass cls, jintArray pixels, jint depth, jint red, jint green, jint blue,
        jint width, jint height) {
    float d = depth / 255.0f;
    FOR_EACH_PIXEL(env, pixels, width, height,
                   r += (red - r) * d; g += (green - g) * d; b += (blue - b) * d;)
}
