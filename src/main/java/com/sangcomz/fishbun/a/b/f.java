package com.sangcomz.fishbun.a.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sangcomz.fishbun.ui.detail.DetailActivity;
import com.sangcomz.fishbun.ui.picker.PickerActivity;

class f implements View.OnClickListener {
    final i e;
    final Context a;
    final int b;
    final i.c_2 c;
    final Uri d;

    f(i adapter, Context context, int position, i.c_2 holder, Uri uri) {
        e = adapter;
        a = context;
        b = position;
        c = holder;
        d = uri;
    }

    @Override
    public void onClick(View view) {
        // When G() is set, a tap opens DetailActivity at this index, which already excludes the
        // header. Otherwise the tap toggles selection.
        if (e.c.isUseDetailView()) {
            // Only a PickerActivity host starts the detail screen; any other context ignores the
            // tap.
            if (a instanceof PickerActivity) {
                FragmentActivity activity = (PickerActivity) a;
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra(com.sangcomz.fishbun.define.Define.BUNDLE_NAME.POSITION.name(), b);
                new com.sangcomz.fishbun.define.Define();
                // The result returns to the picker under request code 130.
                activity.startActivityForResult(intent, 130);
            }
        } else {
            e.a(c.t, d);
        }
    }
}
