// SKELETON (temporary, to be replaced)
package com.zomato.photofilters.imageprocessors;
public class Filter { public android.graphics.Bitmap processFilter(android.graphics.Bitmap b) { return b; } }
