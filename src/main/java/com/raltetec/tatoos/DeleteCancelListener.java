/*
 * Cancel button of the slider's delete dialog: it closes the dialog held in the activity's
 * deleteDialog field and leaves the picture in place.
 */
package com.raltetec.tatoos;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ImageSliderView activity;

    DeleteCancelListener(ImageSliderView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteDialog.dismiss();
    }
}
