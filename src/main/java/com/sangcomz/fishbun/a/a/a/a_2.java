package com.sangcomz.fishbun.a.a.a;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * a fits the whole image inside the view and b crops it to fill the view. Both load with the
 * view's own context.
 */
public final class a_2 implements com.sangcomz.fishbun.adapter.image.ImageAdapter {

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
