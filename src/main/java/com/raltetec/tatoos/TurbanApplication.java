package com.raltetec.tatoos;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.raltetec.tatoos.util.AppConstants;

import java.io.File;
import java.util.ArrayList;

public class TurbanApplication extends Application {

    /**
     * The saved pictures that My Creation hands to the slider, which deletes from this same list.
     */
    public static ArrayList<File> imageFiles;

    @Override
    public void onCreate() {
        super.onCreate();
        // The splash moves on once the ads SDK has started.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                AppConstants.isReady = true;
            }
        });
    }
}
