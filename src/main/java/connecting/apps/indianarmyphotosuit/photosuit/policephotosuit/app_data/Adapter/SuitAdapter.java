/*
 * Shows a row of suit images read from the app's assets folder and keeps one of them marked as
 * selected. Each suitlist entry is an asset path that is decoded into its item's image view on
 * bind. A click first reports the position through FrameClick and then moves the highlight.
 * selectedPosition is shared by binding and click handling and starts at 0.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity.SuitActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Interface.FrameClick;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SuitAdapter extends RecyclerView.Adapter<SuitAdapter.MyViewHolder> {
    ArrayList<String> suitlist;
    SuitActivity mActivity;
    /**
     * Index of the highlighted suit; the first suit shows as selected until another is tapped.
     */
    private int selectedPosition = 0;
    /**
     * Public, so code holding the adapter can read or replace the click listener.
     */
    public FrameClick frameClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_bg_view;

        public MyViewHolder(View view) {
            super(view);
            img_bg_view = view.findViewById(R.id.img_bg_view);
        }
    }

    public SuitAdapter(SuitActivity suitActivity, ArrayList<String> suitList, FrameClick frameClick) {

        this.suitlist = suitList;
        mActivity = suitActivity;
        this.frameClick = frameClick;
    }


    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_frame, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        try {
            // The path is opened relative to the assets folder; on an IOException the error is
            // only logged and the image view keeps whatever it showed before.
            InputStream inputStream = mActivity.getAssets().open(this.suitlist.get(position));
            myViewHolder.img_bg_view.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (position == selectedPosition) {
            myViewHolder.img_bg_view.setSelected(true);
        } else {
            myViewHolder.img_bg_view.setSelected(false);
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called on every tap, including a tap on the item that is already selected.
                frameClick.onSuitImageClick(position);
                final int previousSelectedPosition = selectedPosition;
                final int currentPosition = myViewHolder.getLayoutPosition();
                // E.g. item 2 is selected and the user taps item 5: previous is 2 and selection
                // becomes 5. Item 2 is rebound and loses its highlight, and item 5 is marked
                // directly. Tapping item 2 again changes nothing beyond the callback.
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
        return suitlist.size();
    }
}
