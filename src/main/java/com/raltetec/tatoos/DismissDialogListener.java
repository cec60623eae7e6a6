/*
 * Handles a click on a text dialog's button; the callback does no work, so the dialog framework's
 * own button handling applies.
 */
package com.raltetec.tatoos;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BlendEditorActivity.TextDialog editor;

    DismissDialogListener(BlendEditorActivity.TextDialog editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
