/*
 * Feeds a list or grid of sticker images whose entries are drawable resource ids. getView reuses
 * rows through a tagged ViewHolder, so each row is inflated once and afterwards only has its image
 * resource swapped.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

    Activity act;
    /**
     * Holds drawable resource ids; the constructor replaces this empty list with the caller's
     * list.
     */
    ArrayList<Integer> stickerList = new ArrayList<>();

    public StickerAdapter(Activity activity,
                          ArrayList<Integer> stickerList) {
        act = activity;
        this.stickerList = stickerList;
    }


    private class ViewHolder {
        ImageView item_sticker;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored as the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sticker_item, null);

            viewHolder = new ViewHolder();
            viewHolder.item_sticker = convertView.findViewById(R.id.item_sticker);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.item_sticker.setImageResource(stickerList.get(position));

        System.gc();
        return convertView;
    }

    public int getCount() {
        return stickerList.size();
    }

    public Object getItem(int pos) {
        // Returns the resource id at that position.
        return stickerList.get(pos);
    }

    public long getItemId(int position) {
        return position;
    }

}
