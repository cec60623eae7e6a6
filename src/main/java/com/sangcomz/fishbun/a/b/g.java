package com.sangcomz.fishbun.a.b;

/**
 * End of the thumbnail's scale animation: after an animated unselect the action listener is told,
 * so the badges renumber.
 */
class g implements Runnable {
    final i c;
    final boolean a;
    final boolean b;

    g(i adapter, boolean animate, boolean selected) {
        c = adapter;
        a = animate;
        b = selected;
    }

    @Override
    public void run() {
        if (a && !b) {
            c.e.a();
        }
    }
}
