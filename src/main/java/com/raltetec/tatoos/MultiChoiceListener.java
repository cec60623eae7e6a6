package com.raltetec.tatoos;

import android.content.DialogInterface;

class MultiChoiceListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final BlendEditorActivity.TextDialog editor;

    MultiChoiceListener(BlendEditorActivity.TextDialog editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, Integer[] allColors) {
        // Uses which as the text color and ignores allColors.
        this.editor.setTextColor(which);
    }
}
