/*
 * Runnable that ends an image load for the editor: it hides the activity's progress bar and stores
 * the loaded drawable's bitmap as both currentBitmap and baseBitmap.
 */
package com.raltetec.tatoos;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Takes the photo Glide loaded as the editor's base and current bitmap.
 */
class DrawableRunnable implements Runnable {
    final ImageLoadListener listener;
    final Drawable drawable;

    DrawableRunnable(ImageLoadListener listener, Drawable drawable) {
        this.listener = listener;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        listener.activity.progressBar.setVisibility(View.GONE);
        // Throws ClassCastException if the drawable is not a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Both fields get the same Bitmap reference, so they point to one object until one of them
        // is reassigned.
        listener.activity.currentBitmap = bitmap;
        listener.activity.baseBitmap = bitmap;
    }
}
