// SKELETON (temporary, to be replaced)
package com.zomato.photofilters;
import com.zomato.photofilters.imageprocessors.Filter;
public class FilterPack { public static java.util.List<Filter> getFilterPack(android.content.Context c) { return new java.util.ArrayList<>(); } }
