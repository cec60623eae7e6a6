/*
 * Native ad load callback for PhotoPickerActivity that passes each loaded ad, together with the
 * activity, to the static PhotoPickerActivity.populateNativeAd, and reads the activity's
 * loadingView field directly.
 */
package com.raltetec.tatoos;

import android.view.View;

class NativeAdLoadedListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final PhotoPickerActivity activity;

    NativeAdLoadedListener(PhotoPickerActivity photoPickerActivity) {
        activity = photoPickerActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // The loading view is hidden before the ad is handed on.
        activity.loadingView.setVisibility(View.INVISIBLE);
        PhotoPickerActivity.populateNativeAd(activity, nativeAd);
    }
}
