/*
 * Video lifecycle callback holding a PhotoPickerActivity; when a video ends it does only what the
 * base class does.
 */
package com.raltetec.tatoos;

class AdClosedListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final PhotoPickerActivity activity;

    AdClosedListener(PhotoPickerActivity photoPickerActivity) {
        activity = photoPickerActivity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
