/*
 * Drives the crop screen with a generated 290x217 picture of a red disc on blue. It traces an
 * outline with touch events and presses Done. The manual choice leads to EraseActivity; the
 * automatic one goes through local HTTP servers to SuitActivity. Each test checks which pixels of
 * the cut picture in Glob.bitmap stay opaque. The picture, the cut and the server setting live in
 * static fields and default shared preferences, so every test calls open first to reset them.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.MainActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.FreeCrop.FreeCropView;
import segmentserver.SegmentServer;

@RunWith(RobolectricTestRunner.class)
public class CropImgActivityTest {
    /**
     * The disc and background colours; the pixel checks compare against these exact values.
     */
    static final int RED = Color.rgb(230, 40, 30), BLUE = Color.rgb(30, 80, 200);
    // Around the subject in picture pixels (the 290x217 photo shows as 319x238), ending 20 px short of its start.
    static final int[] OUTLINE = {160, 60, 220, 60, 220, 180, 100, 180, 100, 60, 140, 60};

    /** Opens the crop screen as MainActivity does once the gallery gave it a photo: a red disc on blue. */
    static CropImgActivity open(String segmentUrl) {
        // Cleared so that a cut left by another test cannot satisfy the checks.
        Glob.bitmap = null;
        MainActivity.imageBitmap = Bitmap.createBitmap(290, 217, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(MainActivity.imageBitmap);
        c.drawColor(BLUE);
        Paint p = new Paint();
        p.setColor(RED);
        // Centre (145.5, 109.5) and radius 29 in picture pixels. At the 1.1 screen scale (290 to
        // 319) that is about (160, 120) with radius 32, the points the tests probe.
        c.drawCircle(145.5f, 109.5f, 29, p);
        // The server address is read from this preference; committing null removes the setting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("segmentUrl", segmentUrl).commit();
        CropImgActivity a = Robolectric.buildActivity(CropImgActivity.class).setup().get();
        idle(0);
        return a;
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags a finger through the x, y pairs on the crop view on top. */
    static void trace(CropImgActivity a, int... xy) {
        ViewGroup crop = a.findViewById(R.id.crop_it);
        // The last child is the one on top, the view that receives the trace.
        View v = crop.getChildAt(crop.getChildCount() - 1);
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is the down, the last the up, and every pair between is a move.
            // OUTLINE's six pairs give one down, four moves and one up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
    }

    /** Traces OUTLINE, presses Done and waits out its delay; returns the choice dialog. */
    static android.app.Dialog cut(CropImgActivity a) {
        trace(a, OUTLINE);
        a.findViewById(R.id.done).performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void doneWithNothingTracedAsksForATrace() {
        CropImgActivity a = open(null);
        a.findViewById(R.id.done).performClick();
        idle(100);
        // Done with an empty trace only shows a toast: no cut, no image and no dialog.
        assertEquals("Please Crop it", ShadowToast.getTextOfLatestToast());
        assertNull(Glob.bitmap);
        assertNull(((ImageView) a.findViewById(R.id.our_image)).getDrawable());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void manualTakesTheCutToTheEraser() {
        CropImgActivity a = open(null);
        cut(a).findViewById(R.id.manualbg).performClick();
        assertEquals(EraseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Screen point (160, 120) is the disc centre. (135, 95) maps back to about (122.7, 86.4)
        // in the picture, roughly 32.5 from the centre. So it is blue but inside the outline.
        assertEquals(RED, Glob.bitmap.getPixel(160, 120));
        // OR-ing in full alpha makes the comparison use only the colour channels.
        assertEquals(BLUE, Glob.bitmap.getPixel(135, 95) | 0xFF000000);
        // (20, 8) lies on the way from the corner (0, 0) to the trace's ends: outside the outline.
        for (int[] p : new int[][]{{20, 8}, {318, 0}, {0, 237}, {318, 237}, {160, 300}}) {
            assertEquals(0, Color.alpha(Glob.bitmap.getPixel(p[0], p[1])));
        }
    }

    /** Presses Auto on the choice dialog and waits for the upload to end in a toast or the next screen. */
    static void auto(CropImgActivity a) throws InterruptedException {
        // The toast count before the press, so a new toast can be told apart from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        cut(a).findViewById(R.id.autobg).performClick();
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds in all. Each round runs the
        // main looper so that replies posted by the upload take effect. It stops at the first new
        // toast or started activity.
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == toasts && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    @Test
    public void autoTakesTheServersCutToTheSuit() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notJson.createContext("/", x -> {
            // A complete 200 reply whose 8-byte body is not JSON.
            x.sendResponseHeaders(200, 8);
            x.getResponseBody().write("not json".getBytes());
            x.close();
        });
        notJson.start();
        // Breaks its reply off inside the JSON: the handler's error drops the connection before the last chunk.
        HttpServer dropped = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dropped.createContext("/", x -> {
            // Length 0 means a chunked body of unknown size, so the partial JSON reaches the
            // client before the connection breaks.
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write("{\"body_image\":\"".getBytes());
            x.getResponseBody().flush();
            throw new IOException("dropped");
        });
        dropped.start();
        // SegmentServer also listens on a free port; its /segment path returns the real cut.
        HttpServer server = SegmentServer.start(0);
        try {
            CropImgActivity a = open("http://127.0.0.1:" + dropped.getAddress().getPort() + "/");
            auto(a);
            assertEquals("Failed to Crop Image", ShadowToast.getTextOfLatestToast());

            a = open("http://127.0.0.1:" + notJson.getAddress().getPort() + "/");
            auto(a);
            // The second failure adds a second toast, and the screen stays open without starting
            // anything.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Failed to Crop Image", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());

            a = open("http://127.0.0.1:" + server.getAddress().getPort() + "/segment");
            auto(a);
            assertEquals(SuitActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            int subject = Glob.bitmap.getPixel(160, 120);
            // Opaque and strongly red, so the disc survived the server's cut.
            assertTrue(Color.alpha(subject) == 255 && Color.red(subject) > 200 && Color.blue(subject) < 60);
            for (int[] p : new int[][]{{135, 95}, {10, 10}, {160, 300}}) {
                assertEquals(0, Color.alpha(Glob.bitmap.getPixel(p[0], p[1])));
            }
            // No ring of background is left around the disc (radius 32 on screen; its outline blends over 2 px).
            int opaque = 0;
            for (int x = 0; x < Glob.bitmap.getWidth(); x++) {
                for (int y = 0; y < Glob.bitmap.getHeight(); y++) {
                    // 34.5 is the on-screen radius 32, plus 2 pixels of blended edge, plus half a
                    // pixel of margin. Every pixel beyond it must be fully transparent.
                    if (Math.hypot(x - 160, y - 120) > 34.5 && Color.alpha(Glob.bitmap.getPixel(x, y)) != 0) {
                        opaque++;
                    }
                }
            }
            assertEquals(0, opaque);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the servers listening.
            notJson.stop(0);
            dropped.stop(0);
            server.stop(0);
        }
    }

    @Test
    public void rotateTurnsThePictureAndResetStartsOver() {
        CropImgActivity a = open(null);
        ViewGroup cropIt = a.findViewById(R.id.crop_it);
        ViewGroup.LayoutParams crop = cropIt.getLayoutParams();
        // The crop area matches the fitted picture, 1.1 times 290x217.
        assertEquals(319, crop.width);
        assertEquals(238, crop.height);
        trace(a, OUTLINE);
        // Rotating swaps the crop area's sides and clears the trace.
        a.findViewById(R.id.rotate).performClick();
        assertEquals(238, crop.width);
        assertEquals(319, crop.height);
        assertTrue(FreeCropView.points.isEmpty());
        trace(a, OUTLINE);
        // One stored point per traced pair.
        assertEquals(6, FreeCropView.points.size());
        a.findViewById(R.id.reset).performClick();
        assertTrue(FreeCropView.points.isEmpty());
        // Each layout replaces the crop view: none is left stacked under the new one.
        assertEquals(1, cropIt.getChildCount());
        a.findViewById(R.id.closeView).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.closeView).getVisibility());
    }
}
