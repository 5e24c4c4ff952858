/*
 * Shows one draggable picture inside a view that fills its parent. The picture is positioned by
 * its centre (cx, cy). onSizeChanged centres it once, onTouchEvent moves the centre by the
 * finger's travel, and onDraw places the picture and, in edit mode, its border and delete mark.
 * Touches land on the listener: a tap on the delete mark calls onDeleteClick, and a press on the
 * picture calls onEdit and then onTop. A press elsewhere is declined, so the gesture goes to views
 * underneath.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture sticker that fills its parent and draws its picture where the user drags it (centred
 * at first). In edit mode it draws a border and a delete control on the border's top-left corner.
 * Touches outside the picture are not consumed, so they reach the views below.
 */
public class StickerView extends View {
    Bitmap bitmap;
    /**
     * cx and cy are the picture's centre in view coordinates. lastX and lastY hold the previous
     * touch so each move adds only the new travel.
     */
    float cx, cy, lastX, lastY;
    boolean inEdit;
    OperationListener listener;
    Paint paint = new Paint();
    /**
     * The radius of the delete circle, 12dp. The border and cross lines use a sixth of it as
     * stroke width.
     */
    float radius;

    public StickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
    }

    public void setImageResource(int id) {
        setBitmap(BitmapFactory.decodeResource(getResources(), id));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centring happens only on the first layout, when the old size is 0, so a later resize
        // keeps the dragged position.
        if (oldw == 0 && oldh == 0) {
            cx = w / 2;
            cy = h / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Top-left corner from the centre. For example, a 200x100 picture centred at (540, 800)
        // starts at (440, 750).
        float l = cx - bitmap.getWidth() / 2, t = cy - bitmap.getHeight() / 2;
        canvas.drawBitmap(bitmap, l, t, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.rgb(33, 150, 243));
            canvas.drawRect(l, t, l + bitmap.getWidth(), t + bitmap.getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(l, t, radius, paint);
            paint.setColor(Color.WHITE);
            float d = radius / 2;
            canvas.drawLine(l - d, t - d, l + d, t + d, paint);
            canvas.drawLine(l - d, t + d, l + d, t - d, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float l = cx - bitmap.getWidth() / 2, t = cy - bitmap.getHeight() / 2;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete mark is tested first, so its part that sticks out past the picture's
                // corner still responds. The tap returns without starting a drag.
                if (inEdit && Math.hypot(x - l, y - t) <= radius) {
                    listener.onDeleteClick();
                    return true;
                }
                // Declining ACTION_DOWN means the rest of this gesture is not delivered here, so
                // no drag starts from outside the picture.
                if (x < l || y < t || x > l + bitmap.getWidth() || y > t + bitmap.getHeight()) {
                    return false;
                }
                listener.onEdit(this);
                listener.onTop(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // The move is not clamped, so the picture can be dragged partly or wholly outside
                // the view.
                cx += x - lastX;
                cy += y - lastY;
                invalidate();
                break;
        }
        // These are updated on every event, including the press, so the first move measures from
        // where the finger went down.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
