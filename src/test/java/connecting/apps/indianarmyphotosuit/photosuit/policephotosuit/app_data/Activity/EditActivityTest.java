/*
 * Drives EditActivity on an 80x80 magenta picture. It picks backgrounds from assets, adds stickers
 * from a dialog grid, and moves, selects and deletes them with synthetic touches. It then saves a
 * JPEG and shares it through ShareActivity. Results are checked by drawing views into bitmaps and
 * reading pixels, with a tolerance for JPEG colours.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    static void idle() {
        // Runs every task posted to the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditActivity open() {
        // The screen edits the static Glob.bitmap; magenta lets the saved JPEG's centre be
        // recognised.
        Glob.bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Glob.bitmap.eraseColor(Color.MAGENTA);
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().visible().get();
        idle();
        return a;
    }

    static void pickBackground(EditActivity a, int position) {
        // Opens the background list. The idle lets its rows bind before the chosen one is found by
        // adapter position.
        a.findViewById(R.id.bgbtn).performClick();
        idle();
        ((RecyclerView) a.findViewById(R.id.bglistview)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void addSticker(EditActivity a, int position) {
        a.findViewById(R.id.sticker).performClick();
        idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList);
        // Clicks the grid cell at that position, passing the same index as view, position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /**
     * One down, one move and one up. Equal start and end points act as a click; otherwise the
     * gesture drags by the difference.
     */
    static void tap(View v, float x, float y, float toX, float toY) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    static int pixel(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /** Whether anything (the edit border) is drawn at that point of the sticker layer. */
    static boolean drawn(View v, int x, int y) {
        // Zero is fully transparent, so any drawn pixel counts, whatever its colour.
        return pixel(v, x, y) != 0;
    }

    static void near(int want, int got) {
        // Compares blue, green and red (shifts 0, 8, 16) within 9 each and ignores alpha, because
        // JPEG shifts colours slightly.
        for (int s = 0; s <= 16; s += 8) {
            assertTrue(Integer.toHexString(got), Math.abs((want >> s & 255) - (got >> s & 255)) < 10);
        }
    }

    @Test
    public void backgroundsFromAssets() throws Exception {
        EditActivity a = open();
        ImageView bg = a.findViewById(R.id.bgimageview);
        // The picture is shown as the very bitmap held in Glob.bitmap.
        assertSame(Glob.bitmap, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_frame)).getDrawable()).getBitmap());
        pickBackground(a, 2);
        // Row 2 shows the third file listed under the assets' bg folder.
        Bitmap want = BitmapFactory.decodeStream(a.getAssets().open("bg/" + a.getAssets().list("bg")[2]));
        assertTrue(want.sameAs(((BitmapDrawable) bg.getDrawable()).getBitmap()));
        pickBackground(a, 0);
        // Row 0 gives a plain white background.
        assertEquals(Color.WHITE, pixel(bg, 5, 5));
        a.findViewById(R.id.iv_closebg).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.lyt_bg).getVisibility());
    }

    @Test
    public void stickersMoveSelectAndDelete() {
        EditActivity a = open();
        FrameLayout f = a.findViewById(R.id.framelayout);
        addSticker(a, 0);
        int cx = f.getWidth() / 2, cy = f.getHeight() / 2;
        View first = f.getChildAt(0);
        // Just after adding, the new sticker is selected and its border passes through (cx + 30,
        // cy - 48).
        assertTrue(drawn(f, cx + 30, cy - 48));
        // Dragging by (-100, -100) moves the border by the same amount, to (cx - 70, cy - 148).
        tap(f, cx, cy, cx - 100, cy - 100);
        assertTrue(drawn(f, cx - 70, cy - 148));
        assertFalse(drawn(f, cx + 30, cy - 48));

        addSticker(a, 1);
        assertEquals(2, f.getChildCount());
        assertTrue(drawn(f, cx + 30, cy - 48));
        assertFalse(drawn(f, cx - 70, cy - 148));
        // The first one's delete corner: not in edit, so the tap only selects it.
        tap(f, cx - 148, cy - 148, cx - 148, cy - 148);
        assertEquals(2, f.getChildCount());
        assertTrue(drawn(f, cx - 70, cy - 148));
        assertFalse(drawn(f, cx + 30, cy - 48));
        // The first sticker is now selected, so a second tap on its corner deletes it.
        tap(f, cx - 148, cy - 148, cx - 148, cy - 148);
        assertEquals(1, f.getChildCount());
        // The remaining child is not the first one, so the first sticker was the one removed.
        assertFalse(first == f.getChildAt(0));

        tap(f, cx, cy, cx, cy);
        assertTrue(drawn(f, cx + 30, cy - 48));
        // Tapping the background clears the selection border.
        a.findViewById(R.id.bgimageview).performClick();
        assertFalse(drawn(f, cx + 30, cy - 48));
    }

    @Test
    public void saveWritesJpegAndShareSendsIt() throws Exception {
        // FileProvider keeps a static cache keyed by authority; emptying it keeps an entry built
        // for an earlier test's application from being used here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        EditActivity a = open();
        pickBackground(a, 1);
        addSticker(a, 0);
        FrameLayout f = a.findViewById(R.id.framelayout);
        int cx = f.getWidth() / 2, cy = f.getHeight() / 2;
        tap(f, cx, cy, cx - 100, cy - 100);
        a.findViewById(R.id.btn_save).performClick();

        // The folder named Glob.app_name under external storage must hold just this one save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Glob.app_name).listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getPath(), Glob._url);
        // Eight digits, an underscore, six digits and .jpeg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(Glob._url);
        // (5, 5) shows background 1 and the centre shows the magenta picture. (cx - 100, cy - 100)
        // shows the moved sticker. (cx - 70, cy - 148), where the border was drawn, shows
        // background again, so the border is not saved.
        near(Color.rgb(0x15, 0x65, 0xC0), jpeg.getPixel(5, 5));
        near(Color.MAGENTA, jpeg.getPixel(cx, cy));
        near(Color.rgb(207, 23, 23), jpeg.getPixel(cx - 100, cy - 100));
        near(Color.rgb(0x15, 0x65, 0xC0), jpeg.getPixel(cx - 70, cy - 148));

        Intent next = shadowOf(a).getNextStartedActivity();
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // ShareActivity shows the very bitmap EditActivity saved.
        assertSame(EditActivity.finalbitmap, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.share_image)).getDrawable()).getBitmap());
        s.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser; the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        byte[] bytes = new byte[(int) saved[0].length()];
        // The content Uri reads back exactly the bytes of the saved file.
        assertEquals(bytes.length, s.getContentResolver().openInputStream(uri).read(bytes));
        assertTrue(Arrays.equals(Files.readAllBytes(saved[0].toPath()), bytes));
    }
}
