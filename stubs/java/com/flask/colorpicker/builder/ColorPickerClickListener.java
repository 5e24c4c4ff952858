// SKELETON (temporary, to be replaced)
package com.flask.colorpicker.builder;
public interface ColorPickerClickListener { void onClick(android.content.DialogInterface d, int selectedColor, Integer[] allColors); }
