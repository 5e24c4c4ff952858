// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.newstickerdata;
import androidx.annotation.NonNull;
public class StickerView extends android.widget.FrameLayout {
  public StickerView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
  public void setOnStickerOperationListener(OnStickerOperationListener l) {}
  public void addSticker(Sticker s) {} public void hideControlIcons(boolean b) {}
  public interface OnStickerOperationListener { void onStickerAdded(@NonNull Sticker s); void onStickerClicked(@NonNull Sticker s);
    void onStickerDeleted(@NonNull Sticker s); void onStickerDragFinished(@NonNull Sticker s); void onStickerTouchedDown(@NonNull Sticker s);
    void onStickerZoomFinished(@NonNull Sticker s); void onStickerFlipped(@NonNull Sticker s); void onStickerDoubleTapped(@NonNull Sticker s); } }
