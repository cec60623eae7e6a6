package com.flask.colorpicker;

/** Stand-in for QuadFlask colorpicker 0.0.15's listener (not served here). */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
