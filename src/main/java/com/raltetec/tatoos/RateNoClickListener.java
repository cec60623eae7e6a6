/*
 * Dialog "no" button handler: it closes the dialog, stores "N" under "isRate" through the editor
 * it was given, and then finishes PhotoPickerActivity.
 */
package com.raltetec.tatoos;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateNoClickListener implements DialogInterface.OnClickListener {
    final PhotoPickerActivity activity;
    final SharedPreferences.Editor editor;

    RateNoClickListener(PhotoPickerActivity photoPickerActivity, SharedPreferences.Editor editor2) {
        activity = photoPickerActivity;
        editor = editor2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        editor.putString("isRate", "N");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // finish does not wait on storage.
        editor.apply();
        activity.finish();
    }
}
