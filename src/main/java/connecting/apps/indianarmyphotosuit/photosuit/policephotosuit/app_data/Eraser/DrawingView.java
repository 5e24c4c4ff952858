// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Eraser;
import android.content.Context; import android.graphics.*;
public class DrawingView extends android.view.View {
  public DrawingView(Context c) { super(c); }
  public void setImageBitmap(Bitmap b) {} public void enableTouchClear(boolean b) {} public void setMODE(int m) {}
  public void setOffset(int o) {} public int getOffset() { return 0; } public void setRadius(int r) {} public void setThreshold(int t) {}
  public void undoChange() {} public void redoChange() {} public Bitmap getFinalBitmap() { return null; } }
