/*
 * Runnable that tells the editor activity to dismiss its progress indicator when it runs.
 */
package com.raltetec.tatoos;

class RefreshRunnable implements Runnable {
    final BlendEditorActivity activity;

    RefreshRunnable(BlendEditorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.dismissProgress();
    }
}
