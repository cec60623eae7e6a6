package com.sangcomz.fishbun.adapter.view;

import android.app.Activity;
import android.view.View;

/**
 * Click on the camera header: takes a picture into the adapter's save folder once the camera may
 * be used.
 */
class HeaderClickListener implements View.OnClickListener {
    final PickerGridAdapter adapter;
    final PickerGridAdapter.ViewHolderHeader holder;

    HeaderClickListener(PickerGridAdapter adapter, PickerGridAdapter.ViewHolderHeader holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.pickerController.checkCameraPermission()) {
            adapter.pickerController.takePicture((Activity) holder.header.getContext(), adapter.saveDir);
        }
    }
}
