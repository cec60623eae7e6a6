package com.raltetec.tatoos;

class NativeAdLoadedListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final PhotoPickerActivity activity;

    NativeAdLoadedListener(PhotoPickerActivity photoPickerActivity) {
        activity = photoPickerActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // 4 is View.INVISIBLE. The loading view is hidden before the ad is handed on.
        activity.loadingView.setVisibility(4);
        PhotoPickerActivity.access$700(activity, nativeAd);
    }
}
