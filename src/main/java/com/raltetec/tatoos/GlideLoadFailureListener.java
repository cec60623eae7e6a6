/*
 * Glide request listener for image loads on a ViewCreatedImage screen. A successful load passes
 * through untouched, while a failed one shows a long "file not found" toast. Both callbacks return
 * false, so Glide still goes on with its own handling of the target.
 */
package com.raltetec.tatoos;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raltetec.turbanphotoeditor.R;

class GlideLoadFailureListener implements RequestListener<Drawable> {
    final ViewCreatedImage image;

    GlideLoadFailureListener(ViewCreatedImage viewCreatedImage) {
        image = viewCreatedImage;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // False lets Glide hand the drawable to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The toast uses the application context taken from the ViewCreatedImage.
        Toast.makeText(image.getApplicationContext(), R.string.file_not_found, Toast.LENGTH_LONG).show();
        return false;
    }
}
