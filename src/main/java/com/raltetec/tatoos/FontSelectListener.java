/*
 * Applies the font chosen in a spinner to a text dialog: the selected position indexes a list of
 * font file names, and that file is loaded from the app's assets "fonts" folder.
 */
package com.raltetec.tatoos;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class FontSelectListener implements AdapterView.OnItemSelectedListener {
    final BlendEditorActivity.TextDialog editor;
    final List<String> fontFiles;

    FontSelectListener(BlendEditorActivity.TextDialog editor, List<String> fontFiles) {
        this.editor = editor;
        this.fontFiles = fontFiles;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i must line up with the order of fontFiles; the typeface is stored on the
        // dialog and also applied to its input below.
        this.editor.typeface = Typeface.createFromAsset(this.editor.activity.getAssets(), "fonts/" + this.fontFiles.get(i));
        this.editor.textInput.setTypeface(this.editor.typeface);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
