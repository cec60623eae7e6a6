package com.raltetec.tatoos;

class AdClosedHandler extends com.google.android.gms.ads.t.a_2 {
    final ViewCreatedImage image;

    AdClosedHandler(ViewCreatedImage viewCreatedImage) {
        image = viewCreatedImage;
    }

    /**
     * Only base class behavior; the held screen is not touched.
     */
    @Override
    public void a() {
        super.a();
    }
}
