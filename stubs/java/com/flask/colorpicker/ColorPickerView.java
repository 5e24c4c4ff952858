// STAND-IN for com.flask.colorpicker.ColorPickerView (library not served on Maven Central).
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with three sliders (red, green, blue; alpha kept) above a preview, and
 * optionally a hex field. The wheel types are accepted by the builder but not drawn: this
 * stand-in has no wheel.
 */
public class ColorPickerView extends LinearLayout {
    /**
     * Only CIRCLE is defined in this stub, while the library's enum also offers FLOWER, so code
     * that asks for FLOWER does not compile against this stub.
     */
    public enum WHEEL_TYPE { CIRCLE }

    SeekBar[] bars = new SeekBar[3];
    View preview;
    EditText colorEdit;
    int color;
    boolean fromEdit;
    OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setColor(Color.argb(Color.alpha(color), bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()), true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            addView(bars[i]);
        }
        setColor(initialColor, false);
    }

    /**
     * Adds the hex field (#RRGGBB or #AARRGGBB); a valid entry becomes the colour.
     */
    public void showColorEdit(int textColor) {
        colorEdit = new EditText(getContext());
        colorEdit.setTextColor(textColor);
        colorEdit.setSingleLine(true);
        colorEdit.setText(String.format("#%08X", color));
        colorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int parsed = Color.parseColor(s.toString());
                    if (parsed != color) {
                        fromEdit = true;
                        setColor(parsed, true);
                        fromEdit = false;
                    }
                } catch (IllegalArgumentException e) {
                    // not a colour (yet): keep the current one
                }
            }
        });
        addView(colorEdit);
    }

    void setColor(int newColor, boolean picked) {
        color = newColor;
        bars[0].setProgress(Color.red(newColor));
        bars[1].setProgress(Color.green(newColor));
        bars[2].setProgress(Color.blue(newColor));
        preview.setBackgroundColor(newColor);
        if (colorEdit != null && !fromEdit) {
            colorEdit.setText(String.format("#%08X", newColor));
        }
        if (picked && listener != null) {
            listener.onColorSelected(newColor);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return color;
    }
}
