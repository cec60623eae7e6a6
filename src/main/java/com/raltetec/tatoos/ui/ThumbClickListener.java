package com.raltetec.tatoos.ui;

import android.view.View;

import com.raltetec.tatoos.BlendEditorActivity;

/**
 * The position is fixed at bind time. The path is relative to the assets root and names the same
 * file the thumbnail loaded.
 */
class ThumbClickListener implements View.OnClickListener {

    final StickerFragment.StickerAdapter adapter;
    final int position;

    ThumbClickListener(StickerFragment.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Casts the host to BlendEditorActivity, so this must only be used inside that activity.
     */
    @Override public void onClick(View v) {
        ((BlendEditorActivity) adapter.fragment.getActivity()).addStickerFromAsset("tatoos/"+adapter.fragment.category+"/" + adapter.items.get(position),adapter.fragment.category);
    }
}
