// SKELETON (temporary, to be replaced)
package com.zomato.photofilters.utils;
import java.util.*;
public class ThumbnailsManager { private static List<ThumbnailItem> l = new ArrayList<>();
  public static void clearThumbs() { l.clear(); } public static void addThumb(ThumbnailItem t) { l.add(t); }
  public static List<ThumbnailItem> processThumbs(android.content.Context c) { return new ArrayList<>(l); } }
