package com.sangcomz.fishbun.adapter.image;

import android.net.Uri;
import android.widget.ImageView;

/** Stand-in for FishBun 0.11.2's image loading interface (FishBun is not served here). */
public interface ImageAdapter {
    void loadImage(ImageView target, Uri loadUrl);

    void loadDetailImage(ImageView target, Uri loadUrl);
}
