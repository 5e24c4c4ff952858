// STAND-IN for com.zomato.photofilters.utils.ThumbnailsManager (library not served on Maven Central).
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects thumbnails and filters them in one go.
 */
public class ThumbnailsManager {
    private static final List<ThumbnailItem> filterThumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    public static void clearThumbs() {
        filterThumbs.clear();
    }

    /**
     * Gives each added thumbnail with a filter its own filtered copy of its image and returns the
     * thumbnails in the order added; the pending list is then empty.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>(filterThumbs);
        for (ThumbnailItem thumb : processed) {
            if (thumb.filter != null) {
                thumb.image = thumb.filter.processFilter(thumb.image.copy(Bitmap.Config.ARGB_8888, true));
            }
        }
        filterThumbs.clear();
        return processed;
    }
}
