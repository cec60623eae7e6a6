/*
 * Receives each loaded unified native ad and passes it, with the ViewCreatedImage it was built
 * with, to the static ViewCreatedImage.populateNativeAd.
 */
package com.raltetec.tatoos;

class NativeAdLoadedHandler implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final ViewCreatedImage image;

    NativeAdLoadedHandler(ViewCreatedImage viewCreatedImage) {
        image = viewCreatedImage;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        ViewCreatedImage.populateNativeAd(image, nativeAd);
    }
}
