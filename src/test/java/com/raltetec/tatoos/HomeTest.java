/*
 * Robolectric tests for the splash, the home screen and the native ad listeners. The splash must
 * wait for the static AppConstants.isReady flag before it opens home. Home sends a picked photo to
 * the editor, opens the creations screen, and on back shows a rate dialog whose answer is kept in
 * shared preferences under "isRate", or an exit dialog. The ad tests feed one mocked ad into the
 * listeners of both the home and result screens.
 */
package com.raltetec.tatoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.raltetec.tatoos.util.AppConstants;
import com.raltetec.turbanphotoeditor.R;
import com.sangcomz.fishbun.define.Define;
import com.sangcomz.fishbun.ui.picker.PickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private PhotoPickerActivity home() {
        return Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
    }

    @Test
    public void splashOpensHomeOnlyOnceReady() {
        // isReady is static and outlives a test, so each test sets it explicitly.
        AppConstants.isReady = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of main-looper time with the flag off: nothing starts and the splash stays
        // open.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        AppConstants.isReady = true;
        // Once the flag is on, one more second is enough for the splash to start home and finish,
        // so the splash has to look at the flag again after it changes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickedPhotoOpensEditor() {
        PhotoPickerActivity home = home();
        home.findViewById(R.id.btnPick).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());

        // An arbitrary content URI; the picker result is only checked for being passed through.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ArrayList<Uri> paths = new ArrayList<>();
        paths.add(photo);
        // The picker returns its selection as a list under Define.INTENT_PATH.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Define.INTENT_PATH, paths));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(BlendEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The default is true, so a missing extra fails this check.
        assertFalse(editor.getBooleanExtra("isfromBlend", true));
        // The editor receives the picked URI as a string.
        assertEquals(photo.toString(), editor.getStringExtra("imageUri"));
    }

    @Test
    public void opensMyCreation() {
        PhotoPickerActivity home = home();
        home.findViewById(R.id.btnCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private AlertDialog pressBack(PhotoPickerActivity home) {
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String isRate(Activity activity) {
        // Preferences named after the package; "" when nothing was stored.
        return activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE).getString("isRate", "");
    }

    @Test
    public void rateNoStoresNAndCloses() {
        PhotoPickerActivity home = home();
        // Declining to rate stores "N" and closes home.
        click(pressBack(home), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("N", isRate(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateYesOpensStoreThenBackAsksToExit() {
        PhotoPickerActivity home = home();
        // Agreeing stores "Y" and opens the store page for this package without closing home.
        click(pressBack(home), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Y", isRate(home));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertFalse(home.isFinishing());

        // Once rated, back shows the exit dialog instead; its positive button finishes home.
        AlertDialog exit = pressBack(home);
        assertEquals(home.getString(R.string.exit_msg), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void nativeAdsShowInPlaceOfTheLoadingView() {
        VideoController video = new VideoController();
        // The SDK's own ad object is handed over as an opaque wrapper.
        UnifiedNativeAd ad = mock(UnifiedNativeAd.class, invocation -> invocation.getMethod().getReturnType() == Object.class
                ? ObjectWrapper.wrap(null) : RETURNS_DEFAULTS.answer(invocation));
        when(ad.getHeadline()).thenReturn("Headline");
        // The real controller lets the test read which callbacks the listener registers.
        when(ad.getVideoController()).thenReturn(video);

        PhotoPickerActivity home = home();
        new NativeAdLoadedListener(home).onUnifiedNativeAdLoaded(ad);
        // Binding an ad hides the loading view and fills the headline.
        assertEquals(View.INVISIBLE, home.loadingView.getVisibility());
        assertEquals("Headline", ((TextView) home.findViewById(R.id.ad_headline)).getText().toString());
        // The home listener registers an AdClosedListener as the video's lifecycle callbacks.
        assertTrue(video.getVideoLifecycleCallbacks() instanceof AdClosedListener);

        ViewCreatedImage result = Robolectric.buildActivity(ViewCreatedImage.class).setup().get();
        // The result screen uses its own handler pair: binding the same ad there registers an
        // AdClosedHandler on the same controller.
        new NativeAdLoadedHandler(result).onUnifiedNativeAdLoaded(ad);
        assertEquals("Headline", ((TextView) result.findViewById(R.id.ad_headline)).getText().toString());
        assertTrue(video.getVideoLifecycleCallbacks() instanceof AdClosedHandler);
    }
}
