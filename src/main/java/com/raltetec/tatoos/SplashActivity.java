/*
 * Splash screen that shows its layout and posts a SplashRunnable on a main-thread Handler to run
 * after delayMillis (1000 ms). proceed opens the photo picker and finishes the splash, so back
 * from the picker does not come back here.
 */
package com.raltetec.tatoos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetec.turbanphotoeditor.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Tying the handler to the main Looper makes the posted runnable run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable runnable;
    int delayMillis = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        runnable = new SplashRunnable(this);
        handler.postDelayed(runnable, delayMillis);
    }

    void proceed() {
        startActivity(new Intent(this, PhotoPickerActivity.class));
        finish();
    }
}
