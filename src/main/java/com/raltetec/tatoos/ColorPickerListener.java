package com.raltetec.tatoos;

class ColorPickerListener implements c.a.a.g {
    final BlendEditorActivity.TextDialog editor;

    ColorPickerListener(BlendEditorActivity.TextDialog editor) {
        this.editor = editor;
    }

    /**
     * The picked color is ignored, and nothing changes here.
     */
    @Override
    public void a(int color) {
    }
}
