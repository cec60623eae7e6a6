package com.sangcomz.fishbun.a.b;

import android.net.Uri;
import android.view.View;

/**
 * Click on the count badge. It toggles this item's selection through the adapter's a(View, Uri).
 */
class e_2 implements View.OnClickListener {
    final i c;
    final i.c_2 a;
    final Uri b;

    e_2(i adapter, i.c_2 holder, Uri uri) {
        c = adapter;
        a = holder;
        b = uri;
    }

    @Override
    public void onClick(View view) {
        c.a(a.t, b);
    }
}
