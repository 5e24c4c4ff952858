package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The picture being erased, drawn centred in the view. While touch clearing is on, MODE 1 clears
 * the pixels under the brush, MODE 2 clears the similar colour joined to the touched point and
 * MODE 4 paints the original back; other modes edit nothing. The edited point sits offset pixels
 * above the finger, so the finger does not hide it.
 */
public class DrawingView extends View {

    Bitmap original;
    Bitmap bitmap;
    ArrayList<Bitmap> undoList = new ArrayList<>();
    ArrayList<Bitmap> redoList = new ArrayList<>();
    Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean touchClear;
    boolean touching;
    int MODE;
    int offset;
    int radius = 28;
    int threshold = 30;
    float lastX;
    float lastY;

    public DrawingView(Context context) {
        super(context);
        brush.setStrokeCap(Paint.Cap.ROUND);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3);
        ring.setColor(Color.RED);
    }

    public void setImageBitmap(Bitmap b) {
        original = b.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
        undoList.clear();
        redoList.clear();
        invalidate();
    }

    public void enableTouchClear(boolean enable) {
        touchClear = enable;
    }

    public void setMODE(int mode) {
        MODE = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void undoChange() {
        step(undoList, redoList);
    }

    public void redoChange() {
        step(redoList, undoList);
    }

    /** The edited picture at its own size, transparent where erased. */
    public Bitmap getFinalBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Takes the picture of the last change from one list, keeping the present one on the other. */
    void step(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (from.isEmpty()) return;
        to.add(bitmap);
        bitmap = from.remove(from.size() - 1);
        invalidate();
    }

    void saveChange() {
        undoList.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        redoList.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float left = (getWidth() - bitmap.getWidth()) / 2f;
        float top = (getHeight() - bitmap.getHeight()) / 2f;
        canvas.drawBitmap(bitmap, left, top, null);
        if (touching) canvas.drawCircle(left + lastX, top + lastY, radius, ring);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchClear || bitmap == null) return false;
        float x = event.getX() - (getWidth() - bitmap.getWidth()) / 2f;
        float y = event.getY() - offset - (getHeight() - bitmap.getHeight()) / 2f;
        int action = event.getActionMasked();
        boolean brushMode = MODE == 1 || MODE == 4;
        if (action == MotionEvent.ACTION_DOWN && brushMode) {
            saveChange();
            paint(x, y, x, y);
        } else if (action == MotionEvent.ACTION_MOVE && brushMode) {
            paint(lastX, lastY, x, y);
        } else if (action == MotionEvent.ACTION_UP && MODE == 2) {
            fill((int) x, (int) y);
        }
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Clears (MODE 1) or restores (MODE 4) a brush stroke from (x0, y0) to (x1, y1). */
    void paint(float x0, float y0, float x1, float y1) {
        brush.setStrokeWidth(radius * 2);
        brush.setShader(MODE == 4 ? new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) : null);
        brush.setXfermode(new PorterDuffXfermode(MODE == 4 ? PorterDuff.Mode.SRC : PorterDuff.Mode.CLEAR));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawLine(x0, y0, x1, y1, brush);
        canvas.drawCircle(x1, y1, radius, brush);
    }

    /** Clears the pixels joined to (x, y) whose colour lies within the threshold of its colour. */
    void fill(int x, int y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) return;
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int seed = px[y * w + x];
        if (Color.alpha(seed) == 0) return;
        saveChange();
        int[] stack = new int[w * h];
        int n = 0;
        stack[n++] = y * w + x;
        px[y * w + x] = 0;
        int[] steps = {-1, 1, -w, w};
        while (n > 0) {
            int p = stack[--n];
            for (int k = 0; k < 4; k++) {
                int q = p + steps[k];
                if (q < 0 || q >= w * h || (k < 2 && q / w != p / w) || !similar(px[q], seed)) continue;
                px[q] = 0;
                stack[n++] = q;
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    boolean similar(int c, int seed) {
        return Color.alpha(c) != 0 && Math.abs(Color.red(c) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(c) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(c) - Color.blue(seed)) <= threshold;
    }
}
