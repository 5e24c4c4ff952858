// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo;
public class FontList_Adapter extends android.widget.BaseAdapter {
  public FontList_Adapter(android.content.Context c, java.util.ArrayList<android.graphics.Typeface> l, String s) {}
  public int getCount() { return 0; } public Object getItem(int p) { return null; } public long getItemId(int p) { return p; }
  public android.view.View getView(int p, android.view.View v, android.view.ViewGroup g) { return v; } }
