/*
 * Result screen that loads the "imageUri" extra with Glide and shows the saved picture in the
 * image view, with a banner and a native ad below it. The native ad is laid out by
 * PhotoPickerActivity.showNativeAd, reached through populateNativeAd.
 */
package com.raltetec.tatoos;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.raltetec.turbanphotoeditor.R;

/**
 * Result screen: the picture of the "imageUri" extra, a file path.
 */
public class ViewCreatedImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_created_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imageView = findViewById(R.id.imageView);
        // The extra is a String, so Glide resolves it as a path or Uri text. A missing extra gives
        // a null model, which Glide treats as a failed load and reports to
        // GlideLoadFailureListener.
        Glide.with(this).load(getIntent().getStringExtra("imageUri"))
                .listener(new GlideLoadFailureListener(this))
                .into(imageView);

        AdView adView = findViewById(R.id.adView);
        // The banner's listener is set before loadAd, so no load event is missed.
        adView.setAdListener(new AdListenerImpl(this));
        adView.loadAd(new AdRequest.Builder().build());
        new AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
                .forUnifiedNativeAd(new NativeAdLoadedHandler(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    static void populateNativeAd(ViewCreatedImage image, UnifiedNativeAd nativeAd) {
        // An AdClosedHandler for this screen becomes the native ad's video callbacks.
        PhotoPickerActivity.showNativeAd(image, nativeAd, new AdClosedHandler(image));
    }
}
