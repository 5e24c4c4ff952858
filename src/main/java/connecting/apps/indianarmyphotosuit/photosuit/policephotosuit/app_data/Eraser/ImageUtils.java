// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Eraser;
import android.graphics.Bitmap;
public class ImageUtils { public static Bitmap resizeBitmap(Bitmap b, int w, int h) { return b; } }
