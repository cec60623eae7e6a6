/*
 * Ad listener holding a ViewCreatedImage; a failed ad load runs an empty handler, and every other
 * event keeps the base behaviour.
 */
package com.raltetec.tatoos;

import com.google.android.gms.ads.AdListener;

class AdListenerImpl extends AdListener {
    final ViewCreatedImage image;

    AdListenerImpl(ViewCreatedImage viewCreatedImage) {
        image = viewCreatedImage;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
