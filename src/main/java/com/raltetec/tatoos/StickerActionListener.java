/*
 * Reacts to one sticker view's operations: delete removes it from the activity's list and
 * container, select moves it to the end of the list, and change moves edit mode from the previous
 * active sticker to it.
 */
package com.raltetec.tatoos;

import com.raltetec.tatoos.sticker.StickerEditView;

class StickerActionListener implements StickerEditView.OperationListener {
    final BlendEditorActivity activity;
    final StickerEditView sticker;

    StickerActionListener(BlendEditorActivity activity, StickerEditView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onDelete() {
        activity.stickerViews.remove(sticker);
        activity.editorContainer.removeView(sticker);
    }

    @Override
    public void onSelect(StickerEditView stickerEditView) {
        int location = activity.stickerViews.indexOf(stickerEditView);
        // Move the sticker to the end of the list unless it is already last
        if (location != activity.stickerViews.size() - 1) {
            // For example, the list [a, b, c] with a selected becomes [b, c, a].
            StickerEditView stickerView = (StickerEditView) activity.stickerViews.remove(location);
            activity.stickerViews.add(activity.stickerViews.size(), stickerView);
        }
    }

    @Override
    public void onChange(StickerEditView stickerEditView) {
        // Expects activeSticker to be non-null here; the old sticker leaves edit mode before the
        // reference is replaced.
        activity.activeSticker.setInEdit(false);
        activity.activeSticker = stickerEditView;
        activity.activeSticker.setInEdit(true);
    }
}
