package com.sangcomz.fishbun.adapter.image.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sangcomz.fishbun.adapter.image.ImageAdapter;

/**
 * loadDetailImage fits the whole image inside the view and loadImage crops it to fill the view.
 * Both load with the view's own context.
 */
public final class GlideAdapter implements ImageAdapter {

    @Override
    public void loadDetailImage(ImageView target, Uri loadUrl) {
        RequestOptions option = new RequestOptions().centerInside(); //option is image load option
        Glide.with(target.getContext()).load(loadUrl).apply(option).into(target);
    }

    @Override
    public void loadImage(ImageView target, Uri loadUrl) {
        RequestOptions option = new RequestOptions().centerCrop(); //option is image load option
        Glide.with(target.getContext()).load(loadUrl).apply(option).into(target);
    }
}
