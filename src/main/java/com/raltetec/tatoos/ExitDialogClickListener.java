package com.raltetec.tatoos;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the dialog and then finishes the PhotoPickerActivity it was
 * built with, so the button ends that screen.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final PhotoPickerActivity activity;

    ExitDialogClickListener(PhotoPickerActivity photoPickerActivity) {
        activity = photoPickerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
