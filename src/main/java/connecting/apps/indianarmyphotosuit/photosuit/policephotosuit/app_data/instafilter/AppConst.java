// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.instafilter;
public class AppConst { public static android.graphics.Bitmap orignalBitmap; }
