/*
 * Listens for color choices from the color picker on behalf of a text dialog; a selection changes
 * no state here.
 */
package com.raltetec.tatoos;

class ColorPickerListener implements com.flask.colorpicker.OnColorSelectedListener {
    final BlendEditorActivity.TextDialog editor;

    ColorPickerListener(BlendEditorActivity.TextDialog editor) {
        this.editor = editor;
    }

    @Override
    public void onColorSelected(int color) {
    }
}
