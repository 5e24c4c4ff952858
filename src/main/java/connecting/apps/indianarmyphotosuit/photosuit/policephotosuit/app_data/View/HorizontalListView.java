package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling row of adapter items. It is the platform Gallery (deprecated, still
 * part of Android) under the name the text dialog uses.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
