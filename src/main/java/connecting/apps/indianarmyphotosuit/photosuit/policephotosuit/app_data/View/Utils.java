package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Collects the paths of the pictures in a folder for the album.
 */
public class Utils {

    public ArrayList<String> ImageGallery = new ArrayList<>();

    public Utils(Context context) {
    }

    /**
     * Adds the path of every file directly in the folder whose name ends in ".jpeg", as the app
     * saves them; a missing folder adds nothing.
     */
    public void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".jpeg")) {
                ImageGallery.add(f.getAbsolutePath());
            }
        }
    }
}
