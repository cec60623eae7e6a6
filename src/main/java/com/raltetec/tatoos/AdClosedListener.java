package com.raltetec.tatoos;

class AdClosedListener extends com.google.android.gms.ads.t.a_2 {
    final PhotoPickerActivity activity;

    AdClosedListener(PhotoPickerActivity photoPickerActivity) {
        activity = photoPickerActivity;
    }

    /**
     * Adds nothing beyond the base class behavior.
     */
    @Override
    public void a() {
        super.a();
    }
}
