/*
 * Confirm button of the slider's delete dialog: it asks the activity to delete its current
 * picture, then closes the dialog that was clicked.
 */
package com.raltetec.tatoos;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ImageSliderView activity;

    DeleteConfirmListener(ImageSliderView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteCurrentImage();
        dialog.dismiss();
    }
}
