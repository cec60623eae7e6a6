/*
 * Home screen of the app: one button opens the FishBun picker limited to a single photo and
 * forwards the chosen Uri to BlendEditorActivity as the "imageUri" extra, and the other opens My
 * Creation. It loads a banner and a native ad in onCreate. ViewCreatedImage also uses
 * showNativeAd, a shared static helper, to place its native ad. Back is intercepted to show either
 * a rate prompt or an exit prompt, chosen by the "isRate" preference.
 */
package com.raltetec.tatoos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.raltetec.turbanphotoeditor.R;
import com.sangcomz.fishbun.Fishton;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sangcomz.fishbun.define.Define;
import com.sangcomz.fishbun.ui.picker.PickerActivity;

import java.util.ArrayList;

/**
 * Home screen: pick a photo for the editor, or open My Creation.
 */
public class PhotoPickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shown in the native ad's place until an ad arrives.
     */
    View loadingView;
    /**
     * A private preferences file named after the package; it holds the "isRate" flag that is read
     * on back.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        loadingView = findViewById(R.id.loadingView);
        findViewById(R.id.btnPick).setOnClickListener(this);
        findViewById(R.id.btnCreation).setOnClickListener(this);

        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        // The native ad request runs apart from the banner and reports to a NativeAdLoadedListener
        // built with this activity.
        new AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
                .forUnifiedNativeAd(new NativeAdLoadedListener(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPick:
                // One photo, shown through the project's Glide adapter.
                Fishton fishton = Fishton.getInstance();
                // Fishton is a shared singleton, so it is refreshed and configured on every tap,
                // before the picker starts.
                fishton.refresh();
                fishton.setMaxCount(1);
                fishton.setImageAdapter(new GlideAdapter());
                // The picker answers with Define.ALBUM_REQUEST_CODE, which onActivityResult
                // checks.
                startActivityForResult(new Intent(this, PickerActivity.class), Define.ALBUM_REQUEST_CODE);
                break;
            case R.id.btnCreation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves the screen as it is.
        if (requestCode == Define.ALBUM_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> paths = data.getParcelableArrayListExtra(Define.INTENT_PATH);
            if (paths != null && !paths.isEmpty()) {
                Intent intent = new Intent(this, BlendEditorActivity.class);
                intent.putExtra("isfromBlend", false);
                // Only the first Uri is sent, and with the limit of one it is the only one; it
                // travels as a String.
                intent.putExtra("imageUri", paths.get(0).toString());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The editor is created here and handed to both rate listeners; this method writes nothing
        // itself.
        SharedPreferences.Editor editor = preferences.edit();
        // A missing key reads as "", so the rate prompt shows until "isRate" holds exactly "Y".
        // super.onBackPressed is never called, so back alone does not close the screen.
        if (!"Y".equals(preferences.getString("isRate", ""))) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.rate_msg)
                    .setPositiveButton(R.string.yes, new RateYesClickListener(this, editor))
                    .setNegativeButton(R.string.no, new RateNoClickListener(this, editor))
                    .show();
        } else {
            // A null negative listener lets the No button simply close the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit_msg)
                    .setPositiveButton(R.string.yes, new ExitDialogClickListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    /**
     * Opens this app's page in the store app, or on the web where there is no store app.
     */
    void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Pairs the ad with an AdClosedListener for this activity, which serves as its video
     * callbacks.
     */
    static void populateNativeAd(PhotoPickerActivity activity, UnifiedNativeAd nativeAd) {
        showNativeAd(activity, nativeAd, new AdClosedListener(activity));
    }

    /**
     * Shows a loaded native ad in the screen's ad container.
     */
    static void showNativeAd(Activity activity, UnifiedNativeAd nativeAd, VideoController.VideoLifecycleCallbacks callbacks) {
        FrameLayout container = activity.findViewById(R.id.nativeAdContainer);
        // attachToRoot is false, so the view is added only once, by addView below, after the
        // container is cleared.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad, container, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        TextView body = adView.findViewById(R.id.ad_body);
        body.setText(nativeAd.getBody());
        adView.setBodyView(body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToAction);
        // setNativeAd is called after the headline, body and call-to-action views are registered
        // with the ad view.
        adView.setNativeAd(nativeAd);
        nativeAd.getVideoController().setVideoLifecycleCallbacks(callbacks);
        // Clearing the container first keeps at most one ad view in it and replaces any earlier
        // child.
        container.removeAllViews();
        container.addView(adView);
    }
}
