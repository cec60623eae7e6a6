/*
 * Handles a tap on a category cell in the editor's sticker list: it looks up the tapped item's
 * name by the holder's current adapter position and has the editor activity select that category.
 */
package com.raltetec.tatoos;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final BlendEditorActivity.StickerAdapter.StickerViewHolder holder;
    final BlendEditorActivity.StickerAdapter adapter;

    CategoryClickListener(BlendEditorActivity.StickerAdapter.StickerViewHolder holder, BlendEditorActivity.StickerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // categoryTitles ends up holding only the clicked item's title, the same title passed to
        // selectCategory.
        this.holder.adapter.activity.categoryTitles.clear();
        this.holder.adapter.activity.categoryTitles.add(this.holder.adapter.stickers.get(this.holder.getAdapterPosition()).getName());
        // The position is read at click time, so a recycled holder still names the item it shows
        // now.
        this.holder.adapter.activity.selectCategory(this.holder.adapter.stickers.get(this.holder.getAdapterPosition()).getName());
    }
}
