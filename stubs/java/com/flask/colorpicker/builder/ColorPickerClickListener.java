// STAND-IN for com.flask.colorpicker.builder.ColorPickerClickListener (library not served on Maven Central).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * The picker dialog's positive button: the chosen colour, and all the picker's colours (here one).
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
