/*
 * Keeps a list of stickers drawn over this layout's children, one current sticker, and the state
 * of a single touch gesture. addSticker places and selects a sticker. dispatchDraw paints all
 * stickers and, when enabled, the current one's border and delete control. onTouchEvent picks,
 * drags or deletes stickers and reports each step to the listener. A gesture is claimed only when
 * its down lands on a sticker or on the delete control.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.newstickerdata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * A layer of stickers over the picture. A sticker is added centred (shrunk to fit if larger than
 * the view), moves by drag, and the current one can show a border with a delete control at its
 * top-left corner. Touches that hit no sticker are left to the views below.
 */
public class StickerView extends FrameLayout {
    /**
     * Drawing order: later entries paint over earlier ones and are hit first.
     */
    ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * The sticker that gets the border; set by add and by touch-down, cleared by delete.
     */
    Sticker handlingSticker;
    boolean showIcons;
    OnStickerOperationListener onStickerOperationListener;
    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float iconRadius;
    /**
     * How far in pixels a finger must move from its down point before the gesture counts as a drag
     * rather than a click.
     */
    int touchSlop;
    float downX, downY, lastX, lastY;
    /**
     * Once true, it stays true until the next down, even if the finger comes back.
     */
    boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp, which is also the hit radius of the delete control.
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.parseColor("#FFC107"));
        iconPaint.setStrokeWidth(2 * density);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    public void addSticker(Sticker sticker) {
        // Only shrinks, never enlarges. Example: a 400x300 view and an 800x200 sticker give min(1,
        // min(0.5, 1.5)) = 0.5. Before layout the view size is zero, so the scale stays 1.
        float scale = getWidth() > 0 && getHeight() > 0
                ? Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight())) : 1f;
        sticker.getMatrix().setScale(scale, scale);
        // Centres the scaled size. With the example, ((400 - 400) / 2, (300 - 100) / 2) = (0,
        // 100). With a zero view size the offset is minus half the sticker, which centres it on
        // the origin.
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Despite the name, true shows the border and delete control of the current sticker and
     * false hides them.
     */
    public void hideControlIcons(boolean show) {
        showIcons = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers sit on top of them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showIcons && handlingSticker != null) {
            RectF bound = handlingSticker.getMappedBound();
            canvas.drawRect(bound, borderPaint);
            iconPaint.setColor(Color.RED);
            // The control is a red disc centred on the bound's top-left corner, with a white cross
            // whose arms reach half the radius each way.
            canvas.drawCircle(bound.left, bound.top, iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            float d = iconRadius / 2;
            canvas.drawLine(bound.left - d, bound.top - d, bound.left + d, bound.top + d, iconPaint);
            canvas.drawLine(bound.left - d, bound.top + d, bound.left + d, bound.top - d, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete control is checked before any sticker, so a tap on it deletes even
                // where it overlaps another sticker.
                if (showIcons && handlingSticker != null) {
                    RectF bound = handlingSticker.getMappedBound();
                    if (Math.hypot(x - bound.left, y - bound.top) <= iconRadius) {
                        Sticker deleted = handlingSticker;
                        stickers.remove(deleted);
                        handlingSticker = null;
                        invalidate();
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerDeleted(deleted);
                        }
                        return true;
                    }
                }
                Sticker touched = null;
                // Scans from the end so that the topmost sticker under the finger wins.
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).getMappedBound().contains(x, y)) {
                        touched = stickers.get(i);
                    }
                }
                if (touched == null) {
                    // If the down is not claimed, the rest of the gesture goes to other views. So
                    // the move and up branches only run after a sticker was hit.
                    return false;
                }
                handlingSticker = touched;
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerTouchedDown(touched);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    // Moves by the step since the last event, not by the distance from the down
                    // point, so each event adds only its own delta.
                    handlingSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    moved = moved || Math.hypot(x - downX, y - downY) > touchSlop;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (handlingSticker != null && onStickerOperationListener != null) {
                    // Any gesture that left the slop circle counts as a drag. Anything else counts
                    // as a click, even if the sticker moved a little.
                    if (moved) {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                    }
                }
                return true;
        }
        // Other actions, such as cancel, are claimed but change nothing.
        return true;
    }

    /**
     * Told about what happens to the stickers. This view reports adds, touches, clicks, finished
     * drags and deletes; it has no zoom, flip or double tap, so those three are never called.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
