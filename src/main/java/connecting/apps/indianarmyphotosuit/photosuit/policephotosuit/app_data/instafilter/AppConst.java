package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.instafilter;

import android.graphics.Bitmap;

/**
 * The unfiltered picture of the edit screen; every effect starts from it.
 */
public class AppConst {
    public static Bitmap orignalBitmap;
}
