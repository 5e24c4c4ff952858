/*
 * Tests for the suit screen, which shows the Glob.bitmap photo in img1 over a frame from the
 * assets frame/frameN.png, chosen from a RecyclerView. open() supplies a 200x200 photo, red on the
 * left and blue on the right, or no photo. save() clicks Save, which renders the frame layout into
 * Glob.bitmap. firstX() finds where a colour first appears, so whether red or blue comes first
 * shows if the photo is mirrored. The tests also follow the eraser, add-image and crop flows, and
 * the toast shown when there is no photo.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.MainActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SuitActivityTest {

    /** Opens the suit screen as EraseActivity leaves it: a 200x200 cut-out, red left half, blue right half (or none). */
    private SuitActivity open(boolean withPhoto) {
        int[] px = new int[200 * 200];
        // i % 200 is the column: columns 0 to 99 are red, 100 to 199 blue.
        for (int i = 0; i < px.length; i++) px[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        // Null stands for the case where no photo was chosen.
        Glob.bitmap = withPhoto ? Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888) : null;
        SuitActivity a = Robolectric.buildActivity(SuitActivity.class).setup().visible().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    private static Bitmap frame(Activity a, int n) throws Exception {
        // Frames are numbered from 1, so frame(a, 1) is the first in the list.
        return BitmapFactory.decodeStream(a.getAssets().open("frame/frame" + n + ".png"));
    }

    /** Clicks Save and returns what it rendered. */
    private static Bitmap save(Activity a) {
        a.findViewById(R.id.btn_save).performClick();
        return Glob.bitmap;
    }

    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    /** The first column holding an opaque pixel near colour c, or -1. */
    private static int firstX(Bitmap b, int c) {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = pixels(b);
        // Scans column by column, so the first match gives the smallest x holding the colour.
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++) {
                int p = px[y * w + x];
                // Only fully opaque pixels whose channels differ from c by under 24 in total
                // match, e.g. (250,5,0) against red differs by 10.
                if (Color.alpha(p) == 255 && Math.abs(Color.red(p) - Color.red(c)) + Math.abs(Color.green(p) - Color.green(c))
                        + Math.abs(Color.blue(p) - Color.blue(c)) < 24) return x;
            }
        return -1;
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsPhotoOverFirstFrameTapChangesFrameAndSuitsTogglesList() throws Exception {
        SuitActivity a = open(true);
        // img1 shows the very bitmap object from Glob.bitmap.
        assertSame(Glob.bitmap, shown(a.findViewById(R.id.img1)));
        View frameView = a.findViewById(R.id.img_frame);
        assertTrue(shown(frameView).sameAs(frame(a, 1)));

        RecyclerView list = a.findViewById(R.id.framelistview);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Tapping row 1 shows frame 2 and marks only that row as selected.
        assertTrue(shown(frameView).sameAs(frame(a, 2)));
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_bg_view).isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_bg_view).isSelected());

        View container = a.findViewById(R.id.layoutSuitContainer);
        a.findViewById(R.id.layoutSuits).performClick();
        // The suits button toggles the container between gone and visible.
        assertEquals(View.GONE, container.getVisibility());
        a.findViewById(R.id.layoutSuits).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void flipMirrorsThePhotoAndADragMovesIt() {
        SuitActivity a = open(true);
        Bitmap before = save(a);
        assertTrue(firstX(before, Color.RED) < firstX(before, Color.BLUE));
        a.findViewById(R.id.img_flip).performClick();
        Bitmap flipped = save(a);
        // After a flip, blue comes before red in the render, so the photo was mirrored.
        assertTrue(firstX(flipped, Color.BLUE) < firstX(flipped, Color.RED));

        // The finger moves 40 right and 15 down over the flipped photo, through the real parent.
        View img1 = a.findViewById(R.id.img1), parent = a.findViewById(R.id.framelayout);
        // The events go through framelayout. The finger moves from (100,100) to (140,115), and
        // img1 must move by exactly that 40 by 15.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 115, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140, 115, 0));
        assertEquals(40f, img1.getTranslationX(), 0.01f);
        assertEquals(15f, img1.getTranslationY(), 0.01f);

        a.findViewById(R.id.img_flip).performClick();
        Bitmap back = save(a);
        // A second flip puts red first again; the drag did not change the mirroring.
        assertTrue(firstX(back, Color.RED) < firstX(back, Color.BLUE));
    }

    @Test
    public void saveRendersTheFrameLayoutOrAsksForAPhoto() throws Exception {
        SuitActivity a = open(true);
        View layout = a.findViewById(R.id.framelayout);
        Bitmap out = save(a);
        // The render has the frame layout's exact size.
        assertEquals(layout.getWidth(), out.getWidth());
        assertEquals(layout.getHeight(), out.getHeight());
        // The colour at (150,300) of frame 1 stands for the suit. The render must contain it as
        // well as both photo colours.
        int suit = frame(a, 1).getPixel(150, 300);
        assertTrue(firstX(out, Color.RED) >= 0 && firstX(out, Color.BLUE) >= 0 && firstX(out, suit) >= 0);
        // After saving, FinalEraseActivity is started.
        assertEquals(FinalEraseActivity.class.getName(), next(a));

        SuitActivity none = open(false);
        none.findViewById(R.id.btn_save).performClick();
        none.findViewById(R.id.lyt_eraser).performClick();
        // Without a photo, both Save and the eraser show the same toast (two in all) and start
        // nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please select image first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void eraserTakesThePhotoAndAddImageCropsThePickedOne() throws Exception {
        SuitActivity a = open(true);
        Bitmap photo = Glob.bitmap;
        a.findViewById(R.id.lyt_eraser).performClick();
        assertEquals(EraseActivity.class.getName(), next(a));
        // The eraser starts EraseActivity and leaves the same photo object in Glob.bitmap.
        assertSame(photo, Glob.bitmap);

        a.findViewById(R.id.lyt_addimage).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap picked = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.GREEN);
        File file = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream o = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The picked 90x120 green PNG comes back as a file URI in the pick result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropImgActivity.class.getName(), crop.getComponent().getClassName());
        Robolectric.buildActivity(CropImgActivity.class, crop).setup();
        assertEquals(90, MainActivity.imageBitmap.getWidth());
        // Building the crop screen loads the picked image into MainActivity.imageBitmap at its
        // full width with identical pixels.
        assertArrayEquals(pixels(picked), pixels(MainActivity.imageBitmap));
    }
}
