// STAND-IN for com.flask.colorpicker.OnColorSelectedListener (library not served on Maven Central).
package com.flask.colorpicker;

/**
 * Told each time the user picks a colour in the picker.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
