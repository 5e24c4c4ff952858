/*
 * Wraps a Drawable as a Sticker sized by the drawable's intrinsic size.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.newstickerdata;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a Drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {
    Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // concat keeps the canvas's own transform and adds the sticker's placement on top of it;
        // restore undoes it for the next sticker.
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
