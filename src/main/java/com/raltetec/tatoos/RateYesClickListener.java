/*
 * Dialog "yes" button handler: it closes the dialog, stores "Y" under "isRate" through the editor
 * it was given, and then calls the activity's rateApp.
 */
package com.raltetec.tatoos;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateYesClickListener implements DialogInterface.OnClickListener {
    final PhotoPickerActivity activity;
    final SharedPreferences.Editor editor;

    RateYesClickListener(PhotoPickerActivity photoPickerActivity, SharedPreferences.Editor editor2) {
        activity = photoPickerActivity;
        editor = editor2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        editor.putString("isRate", "Y");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // rateApp runs without waiting for storage.
        editor.apply();
        activity.rateApp();
    }
}
