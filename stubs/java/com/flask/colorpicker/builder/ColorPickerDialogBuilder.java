// SKELETON (temporary, to be replaced)
package com.flask.colorpicker.builder;
import com.flask.colorpicker.*; import android.content.*;
public class ColorPickerDialogBuilder { Context c;
  public static ColorPickerDialogBuilder with(Context c) { ColorPickerDialogBuilder b = new ColorPickerDialogBuilder(); b.c = c; return b; }
  public ColorPickerDialogBuilder initialColor(int i) { return this; } public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE w) { return this; }
  public ColorPickerDialogBuilder density(int d) { return this; } public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) { return this; }
  public ColorPickerDialogBuilder setPositiveButton(String s, ColorPickerClickListener l) { return this; }
  public ColorPickerDialogBuilder setNegativeButton(String s, DialogInterface.OnClickListener l) { return this; }
  public ColorPickerDialogBuilder showColorEdit(boolean b) { return this; } public ColorPickerDialogBuilder setColorEditTextColor(int c) { return this; }
  public android.app.AlertDialog build() { return new android.app.AlertDialog.Builder(c).create(); } }
