/*
 * Robolectric tests for the edit screen, each starting from a fresh EditActivity built over a
 * solid 120x90 bitmap placed in Glob.bitmap beforehand. The first test follows the text button
 * through TextActivity and its result back into the sticker layer. It counts dark pixels to check
 * that the text appears, that a drag moves it, and that it reaches the file Save writes at
 * Glob._url. The second test drives the filter strip and checks that each filter works on an
 * untouched copy and that position 0 gives the original back.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.FilterPack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.instafilter.InstaFilterAdapter;

@RunWith(RobolectricTestRunner.class)
public class EditTextEffectTest {
    /**
     * Rebuilt before every test by openEditScreen, so no sticker or filter state carries over
     * between tests.
     */
    EditActivity edit;

    @Before
    public void openEditScreen() {
        // The fill (90,140,200) sums to 430, far above darkPixels' limit of 150, so the picture
        // itself never counts as text, even in the saved file.
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 200));
        Glob.bitmap = picture;
        // setup() runs the create/start/resume steps, and visible() attaches the window so views
        // get real sizes; darkPixels needs a non-zero width and height to make its bitmap.
        edit = Robolectric.buildActivity(EditActivity.class).setup().visible().get();
        // Runs work posted to the paused main looper, such as layout passes, before any view is
        // queried.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dark (text) pixels of the view drawn on its own (the sticker layer is transparent); left[0] gets the leftmost x. */
    static int darkPixels(View v, int[] left) {
        // The view is drawn alone onto a transparent bitmap, so only the sticker layer's own
        // content can be counted.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return darkPixels(b, left);
    }

    static int darkPixels(Bitmap b, int[] left) {
        int n = 0;
        // Starting at the width means a result with no dark pixel leaves left[0] equal to the
        // width, e.g. 120 for a 120-wide bitmap.
        left[0] = b.getWidth();
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                // A pixel counts when it is nearly opaque and its channel sum is under 150; black
                // text (0,0,0) counts, while the background (90,140,200) does not.
                if (Color.alpha(c) > 200 && Color.red(c) + Color.green(c) + Color.blue(c) < 150) {
                    n++;
                    left[0] = Math.min(left[0], x);
                }
            }
        }
        return n;
    }

    static boolean touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        // The return value tells whether some view consumed the event, which is how a touch beside
        // the text is shown to pass through.
        boolean handled = v.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    @Test
    public void textTypedInTextActivityComesBackAsAMovableSticker() {
        View stickers = edit.findViewById(R.id.sticker_view);
        int[] box = new int[1];
        // Before any text is added, the sticker layer draws nothing dark.
        assertEquals(0, darkPixels(stickers, box));

        edit.findViewById(R.id.textbtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The result later comes back under this same request code.
        assertEquals(777, started.requestCode);
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());

        TextActivity text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().visible().get();
        idle();
        EditText input = (EditText) text.findViewById(R.id.etText);
        // Done with an empty field only sets an error: TextActivity stays open and sets no result.
        text.findViewById(R.id.tvDone).performClick();
        assertNotNull(input.getError());
        assertFalse(text.isFinishing());
        assertNull(shadowOf(text).getResultIntent());

        input.setText("Hello");
        RecyclerView fonts = (RecyclerView) text.findViewById(R.id.rvFont);
        // The fourth font row must set Typeface.SERIF on the input; the row exists only because
        // visible() gave the list a layout.
        fonts.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertSame(Typeface.SERIF, input.getTypeface());
        text.findViewById(R.id.tvDone).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

        // Hands TextActivity's result intent to EditActivity as the answer to the request started
        // above.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        idle();
        int dark = darkPixels(stickers, box);
        // More than 100 dark pixels is taken as the text having been drawn; the message reports
        // the count if it fails.
        assertTrue("text pixels: " + dark, dark > 100);

        // a drag on the text moves it; a touch beside it is left to the views below
        int left = box[0];
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;
        // A touch in the corner at (2,2), away from the centred text, must not be consumed.
        assertFalse(touch(stickers, MotionEvent.ACTION_DOWN, 2, 2));
        // The drag starts at the centre of the layer, where the new sticker is expected to be.
        touch(stickers, MotionEvent.ACTION_DOWN, cx, cy);
        touch(stickers, MotionEvent.ACTION_MOVE, cx + 40, cy);
        touch(stickers, MotionEvent.ACTION_UP, cx + 40, cy);
        // The dark count may drift by at most a twentieth, e.g. 400 allows 380 to 420, so the text
        // moved rather than shrank or was clipped.
        assertEquals(dark, darkPixels(stickers, box), dark / 20);
        // The leftmost dark column must follow the 40-pixel drag, within 2 pixels.
        assertEquals(left + 40, box[0], 2);

        // the picture Save writes shows the text too
        edit.findViewById(R.id.btn_save).performClick();
        // The decoded saved picture must hold more than half as many dark pixels as the layer had,
        // showing the text was merged into it.
        assertTrue(darkPixels(BitmapFactory.decodeFile(Glob._url), box) > dark / 2);
    }

    @Test
    public void effectsFilterACopyOfTheOriginalAndPositionZeroRestoresIt() {
        edit.findViewById(R.id.effect).performClick();
        idle();
        RecyclerView strip = (RecyclerView) edit.findViewById(R.id.rvInstaFilter);
        InstaFilterAdapter adapter = (InstaFilterAdapter) strip.getAdapter();
        // The strip holds one item more than the filter pack, with position 0 before the filters.
        assertEquals(1 + FilterPack.getFilterPack(edit).size(), adapter.getItemCount());

        ImageView frame = (ImageView) edit.findViewById(R.id.img_frame);
        Bitmap original = Glob.bitmap;
        // An immutable copy taken before any filter runs, used later to prove the original was
        // never changed.
        Bitmap untouched = original.copy(Bitmap.Config.ARGB_8888, false);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Bitmap first = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        assertFalse(first.sameAs(original));

        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        Bitmap second = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        // Position 2 must match filter 1 applied to a fresh copy of the original, so adapter
        // position n maps to filter n-1 and filters do not stack on the previous result.
        Bitmap alone = FilterPack.getFilterPack(edit).get(1).processFilter(untouched.copy(Bitmap.Config.ARGB_8888, true));
        assertTrue(second.sameAs(alone));
        assertFalse(second.sameAs(first));
        assertTrue(original.sameAs(untouched));

        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 puts back the very same original bitmap object, not a copy.
        assertSame(original, ((BitmapDrawable) frame.getDrawable()).getBitmap());
    }
}
