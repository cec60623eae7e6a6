package com.sangcomz.fishbun.adapter.view;

import android.net.Uri;
import android.view.View;

/**
 * Click on the count badge. It toggles this item's selection through the adapter's
 * onCheckStateChange.
 */
class CountClickListener implements View.OnClickListener {
    final PickerGridAdapter adapter;
    final PickerGridAdapter.ViewHolderImage holder;
    final Uri image;

    CountClickListener(PickerGridAdapter adapter, PickerGridAdapter.ViewHolderImage holder, Uri uri) {
        this.adapter = adapter;
        this.holder = holder;
        image = uri;
    }

    @Override
    public void onClick(View view) {
        adapter.onCheckStateChange(holder.item, image);
    }
}
