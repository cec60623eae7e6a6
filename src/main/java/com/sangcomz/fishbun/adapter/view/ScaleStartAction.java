package com.sangcomz.fishbun.adapter.view;

/**
 * Start of the thumbnail's scale animation: nothing to do.
 */
class ScaleStartAction implements Runnable {
    final PickerGridAdapter adapter;

    ScaleStartAction(PickerGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
    }
}
