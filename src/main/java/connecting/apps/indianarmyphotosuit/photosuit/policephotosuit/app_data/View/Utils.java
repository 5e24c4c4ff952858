// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View;
import java.util.ArrayList;
public class Utils { public ArrayList<String> ImageGallery = new ArrayList<>(); public Utils(android.content.Context c) {} public void listAllImages(java.io.File f) {} }
