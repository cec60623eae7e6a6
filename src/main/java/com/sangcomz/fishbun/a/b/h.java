package com.sangcomz.fishbun.a.b;

/**
 * Start of the thumbnail's scale animation: nothing to do.
 */
class h implements Runnable {
    final i a;

    h(i adapter) {
        a = adapter;
    }

    @Override
    public void run() {
    }
}
