package com.raltetec.tatoos;

class NativeAdLoadedHandler implements com.google.android.gms.ads.formats.j.a_2 {
    final ViewCreatedImage image;

    NativeAdLoadedHandler(ViewCreatedImage viewCreatedImage) {
        image = viewCreatedImage;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.j nativeAd) {
        // Passes each loaded native ad on to the owning ViewCreatedImage.
        ViewCreatedImage.access$400(image, nativeAd);
    }
}
