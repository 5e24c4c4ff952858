package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * Named in robolectric.properties: with no methods of its own it replaces Robolectric's shadow of
 * MediaStore.Images.Media, whose getBitmap returns a blank 100x100 bitmap, so the framework's own
 * getBitmap decodes the picked file.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaImages {
}
