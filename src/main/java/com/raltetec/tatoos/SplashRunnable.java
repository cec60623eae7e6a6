/*
 * Polling step for SplashActivity that reads the shared AppConstants.isReady flag and reposts the
 * activity's own runnable field, not necessarily this object, on the activity's handler.
 */
package com.raltetec.tatoos;

import com.raltetec.tatoos.util.AppConstants;

class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    // Proceeds once ready, otherwise checks again after the delay
    @Override
    public void run() {
        if (AppConstants.isReady) {
            activity.proceed();
        } else {
            activity.handler.postDelayed(activity.runnable, activity.delayMillis);
        }
    }
}
