// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.instafilter;
import com.zomato.photofilters.imageprocessors.Filter; import com.zomato.photofilters.utils.ThumbnailItem; import java.util.ArrayList;
public class InstaFilterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
  public InstaFilterAdapter(android.content.Context c, ArrayList<ThumbnailItem> l, FilterClick f) {}
  public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) { return null; }
  public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder h, int p) {}
  public int getItemCount() { return 0; }
  public interface FilterClick { void onFilterClick(Filter filter, int position); } }
