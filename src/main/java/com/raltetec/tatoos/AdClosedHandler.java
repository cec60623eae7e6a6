/*
 * Video lifecycle callback holding a ViewCreatedImage; when a video ends it does only what the
 * base class does.
 */
package com.raltetec.tatoos;

class AdClosedHandler extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final ViewCreatedImage image;

    AdClosedHandler(ViewCreatedImage viewCreatedImage) {
        image = viewCreatedImage;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
