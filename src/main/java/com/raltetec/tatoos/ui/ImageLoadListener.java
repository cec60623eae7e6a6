/*
 * Glide request listener attached to each thumbnail load in StickerFragment's adapter. Both
 * callbacks return false, which tells Glide the event was not consumed. Glide then does its
 * default handling: on success it shows the image in the target view, and on failure it shows any
 * error drawable.
 */
package com.raltetec.tatoos.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Drawable> {

    final StickerFragment.StickerAdapter adapter;

    ImageLoadListener(StickerFragment.StickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public boolean onLoadFailed(GlideException e, Object model,
                               Target<Drawable> target,
                               boolean isFirstResource) {
        return false;
    }

    @Override public boolean onResourceReady(Drawable resource, Object model,
                                   Target<Drawable> target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
