/*
 * Lists one row per typeface, each showing the same text in that typeface. A row is a padded white
 * TextView that is reused when the list recycles it.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the given text once in each typeface of the list.
 */
public class FontList_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Typeface> fontList;
    String text;

    public FontList_Adapter(Context context, ArrayList<Typeface> fontList, String text) {
        this.context = context;
        this.fontList = fontList;
        this.text = text;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a position.
        return fontList == null ? 0 : fontList.size();
    }

    @Override
    public Object getItem(int position) {
        return fontList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        // 8dp of padding on every side; at density 2 that is 16px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        // A plain float size is read as sp, so the rows follow the user's font scale.
        textView.setTextSize(20);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setTypeface(fontList.get(position));
        return textView;
    }
}
