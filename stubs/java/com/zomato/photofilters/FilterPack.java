// STAND-IN for com.zomato.photofilters.FilterPack (library not served on Maven Central).
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ready-made filters: bright, high contrast, grey and sepia.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter(60, 1f, 1f, 0));
        filters.add(new Filter(0, 1.6f, 1.2f, 0));
        filters.add(new Filter(0, 1f, 0f, 0));
        filters.add(new Filter(0, 1f, 0f, Color.argb(110, 160, 110, 50)));
        return filters;
    }
}
