// SKELETON (temporary, to be replaced)
package com.flask.colorpicker;
public class ColorPickerView { public enum WHEEL_TYPE { FLOWER, CIRCLE } }
