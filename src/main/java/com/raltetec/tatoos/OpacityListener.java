/*
 * Links a seek bar to the opacity of the editor's overlay image, updating it on each progress
 * change, whether it comes from the user or from code.
 */
package com.raltetec.tatoos;

import android.widget.SeekBar;

class OpacityListener implements SeekBar.OnSeekBarChangeListener {
    final BlendEditorActivity activity;

    OpacityListener(BlendEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast truncates, so progress 50 gives 127.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress 0..100 to alpha 0..255
        activity.overlayBackground.setImageAlpha((int) (2.55d * progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
