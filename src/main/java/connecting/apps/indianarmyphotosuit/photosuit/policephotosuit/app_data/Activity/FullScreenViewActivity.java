/*
 * Shows the album's pictures full screen in a ViewPager, starting at the page whose index the
 * album passed in. It rebuilds the picture list itself from the app's folder, so the index only
 * means the same picture if both screens list and order that folder the same way.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter.FullScreenImageAdapter;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View.Utils;

import java.io.File;
import java.util.Collections;

/**
 * Pages through the album's pictures full screen, opened at the one tapped in MyAlbumActivity.
 */
public class FullScreenViewActivity extends AppCompatActivity {

    ViewPager viewPager;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_view);
        viewPager = findViewById(R.id.pager);

        // The album passes only an index: list the same folder in the same order as MyAlbumActivity.
        utils = new Utils(this);
        utils.listAllImages(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.app_name + "/"));
        // Sorting and then reversing leaves the list in descending natural order, which is the
        // order the passed index refers to.
        Collections.sort(utils.ImageGallery);
        Collections.reverse(utils.ImageGallery);

        viewPager.setAdapter(new FullScreenImageAdapter(FullScreenViewActivity.this, utils.ImageGallery));
        // If the intent has no "ImagePosition" extra, the pager opens at page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("ImagePosition", 0));
    }
}
