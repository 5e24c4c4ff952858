// STAND-IN for com.zomato.photofilters.utils.ThumbnailItem (library not served on Maven Central).
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * A thumbnail and the filter it previews (null for none).
 */
public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
}
