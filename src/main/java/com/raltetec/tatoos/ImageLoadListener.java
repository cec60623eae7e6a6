/*
 * Glide callbacks for the editor's image load: on failure the progress bar is hidden and an
 * image-not-found toast is shown, and on success the drawable is passed to a runnable posted on
 * the UI thread.
 */
package com.raltetec.tatoos;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raltetec.turbanphotoeditor.R;

class ImageLoadListener implements RequestListener<Drawable> {
    final BlendEditorActivity activity;

    ImageLoadListener(BlendEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object o, Target<Drawable> target, boolean b) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.image_not_found), Toast.LENGTH_LONG).show();
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        activity.runOnUiThread(new DrawableRunnable(this, drawable));
        // Returning false lets Glide also deliver the drawable to the target as usual.
        return false;
    }
}
