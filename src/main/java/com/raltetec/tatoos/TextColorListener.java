package com.raltetec.tatoos;

import android.content.DialogInterface;

class TextColorListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final BlendEditorActivity.TextDialog editor;

    TextColorListener(BlendEditorActivity.TextDialog editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Uses the selected color as the text color and ignores allColors.
        this.editor.setTextColor(selectedColor);
    }
}
