package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Stand-in for QuadFlask colorpicker 0.0.15's button listener (not served here). */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
