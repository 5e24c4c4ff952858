// SKELETON (temporary, to be replaced)
package com.zomato.photofilters.utils;
public class ThumbnailItem { public android.graphics.Bitmap image; public com.zomato.photofilters.imageprocessors.Filter filter; }
