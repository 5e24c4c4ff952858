/*
 * Launches SplashActivity under Robolectric and waits past its delayed hand-off. It then builds
 * MainActivity from the intent the splash started and saves a PNG of each screen's window once the
 * screen is shown. File paths are printed to the console.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.splash.SplashActivity;

/**
 * Starts the app under Robolectric as a user would (README): the launcher, then each screen it
 * opens, with a PNG of each screen in target/screens. Not a test; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        snapshot(screen, "1-splash");
        // Three seconds of looper time covers the splash's two-second delayed post, which starts
        // the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("SplashActivity started " + next.getComponent().getClassName());
        // The captured intent is replayed by hand, because Robolectric does not launch started
        // activities itself.
        screen = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        snapshot(screen, "2-home");
    }

    private static void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, so the activity must already be visible.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written: " + file.getAbsolutePath());
    }
}
