/*
 * Opens the image slider for a tapped gallery cell: the adapter's file list is shared through
 * TurbanApplication.imageFiles, and the cell's adapter position goes in the "position" extra.
 */
package com.raltetec.tatoos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class GalleryItemClickListener implements View.OnClickListener {
    final MyCreationActivity.GalleryAdapter.GalleryViewHolder holder;
    final MyCreationActivity.GalleryAdapter adapter;

    GalleryItemClickListener(MyCreationActivity.GalleryAdapter.GalleryViewHolder holder, MyCreationActivity.GalleryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The slider works on the grid's own list; request code 10 makes the grid reload on return.
        TurbanApplication.imageFiles = adapter.files;
        Intent intent = new Intent(view.getContext(), ImageSliderView.class);
        // Read at click time, this position indexes the same list that was just shared.
        intent.putExtra("position", holder.getAdapterPosition());
        ((Activity) view.getContext()).startActivityForResult(intent, 10);
    }
}
