package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Collects the paths of the pictures in a folder for the album.
 */
public class Utils {

    public ArrayList<String> ImageGallery = new ArrayList<>();

    public Utils(Context context) {
    }

    /**
     * Adds the path of every .jpeg, .jpg or .png file directly in the folder; a missing folder adds nothing.
     */
    public void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            if (f.isFile() && (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png"))) {
                ImageGallery.add(f.getAbsolutePath());
            }
        }
    }
}
