/*
 * On any touch of its view, takes the active sticker, if there is one, out of edit mode.
 */
package com.raltetec.tatoos;

import android.view.MotionEvent;
import android.view.View;

class TouchDeselectListener implements View.OnTouchListener {
    final BlendEditorActivity activity;

    TouchDeselectListener(BlendEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.activeSticker != null) {
            activity.activeSticker.setInEdit(false);
        }
        // Returning false leaves the event unconsumed for further handling.
        return false;
    }
}
