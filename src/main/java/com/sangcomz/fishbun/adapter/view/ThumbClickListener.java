package com.sangcomz.fishbun.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sangcomz.fishbun.define.Define;
import com.sangcomz.fishbun.ui.detail.DetailActivity;
import com.sangcomz.fishbun.ui.picker.PickerActivity;

class ThumbClickListener implements View.OnClickListener {
    final PickerGridAdapter adapter;
    final Context context;
    final int imagePos;
    final PickerGridAdapter.ViewHolderImage holder;
    final Uri image;

    ThumbClickListener(PickerGridAdapter adapter, Context context, int position, PickerGridAdapter.ViewHolderImage holder, Uri uri) {
        this.adapter = adapter;
        this.context = context;
        imagePos = position;
        this.holder = holder;
        image = uri;
    }

    @Override
    public void onClick(View view) {
        // With the detail view in use, a tap opens DetailActivity at this index, which already
        // excludes the header. Otherwise the tap toggles selection.
        if (adapter.fishton.isUseDetailView()) {
            // Only a PickerActivity host starts the detail screen; any other context ignores the
            // tap.
            if (context instanceof PickerActivity) {
                PickerActivity activity = (PickerActivity) context;
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra(Define.BUNDLE_NAME.POSITION.name(), imagePos);
                // The result returns to the picker under its detail request code.
                activity.startActivityForResult(intent, new Define().ENTER_DETAIL_REQUEST_CODE);
            }
        } else {
            adapter.onCheckStateChange(holder.item, image);
        }
    }
}
