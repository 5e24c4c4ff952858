/*
 * Lists fonts given as Typeface objects, drawing each row as the word "Font" in its typeface, and
 * reports taps back by position. The adapter keeps no selection state. The caller behind
 * RecyclerFontClick decides what a click does and uses the position to index the same typefaces
 * list.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    RecyclerFontClick recyclerFontClick;
    Context context;

    ArrayList<Typeface> typefaces;

    public FontAdapter(Context context, ArrayList<Typeface> typefaces, RecyclerFontClick recyclerFontClick) {
        this.context = context;
        this.typefaces = typefaces;
        this.recyclerFontClick = recyclerFontClick;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_font, parent, false);

        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every row shows the same sample text, so rows differ only by the typeface set on the
        // next line.
        holder.tvFontName.setText("Font");
        holder.tvFontName.setTypeface(typefaces.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row was bound with; there is no highlight to update
                // here.
                recyclerFontClick.onFontClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }

    class FontHolder extends RecyclerView.ViewHolder {

        TextView tvFontName;

        FontHolder(@NonNull View itemView) {
            super(itemView);
            tvFontName = itemView.findViewById(R.id.tvFontName);
        }

    }

    /**
     * Callback for font taps; position indexes the typefaces list passed to the constructor.
     */
    public interface RecyclerFontClick {
        void onFontClick(int position);
    }
}
