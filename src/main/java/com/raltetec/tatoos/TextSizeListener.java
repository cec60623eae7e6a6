/*
 * Resizes the text dialog's input as the discrete seek bar moves, passing the bar's value straight
 * through as the text size.
 */
package com.raltetec.tatoos;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class TextSizeListener implements DiscreteSeekBar.OnProgressChangeListener {
    final BlendEditorActivity.TextDialog editor;

    TextSizeListener(BlendEditorActivity.TextDialog editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // The one-argument setTextSize reads the value in scaled pixels (sp).
        this.editor.textInput.setTextSize(value);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
