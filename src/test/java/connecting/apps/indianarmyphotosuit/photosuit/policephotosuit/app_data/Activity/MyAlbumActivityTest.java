/*
 * Tests for the album screen, which lists pictures from a folder named Glob.app_name in external
 * storage. savePictures() writes three solid-colour JPEGs with time-stamped names. openAlbum()
 * reaches the album through MainActivity's album button, so it gets the intent the home screen
 * builds. Helpers find rows through the RecyclerView's layout manager and read their name labels.
 * The tests cover the order and empty view, rename checks, delete with confirmation, details,
 * sharing through FileProvider, the full-screen viewer and the back button.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.MainActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {

    /**
     * The stamps sort oldest first, so NAMES[2] is the newest and is expected in the first row.
     */
    static final String[] NAMES = {"20240101_100000.jpeg", "20240102_100000.jpeg", "20240103_100000.jpeg"};
    static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    /**
     * Every picture the tests write or check lives in this folder.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), Glob.app_name);

    /** Saves three solid JPEGs, each its own colour, as EditActivity names them. */
    void savePictures() throws Exception {
        // The folder is created first because FileOutputStream does not create missing parent
        // folders.
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(COLORS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(dir, NAMES[i]))) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
    }

    /** Opens the album the way the home screen's My Album button does. */
    MyAlbumActivity openAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_album).performClick();
        // The exact intent MainActivity started is used to build the album.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, intent).setup().visible().get();
        idle();
        return album;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(MyAlbumActivity a) {
        return (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    static View row(MyAlbumActivity a, int pos) {
        // Idles first so pending adapter changes are laid out; findViewByPosition returns null for
        // a row that is not laid out.
        idle();
        return list(a).getLayoutManager().findViewByPosition(pos);
    }

    static String name(MyAlbumActivity a, int pos) {
        return ((TextView) row(a, pos).findViewById(R.id.tvImageName)).getText().toString();
    }

    @Test
    public void listsPicturesNewestFirstOrShowsEmptyView() throws Exception {
        MyAlbumActivity empty = openAlbum();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        // With no pictures, the empty view is shown and the list is gone.
        assertEquals(View.GONE, list(empty).getVisibility());

        savePictures();
        // A PNG in the same folder must not be listed: the count below is still 3.
        new File(dir, "poster.png").createNewFile();
        MyAlbumActivity album = openAlbum();
        assertEquals(View.GONE, album.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, list(album).getVisibility());
        assertEquals(3, list(album).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Row i shows NAMES[2 - i], e.g. row 0 shows NAMES[2], the newest.
            assertEquals(NAMES[2 - i], name(album, i));
        }
    }

    @Test
    public void renameRefusesEmptyOrTakenNameAndAddsJpeg() throws Exception {
        savePictures();
        MyAlbumActivity album = openAlbum();
        // Row 1 is NAMES[1], the middle picture.
        row(album, 1).findViewById(R.id.cre_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = (EditText) dialog.findViewById(R.id.etRename);
        // OK with an empty field sets the error and keeps the dialog open.
        dialog.findViewById(R.id.ren_ok).performClick();
        assertEquals("Please Enter File Name", et.getError().toString());
        assertTrue(dialog.isShowing());

        // The name of another picture is refused too, and both pictures stay.
        et.setText(NAMES[0].replace(".jpeg", ""));
        dialog.findViewById(R.id.ren_ok).performClick();
        assertEquals("File Name Already Exists", et.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(new File(dir, NAMES[0]).exists() && new File(dir, NAMES[1]).exists());

        // A free name is accepted: the file becomes trip.jpeg, the old file is gone, and the list
        // keeps three rows with trip.jpeg first.
        et.setText("trip");
        dialog.findViewById(R.id.ren_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new File(dir, NAMES[1]).exists());
        assertTrue(new File(dir, "trip.jpeg").exists());
        assertEquals("trip.jpeg", name(album, 0));
        assertEquals(3, list(album).getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksFirstDetailsAndShare() throws Exception {
        savePictures();
        MyAlbumActivity album = openAlbum();
        File newest = new File(dir, NAMES[2]);

        row(album, 0).findViewById(R.id.cre_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Tapping delete only asks: the file stays until the positive button is pressed.
        assertTrue(newest.exists());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newest.exists());
        // After deleting, the list drops to two rows and NAMES[1] becomes the first row.
        assertEquals(2, list(album).getAdapter().getItemCount());
        assertEquals(NAMES[1], name(album, 0));

        File shown = new File(dir, NAMES[1]);
        row(album, 0).findViewById(R.id.cre_detail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // The details dialog shows the name and the absolute path, each after its label.
        assertEquals("Image Name : " + NAMES[1], ((TextView) details.findViewById(R.id.tvImageName)).getText().toString());
        assertEquals("Location : " + shown.getAbsolutePath(), ((TextView) details.findViewById(R.id.tvImagePath)).getText().toString());
        details.findViewById(R.id.btn_ok).performClick();
        assertFalse(details.isShowing());

        // FileProvider keeps its path mappings in the static sCache map. Clearing it through
        // reflection makes the share below build its mapping anew within this test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        row(album, 0).findViewById(R.id.cre_share).performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(album.getPackageName() + ".provider", uri.getAuthority());
        // The stream is a content URI under the package's ".provider" authority, with path
        // "/external/", then the folder name, then the file name.
        assertEquals("/external/" + Glob.app_name + "/" + NAMES[1], uri.getPath());
    }

    @Test
    public void tapOpensThatPictureFullScreenAndBackGoesHome() throws Exception {
        savePictures();
        MyAlbumActivity album = openAlbum();
        // Row 2 is the oldest picture, NAMES[0].
        row(album, 2).findViewById(R.id.imgPhoto).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().visible().get();
        idle();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        // The viewer opens at page 2, the same index as the tapped row.
        assertEquals(2, pager.getCurrentItem());
        View page = null;
        // The pager keeps neighbouring pages as children, so the page on screen is the child whose
        // left edge equals the scroll position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.imgDisplay)).getDrawable()).getBitmap();
        // The shown page decodes equal to NAMES[0] and not NAMES[2], so the pager uses the list's
        // newest-first order.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(new File(dir, NAMES[0]).getPath())));
        assertFalse(shown.sameAs(BitmapFactory.decodeFile(new File(dir, NAMES[2]).getPath())));

        album.findViewById(R.id.back).performClick();
        Intent home = shadowOf(album).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the album.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(album.isFinishing());
    }
}
