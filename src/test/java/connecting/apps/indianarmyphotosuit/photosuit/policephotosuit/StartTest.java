/*
 * Checks the first two steps of the app. The splash hands over to MainActivity and finishes. The
 * start button asks for a picture, ignores a cancelled pick, and on a picked file opens
 * CropImgActivity showing that picture. Started intents are read from the activity shadows and
 * replayed by hand, because Robolectric does not open them.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity.CropImgActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.splash.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToTheHomeScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // This is past the splash's two-second delay, so its posted hand-off has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.btn_start).isShown());
    }

    @Test
    public void startPicksAPhotoAndOpensTheCropScreenWithIt() throws Exception {
        // imageBitmap is static, so it is cleared first; the null check below must not depend on
        // an earlier test.
        MainActivity.imageBitmap = null;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Cancelled with no data: nothing is stored and no screen opens.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(MainActivity.imageBitmap);
        assertNull(shadowOf(home).getNextStartedActivity());

        // A photo: red left half, blue right half.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.RED);
        // Columns 100 to 199 turn blue, leaving two 100x100 halves.
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) photo.setPixel(x, y, Color.BLUE);
        // Written as a real file so that the picked Uri can be decoded from disk; RealMediaImages
        // lets the framework's getBitmap read it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        home.findViewById(R.id.btn_start).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropImgActivity.class.getName(), crop.getComponent().getClassName());

        CropImgActivity cropScreen = Robolectric.buildActivity(CropImgActivity.class, crop).setup().visible().get();
        // Runs posted work, such as layout, before the crop view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View cropIt = cropScreen.findViewById(R.id.crop_it);
        Bitmap shown = Bitmap.createBitmap(cropIt.getWidth(), cropIt.getHeight(), Bitmap.Config.ARGB_8888);
        cropIt.draw(new Canvas(shown));
        // The photo is fitted to the screen, keeping its shape: left half red, right half blue.
        assertEquals(2.0, (double) shown.getWidth() / shown.getHeight(), 0.05);
        // A 200x100 photo gives a 2.0 ratio. The samples at a quarter and three quarters of the
        // width sit in the middle of the red and blue halves.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
    }
}
