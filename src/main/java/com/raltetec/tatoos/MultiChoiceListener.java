package com.raltetec.tatoos;

import android.content.DialogInterface;

class MultiChoiceListener implements c.a.a.a.a_2 {
    final BlendEditorActivity.TextDialog editor;

    MultiChoiceListener(BlendEditorActivity.TextDialog editor) {
        this.editor = editor;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] allColors) {
        // Uses which as the text color and ignores allColors.
        this.editor.setTextColor(which);
    }
}
