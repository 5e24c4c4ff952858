/*
 * Shows a row of background thumbnails loaded from the app's assets folder and keeps one of them
 * marked as selected. Each bglist entry is an asset path that onBindViewHolder decodes into its
 * item's image view. A click first reports its position through BgClick and then moves the
 * selection, so both the caller and the adapter react to it. selectedPosition is shared by binding
 * and click handling and starts at 0, so the first item shows as selected before any click.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity.EditActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Interface.BgClick;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BgAdapter extends RecyclerView.Adapter<BgAdapter.MyViewHolder> {
    private ArrayList<String> bglist;
    private EditActivity editActivity;
    /**
     * Index of the highlighted item; 0 means the first background is selected until the user picks
     * another.
     */
    private int selectedPosition = 0;
    private BgClick bgClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_bg_view;

        public MyViewHolder(View view) {
            super(view);
            this.img_bg_view = view.findViewById(R.id.img_bg_view);
        }
    }

    public BgAdapter(EditActivity editActivity, ArrayList<String> bglist,BgClick bgClick) {
        this.bglist = bglist;
        this.editActivity = editActivity;
        this.bgClick = bgClick;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_background, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        try {
            // Paths are opened relative to the assets folder; if opening fails the exception is
            // only logged and the image view is not updated.
            InputStream inputStream = editActivity.getAssets().open(this.bglist.get(position));
            myViewHolder.img_bg_view.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Selection is shown through the view's selected state, so how it looks depends on the
        // drawables used by item_background.
        if (position == selectedPosition) {
            myViewHolder.img_bg_view.setSelected(true);
        } else {
            myViewHolder.img_bg_view.setSelected(false);
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the position captured when this item was bound, before the
                // highlight moves.
                bgClick.onBGClick(position);
                final int previousSelectedPosition = selectedPosition;
                final int currentPosition = myViewHolder.getLayoutPosition();
                // E.g. item 0 is selected and the user taps item 3: previous becomes 0 and
                // selection becomes 3. Item 0 is rebound and clears its highlight, and item 3 is
                // highlighted directly without a rebind. Tapping the item that is already selected
                // only fires the callback.
                if (selectedPosition != currentPosition) {
                    selectedPosition = currentPosition;
                    notifyItemChanged(previousSelectedPosition);
                    myViewHolder.img_bg_view.setSelected(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.bglist.size();
    }
}
