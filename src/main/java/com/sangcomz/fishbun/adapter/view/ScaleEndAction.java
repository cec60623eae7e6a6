package com.sangcomz.fishbun.adapter.view;

/**
 * End of the thumbnail's scale animation: after an animated unselect the action listener is told,
 * so the badges renumber.
 */
class ScaleEndAction implements Runnable {
    final PickerGridAdapter adapter;
    final boolean animate;
    final boolean selected;

    ScaleEndAction(PickerGridAdapter adapter, boolean animate, boolean selected) {
        this.adapter = adapter;
        this.animate = animate;
        this.selected = selected;
    }

    @Override
    public void run() {
        if (animate && !selected) {
            adapter.actionListener.onDeselect();
        }
    }
}
