package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Eraser;

import android.graphics.Bitmap;

/**
 * Picture sizing for the eraser screens.
 */
public class ImageUtils {

    /**
     * Scales b to the largest size that fits inside width x height, keeping its aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap b, int width, int height) {
        float scale = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
                Math.max(1, Math.round(b.getHeight() * scale)), true);
    }
}
