// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.MyTouch;
public class TouchImageView extends android.widget.ImageView {
  public TouchImageView(android.content.Context c, android.util.AttributeSet a) { super(c, a); } }
