/*
 * Robolectric tests for EraseActivity and FinalEraseActivity, each opened by open() over a 100x100
 * picture put in Glob.bitmap. The picture is white with a red square and a white hole in the
 * square. touch() turns picture fractions into view coordinates, so strokes land on known pixels.
 * Results are read from the DrawingView's getFinalBitmap(), or from Glob.bitmap after saved()
 * clicks Save. The tests cover manual, auto, restore, undo/redo, zoom, background and back, and
 * they check which pixels ended up transparent.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Eraser.DrawingView;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {
    /**
     * Used both to paint the test picture and to compare pixels after editing.
     */
    static final int RED = Color.RED, WHITE = Color.WHITE;
    Activity a;
    DrawingView dv;

    /** White background, a red square in the middle with a white hole in it. */
    <T extends Activity> void open(Class<T> c) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(WHITE);
        // The red square covers x and y from 30 to 69, and the hole covers 45 to 54. So fraction
        // 0.4 (pixel 40) is red and 0.5 (pixel 50) is white.
        for (int y = 30; y < 70; y++)
            for (int x = 30; x < 70; x++)
                b.setPixel(x, y, x >= 45 && x < 55 && y >= 45 && y < 55 ? WHITE : RED);
        Glob.bitmap = b;
        a = Robolectric.buildActivity(c).setup().get();
        idle();
        // The DrawingView is found by position, as the second child of main_rel.
        dv = (DrawingView) ((ViewGroup) a.findViewById(R.id.main_rel)).getChildAt(1);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Touches the view so that the edited point is at (fx, fy) of the picture. */
    void touch(int action, double fx, double fy) {
        Bitmap p = dv.getFinalBitmap();
        // Assumes the picture is drawn centred and unscaled. With a 300-wide view, fx 0.5 gives
        // 100 + 50 = 150; getOffset() is added to y so the point edited, not the finger, is at fy.
        float x = (float) ((dv.getWidth() - p.getWidth()) / 2f + fx * p.getWidth());
        float y = (float) ((dv.getHeight() - p.getHeight()) / 2f + fy * p.getHeight() + dv.getOffset());
        long t = SystemClock.uptimeMillis();
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * A horizontal stroke from 5% to 95% across the picture. At fy 0.1 (row 10) it crosses only
     * white background, above the square.
     */
    void stroke(double fy) {
        touch(MotionEvent.ACTION_DOWN, 0.05, fy);
        touch(MotionEvent.ACTION_MOVE, 0.5, fy);
        touch(MotionEvent.ACTION_MOVE, 0.95, fy);
        touch(MotionEvent.ACTION_UP, 0.95, fy);
    }

    int at(Bitmap b, double fx, double fy) {
        // Fractions become pixel indices by truncation, e.g. 0.35 of 100 gives pixel 35, inside
        // the red square.
        return b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight()));
    }

    /** Clicks Undo or Redo and waits for its dialog to go. */
    void step(int id) throws InterruptedException {
        click(id);
        // Polls for at most 200 rounds of 10 ms (about 2 s), idling the looper each round so the
        // work behind the dialog can finish and close it.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Save must start the given activity, and the edited result is read back from Glob.bitmap.
     */
    Bitmap saved(Class<?> next) {
        click(R.id.iv_save);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), i.getComponent().getClassName());
        return Glob.bitmap;
    }

    @Test
    public void manualErasesUnderTheStrokeAndSaveOpensSuit() {
        open(EraseActivity.class);
        stroke(0.1);
        // Before Manual is chosen, a stroke leaves the picture unchanged.
        assertEquals(WHITE, at(dv.getFinalBitmap(), 0.5, 0.1));
        click(R.id.iv_Manual);
        stroke(0.1);
        Bitmap b = saved(SuitActivity.class);
        // After Manual, pixels under the stroke at both 20% and 80% across are fully transparent.
        assertEquals(0, Color.alpha(at(b, 0.2, 0.1)));
        assertEquals(0, Color.alpha(at(b, 0.8, 0.1)));
        // Row 90 was never stroked and the red square was never touched, so both keep their
        // colour.
        assertEquals(WHITE, at(b, 0.5, 0.9));
        assertEquals(RED, at(b, 0.4, 0.4));
        assertTrue(a.isFinishing());
    }

    @Test
    public void autoClearsTheJoinedBackgroundAndSaveOpensEdit() {
        open(FinalEraseActivity.class);
        click(R.id.iv_Auto);
        ((SeekBar) a.findViewById(R.id.offset_seekbar1)).setProgress(300);
        // In Auto the offset stays 0 even with the seekbar moved to 300, so touch() maps straight
        // onto the picture.
        assertEquals(0, dv.getOffset());
        touch(MotionEvent.ACTION_DOWN, 0.1, 0.1);
        touch(MotionEvent.ACTION_UP, 0.1, 0.1);
        Bitmap b = saved(EditActivity.class);
        for (double f : new double[] {0.02, 0.98})
            assertEquals(0, Color.alpha(at(b, f, 1 - f)));
        assertEquals(RED, at(b, 0.35, 0.35));
        // The hole is white too but is cut off from the outer white by red, so it stays.
        assertEquals(WHITE, at(b, 0.5, 0.5));
    }

    @Test
    public void restoreUndoAndRedoStepThroughTheChanges() throws Exception {
        open(EraseActivity.class);
        click(R.id.iv_Manual);
        stroke(0.1);
        click(R.id.iv_Restore);
        touch(MotionEvent.ACTION_DOWN, 0.5, 0.1);
        touch(MotionEvent.ACTION_UP, 0.5, 0.1);
        assertEquals(WHITE, at(dv.getFinalBitmap(), 0.5, 0.1));
        // Restore brought back the centre of the stroke, while its left end stays erased.
        assertEquals(0, Color.alpha(at(dv.getFinalBitmap(), 0.05, 0.1)));
        // The first Undo removes the restore, and the second removes the erase stroke; Redo then
        // reapplies the erase.
        step(R.id.iv_Undo);
        assertEquals(0, Color.alpha(at(dv.getFinalBitmap(), 0.5, 0.1)));
        step(R.id.iv_Undo);
        assertEquals(WHITE, at(dv.getFinalBitmap(), 0.05, 0.1));
        step(R.id.iv_Redo);
        assertEquals(0, Color.alpha(at(dv.getFinalBitmap(), 0.05, 0.1)));
        click(R.id.iv_Manual);
        stroke(0.9);
        step(R.id.iv_Redo);
        // After a new stroke, Redo does not bring the restore back: the centre of row 10 stays
        // transparent.
        assertEquals(0, Color.alpha(at(dv.getFinalBitmap(), 0.5, 0.1)));
        click(R.id.iv_Zoom);
        stroke(0.25);
        // A stroke in Zoom mode erases nothing.
        assertEquals(WHITE, at(dv.getFinalBitmap(), 0.5, 0.25));
    }

    @Test
    public void backgroundButtonsChangeTheBackdropAndBackLeaves() {
        open(FinalEraseActivity.class);
        click(R.id.iv_background);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyt_bg_buttons).getVisibility());
        int[] ids = {R.id.iv_bg_black, R.id.iv_bg_white};
        for (int i = 0; i < 2; i++) {
            click(ids[i]);
            BitmapDrawable d = (BitmapDrawable) a.findViewById(R.id.rootview).getBackground();
            // Pixel (4,4) of rootview's background bitmap shows black after the first button and
            // white after the second.
            assertEquals(i == 0 ? Color.BLACK : WHITE, d.getBitmap().getPixel(4, 4));
        }
        click(R.id.iv_Back);
        assertTrue(a.isFinishing());
    }
}
