package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The album's list; MyAlbumActivity itself switches between it and its empty view.
 */
public class EmptyRecyclerView extends RecyclerView {

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
