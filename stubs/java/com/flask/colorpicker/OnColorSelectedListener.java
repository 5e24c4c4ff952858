// SKELETON (temporary, to be replaced)
package com.flask.colorpicker;
public interface OnColorSelectedListener { void onColorSelected(int selectedColor); }
