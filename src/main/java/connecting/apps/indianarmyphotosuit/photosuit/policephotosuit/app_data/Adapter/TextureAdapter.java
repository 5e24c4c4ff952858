// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter;
public class TextureAdapter extends android.widget.BaseAdapter {
  public TextureAdapter(java.util.ArrayList<String> l, connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity.EditActivity a) {}
  public int getCount() { return 0; } public Object getItem(int p) { return null; } public long getItemId(int p) { return p; }
  public android.view.View getView(int p, android.view.View v, android.view.ViewGroup g) { return v; } }
