// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.FreeCrop;
import android.content.Context; import android.graphics.*; import java.util.ArrayList;
public class FreeCropView extends android.view.View {
  public static ArrayList<Point> points = new ArrayList<>();
  public FreeCropView(Context c, Bitmap b) { super(c); }
  public static boolean isCropImage() { return true; } }
