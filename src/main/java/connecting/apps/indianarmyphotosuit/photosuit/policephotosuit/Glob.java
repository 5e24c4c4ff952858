package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit;

import android.graphics.Bitmap;

/**
 * Values shared between the screens: the picture being worked on travels in bitmap.
 */
public class Glob {
    public static Bitmap bitmap;
    // The album folder under external storage; the same text as R.string.app_name.
    public static String app_name = "Photo Suit";
    // Path of the last saved picture.
    public static String _url;
    public static boolean isRateUSClicked = false;
    public static String app_link = "https://play.google.com/store/apps/details?id=connecting.apps.indianarmyphotosuit.photosuit.policephotosuit";
}
