// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View;
public class EmptyRecyclerView extends androidx.recyclerview.widget.RecyclerView {
  public EmptyRecyclerView(android.content.Context c, android.util.AttributeSet a) { super(c, a); } }
