/*
 * Glide listener attached to one slider page's request: whether the picture loads or fails, it
 * hides that page's progress bar. Both callbacks return false, so Glide still delivers the result
 * to the target, which sets the image or the error drawable on the page.
 */
package com.raltetec.tatoos;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the page's progress bar once its picture has loaded or failed.
 */
class SlideImageLoadListener implements RequestListener<Drawable> {
    final ImageSliderView.ImagePagerAdapter adapter;
    final ProgressBar progressBar;

    SlideImageLoadListener(ImageSliderView.ImagePagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning true here would stop Glide from updating the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
