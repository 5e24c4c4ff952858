/*
 * Shows a horizontal strip of filter previews. Each row inflates row_filter and shows one
 * ThumbnailItem's image. A tap hands that item's Filter and adapter position to the FilterClick
 * given at construction. The caller owns the item list and decides what a chosen filter does.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.instafilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;

import java.util.ArrayList;

/**
 * The filter strip: one thumbnail per item; a tap reports the item's filter and position.
 */
public class InstaFilterAdapter extends RecyclerView.Adapter<InstaFilterAdapter.FilterHolder> {
    /**
     * Used only to get a LayoutInflater for the rows.
     */
    Context context;
    /**
     * Read on every bind and count, so its size at that moment sets how many rows exist.
     */
    ArrayList<ThumbnailItem> thumbnailItems;
    FilterClick filterClick;

    public InstaFilterAdapter(Context context, ArrayList<ThumbnailItem> thumbnailItems, FilterClick filterClick) {
        this.context = context;
        this.thumbnailItems = thumbnailItems;
        this.filterClick = filterClick;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attach false gives the row the RecyclerView's layout params but leaves
        // adding the row to the RecyclerView.
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.row_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ThumbnailItem item = thumbnailItems.get(position);
        holder.ivFilter.setImageBitmap(item.image);
        // Each bind sets a new listener, replacing the one from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time and is not looked up again when the
                // tap happens.
                filterClick.onFilterClick(item.filter, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailItems.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView ivFilter;

        FilterHolder(@NonNull View itemView) {
            super(itemView);
            ivFilter = itemView.findViewById(R.id.ivFilter);
        }
    }

    public interface FilterClick {
        void onFilterClick(Filter filter, int position);
    }
}
