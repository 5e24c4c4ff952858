// STAND-IN for com.zomato.photofilters.imageprocessors.NativeImageProcessor (library not served on Maven Central).
package com.zomato.photofilters.imageprocessors;

/**
 * Pixel work done in the native library "NativeImageProcessor" (stubs/native), which the app loads
 * before any filter runs. Each method changes packed ARGB pixels in place.
 */
public final class NativeImageProcessor {
    private NativeImageProcessor() {
    }

    public static native void doBrightness(int[] pixels, int value, int width, int height);

    public static native void doContrast(int[] pixels, float factor, int width, int height);

    public static native void doSaturation(int[] pixels, float level, int width, int height);

    public static native void doColorOverlay(int[] pixels, int depth, int red, int green, int blue, int width, int height);
}
