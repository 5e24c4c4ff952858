/*
 * Pages through images stored as files, giving a ViewPager one full-screen page per path.
 * instantiateItem inflates a page, decodes the file at that position into its zoomable image view
 * and adds the page to the container. destroyItem removes that same page view when the pager drops
 * it.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.MyTouch.TouchImageView;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Activity _activity;
    private ArrayList<String> _imagePaths;


    public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    public int getCount() {
        return this._imagePaths.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so a plain identity check matches
     * pages to keys.
     */
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) this._activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container, false);
        TouchImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at full 32-bit colour. BitmapFactory.decodeFile returns null if the file cannot
        // be decoded, which leaves the page empty.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(this._imagePaths.get(position), options);

        imgDisplay.setImageBitmap(bitmap);
        container.addView(viewLayout);
        return viewLayout;
    }


    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the root of layout_fullscreen_image to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
