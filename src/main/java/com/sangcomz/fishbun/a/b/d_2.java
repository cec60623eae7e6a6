package com.sangcomz.fishbun.a.b;

import android.app.Activity;
import android.view.View;

/**
 * Click on the camera header: takes a picture into the adapter's save folder once the camera may
 * be used.
 */
class d_2 implements View.OnClickListener {
    final i a;
    final i.b_2 b;

    d_2(i adapter, i.b_2 holder) {
        a = adapter;
        b = holder;
    }

    @Override
    public void onClick(View view) {
        if (a.d.checkCameraPermission()) {
            a.d.takePicture((Activity) b.t.getContext(), a.f_3);
        }
    }
}
