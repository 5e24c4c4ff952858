// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View;
public class HorizontalListView extends android.widget.Gallery {
  public HorizontalListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); } }
