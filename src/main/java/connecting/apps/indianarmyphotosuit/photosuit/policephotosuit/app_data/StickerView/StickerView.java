// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.StickerView;
import android.content.Context; import android.graphics.Bitmap;
public class StickerView extends android.view.View {
  public StickerView(Context c) { super(c); }
  public void setImageResource(int id) {} public void setBitmap(Bitmap b) {} public void setInEdit(boolean b) {}
  public void setOperationListener(OperationListener l) {}
  public interface OperationListener { void onDeleteClick(); void onEdit(StickerView s); void onTop(StickerView s); } }
