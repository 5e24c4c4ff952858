/*
 * Collects a text and a font and renders them into a bitmap for EditActivity. The font list is
 * filled in onCreate and shown by FontAdapter. A tap reports a list position, which picks the
 * typeface used both for the EditText preview and for drawing. Done hands the rendered bitmap back
 * through the static finalBitmapText rather than through the result intent, so the caller must
 * read that field.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter.FontAdapter;

import java.util.ArrayList;

/**
 * Types a text and picks a font for it. Done draws the text into finalBitmapText (black with a
 * white outline, sized to the text) and returns RESULT_OK to EditActivity.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    public static Bitmap finalBitmapText;
    EditText etText;
    RecyclerView rvFont;
    /**
     * Positions reported by the font adapter index into this list, so its order must match what
     * the adapter shows.
     */
    ArrayList<Typeface> fontList = new ArrayList<>();
    /**
     * Stays the default typeface until a font is tapped.
     */
    Typeface typeface = Typeface.DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        etText = findViewById(R.id.etText);
        rvFont = findViewById(R.id.rvFont);
        findViewById(R.id.tvDone).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);

        fontList.add(Typeface.DEFAULT);
        fontList.add(Typeface.DEFAULT_BOLD);
        fontList.add(Typeface.SANS_SERIF);
        fontList.add(Typeface.SERIF);
        fontList.add(Typeface.MONOSPACE);
        fontList.add(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
        rvFont.setLayoutManager(new LinearLayoutManager(this));
        rvFont.setAdapter(new FontAdapter(this, fontList, new FontAdapter.RecyclerFontClick() {
            @Override
            public void onFontClick(int position) {
                typeface = fontList.get(position);
                etText.setTypeface(typeface);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                String text = etText.getText().toString();
                // Only an empty string is refused; text made only of spaces passes and is drawn.
                if (text.isEmpty()) {
                    etText.setError("Please Enter Text");
                } else {
                    finalBitmapText = drawText(text);
                    // The result intent carries nothing. Cancel finishes without calling
                    // setResult, so the caller receives RESULT_CANCELED and finalBitmapText keeps
                    // its old value.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    /**
     * Sizes the bitmap to the text plus padding and draws it so nothing is cut off. At density 2
     * the text size is 80px, the stroke is 6px and pad is 6. A measured width of 300.4 then gives
     * a bitmap 301 + 12 = 313px wide. The height is the ceiling of descent minus ascent, plus 12.
     */
    private Bitmap drawText(String text) {
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(40 * density);
        paint.setStrokeWidth(3 * density);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The stroke reaches half its width beyond the glyph edges, so a pad of the full stroke
        // width keeps the outline inside the bitmap.
        int pad = (int) Math.ceil(paint.getStrokeWidth());
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * pad,
                (int) Math.ceil(fm.descent - fm.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white stroke is drawn first and the black fill on top of it. The fill covers the
        // stroke's inner half, leaving a white border around black letters.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // ascent is negative, so a baseline at pad minus ascent puts the tops of the tallest
        // glyphs at pad.
        canvas.drawText(text, pad, pad - fm.ascent, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, pad, pad - fm.ascent, paint);
        return bitmap;
    }
}
