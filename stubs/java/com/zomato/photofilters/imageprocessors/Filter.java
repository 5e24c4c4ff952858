// STAND-IN for com.zomato.photofilters.imageprocessors.Filter (library not served on Maven Central).
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * One photo filter: brightness, contrast, saturation and a colour overlay (whose alpha is the
 * overlay depth), applied in that order by the native processor; neutral values are skipped.
 */
public class Filter {
    int brightness;
    float contrast;
    float saturation;
    int overlay;

    public Filter(int brightness, float contrast, float saturation, int overlay) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.overlay = overlay;
    }

    /**
     * Filters the pixels of the given bitmap in place (a mutable copy is made first if it is not
     * mutable) and returns the filtered bitmap.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap bitmap = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (brightness != 0) {
            NativeImageProcessor.doBrightness(pixels, brightness, w, h);
        }
        if (contrast != 1f) {
            NativeImageProcessor.doContrast(pixels, contrast, w, h);
        }
        if (saturation != 1f) {
            NativeImageProcessor.doSaturation(pixels, saturation, w, h);
        }
        if (Color.alpha(overlay) != 0) {
            NativeImageProcessor.doColorOverlay(pixels, Color.alpha(overlay), Color.red(overlay), Color.green(overlay), Color.blue(overlay), w, h);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
