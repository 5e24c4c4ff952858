/*
 * Supplies EditActivity's texture list with one ImageView per asset path, decoding the asset on
 * every getView call. The views are limited to 64dp on each side while keeping their aspect ratio.
 * Positions double as item IDs.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity.EditActivity;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each texture image, given as an asset path, at most 64dp square.
 */
public class TextureAdapter extends BaseAdapter {
    ArrayList<String> textureList;
    EditActivity editActivity;

    public TextureAdapter(ArrayList<String> textureList, EditActivity editActivity) {
        this.textureList = textureList;
        this.editActivity = editActivity;
    }

    @Override
    public int getCount() {
        return textureList.size();
    }

    @Override
    public Object getItem(int position) {
        return textureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; it is assumed to be an ImageView, since this adapter makes no
        // other kind.
        ImageView imageView = convertView == null ? new ImageView(editActivity) : (ImageView) convertView;
        // For example, at density 3 the limit is 192px.
        int size = (int) (64 * editActivity.getResources().getDisplayMetrics().density);
        // maxWidth and maxHeight only take effect when adjustViewBounds is true.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(size);
        imageView.setMaxHeight(size);
        try {
            // If opening or decoding fails, the error is only logged. A recycled view then keeps
            // showing the texture it had before.
            InputStream in = editActivity.getAssets().open(textureList.get(position));
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
