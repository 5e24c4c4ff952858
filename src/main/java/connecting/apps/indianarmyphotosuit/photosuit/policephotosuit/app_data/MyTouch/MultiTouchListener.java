package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales and turns it with two. Touch points are
 * mapped through the view's own matrix, so they are followed in the parent's coordinates even
 * while the view moves, scales, turns or is flipped.
 */
public class MultiTouchListener implements View.OnTouchListener {
    float lastX, lastY, lastDist, lastAngle;
    int lastCount;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] p = new float[count * 2];
        for (int i = 0; i < count; i++) {
            p[i * 2] = event.getX(i);
            p[i * 2 + 1] = event.getY(i);
        }
        v.getMatrix().mapPoints(p);
        float x = count == 2 ? (p[0] + p[2]) / 2 : p[0];
        float y = count == 2 ? (p[1] + p[3]) / 2 : p[1];
        float dist = count == 2 ? (float) Math.hypot(p[2] - p[0], p[3] - p[1]) : 0;
        float angle = count == 2 ? (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0])) : 0;

        // A change in the number of fingers starts a new step instead of jumping.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount) {
            v.setTranslationX(v.getTranslationX() + x - lastX);
            v.setTranslationY(v.getTranslationY() + y - lastY);
            if (count == 2 && lastDist > 0) {
                float scale = v.getScaleX() * dist / lastDist;
                v.setScaleX(scale);
                v.setScaleY(scale);
                // A flipped view (rotationY 180) turns the other way on screen.
                float side = Math.cos(Math.toRadians(v.getRotationY())) < 0 ? -1 : 1;
                v.setRotation(v.getRotation() + side * (angle - lastAngle));
            }
        }
        lastX = x;
        lastY = y;
        lastDist = dist;
        lastAngle = angle;
        lastCount = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        return true;
    }
}
