package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.FreeCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the photo and records the finger's trace in points (view coordinates, which are the
 * bitmap's), drawn as a line. A new view, and each new touch, starts the trace over.
 */
public class FreeCropView extends View {

    public static ArrayList<Point> points = new ArrayList<>();
    // Whether the last trace ended near where it began.
    static boolean closed;
    Bitmap bitmap;
    Paint paint = new Paint();
    float closeDistance;

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        points.clear();
        closed = false;
        closeDistance = 30 * context.getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /**
     * True when the trace came back near its start, so it outlines what to keep; an open trace
     * marks what to cut away instead.
     */
    public static boolean isCropImage() {
        return closed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        if (closed) {
            path.close();
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                closed = false;
                points.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                points.add(point);
                break;
            case MotionEvent.ACTION_UP:
                points.add(point);
                Point start = points.get(0);
                closed = points.size() > 2
                        && Math.hypot(point.x - start.x, point.y - start.y) < closeDistance;
                break;
        }
        invalidate();
        return true;
    }
}
