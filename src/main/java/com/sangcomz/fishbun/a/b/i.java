package com.sangcomz.fishbun.a.b;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import b.h.i.F;
import b.h.i.z;

import com.google.android.material.snackbar.Snackbar;
import com.sangcomz.fishbun.j;
import com.sangcomz.fishbun.util.RadioWithTextButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picker grid adapter. Images come from c.s(). When c.A() is true, a header sits at position 0 and
 * every image shifts down by one. The order of c.t() gives the badge numbers.
 */
public class i extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    com.sangcomz.fishbun.ui.picker.b_2 d;

    String f_3;
    com.sangcomz.fishbun.f c;
    a_2 e;

    public interface a_2 {
        void a();
    }

    public class b_2 extends RecyclerView.ViewHolder {
        RelativeLayout t;

        public b_2(View view) {
            super(view);
            t = (RelativeLayout) view.findViewById(com.sangcomz.fishbun.i.rel_header_area);
        }
    }

    public class c_2 extends RecyclerView.ViewHolder {
        View t;

        ImageView u;

        RadioWithTextButton v;

        public c_2(View view) {
            super(view);
            t = view;
            u = (ImageView) view.findViewById(com.sangcomz.fishbun.i.img_thumb_image);
            v = (RadioWithTextButton) view.findViewById(com.sangcomz.fishbun.i.btn_thumb_count);
        }
    }

    public i(com.sangcomz.fishbun.ui.picker.b_2 pickerView, String albumTitle) {
        d = pickerView;
        f_3 = albumTitle;
        c = com.sangcomz.fishbun.f.m();
    }

    /**
     * selectedIndex is the uri's place in the selected list, or -1 when unselected. The badge is
     * 1-based, so index 0 shows "1". This is never animated because it runs while binding.
     */
    private void a(int selectedIndex, c_2 holder) {
        if (selectedIndex != -1) {
            a(holder.u, true, false);
            a(holder.v, String.valueOf(selectedIndex + 1));
            return;
        }
        a(holder.u, false, false);
    }

    // Toggles the selection of a thumbnail; refuses when the selection limit is already reached
    void a(View view, Uri uri) {
        ArrayList<Uri> selectedUris = c.t();
        boolean contains = selectedUris.contains(uri);
        // Continues when below the limit n() or when the uri is already selected, so removal still
        // works at the limit. Otherwise only the o() message is shown.
        if (c.n() != selectedUris.size() || contains) {
            ImageView imageView = (ImageView) view.findViewById(com.sangcomz.fishbun.i.img_thumb_image);
            RadioWithTextButton radioWithTextButton = (RadioWithTextButton) view.findViewById(com.sangcomz.fishbun.i.btn_thumb_count);
            if (contains) {
                selectedUris.remove(uri);
                radioWithTextButton.a();
                a(imageView, false, true);
            } else {
                a(imageView, true, true);
                selectedUris.add(uri);
                // With y() set, reaching the limit calls d.c() right after this add.
                if (c.y() && c.n() == selectedUris.size()) {
                    d.c();
                }
                a(radioWithTextButton, String.valueOf(selectedUris.size()));
            }
            // The picker view gets the new count after every add or removal.
            d.a(selectedUris.size());
            return;
        }
        // -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(view, c.o(), -1).l();
    }

    // Scales the thumbnail down when selected and back up when not
    private void a(View view, boolean selected, boolean animate) {
        // Selected thumbnails shrink to 80%, over 200 ms when animated or at once when not.
        int duration = animate ? 200 : 0;
        float scale;
        if (selected) {
            scale = 0.8f;
        } else {
            scale = 1.0f;
        }
        F animator = z.a(view);
        animator.a((long) duration);
        animator.b(new h(this));
        animator.b(scale);
        animator.c(scale);
        animator.a(new g(this, animate, selected));
        animator.c();
    }

    /**
     * Puts a new image first, e.g. [x, y] becomes [uri, x, y], then redraws every item and tells
     * the picker view.
     */
    public void a(Uri uri) {
        ArrayList arrayList = new ArrayList();
        Collections.addAll(arrayList, this.c.s());
        arrayList.add(0, uri);
        this.c.a((Uri[]) arrayList.toArray(new Uri[arrayList.size()]));
        notifyDataSetChanged();
        this.d.a(uri);
    }

    @Override
    public int getItemCount() {
        // With a header the count is images plus one, so it is 1 even when s() is null.
        int count = 0;
        if (c.s() != null) {
            count = c.s().length;
        }
        // one extra item for the header
        if (c.A()) {
            return count + 1;
        }
        if (c.s() == null) {
            return 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE marks the header and cannot clash with 0, the default type used for
        // thumbnails.
        return (position != 0 || !c.A()) ? super.getItemViewType(position) : Integer.MIN_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        if (viewType == Integer.MIN_VALUE) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(j.header_item, viewGroup, false);
            return new b_2(inflate);
        }
        inflate = LayoutInflater.from(viewGroup.getContext()).inflate(j.thumb_item, viewGroup, false);
        return new c_2(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof b_2) {
            ((b_2) viewHolder).t.setOnClickListener(new d_2(this, (b_2) viewHolder));
        }
        if (viewHolder instanceof c_2) {
            // the header occupies the first position
            if (c.A()) {
                position--;
            }
            // index is the place in s(). With a header, adapter position 3 is image 2.
            int index = position;
            c_2 holder = (c_2) viewHolder;
            Uri uri = c.s()[index];
            Context context = holder.t.getContext();
            holder.t.setTag(uri);
            holder.v.a();
            holder.v.setCircleColor(c.d());
            holder.v.setTextColor(c.e());
            holder.v.setStrokeColor(c.f());
            // indexOf gives -1 for unselected uris, which sets the unselected scale.
            a(c.t().indexOf(uri), holder);
            if (!(uri == null || holder.u == null)) {
                com.sangcomz.fishbun.f.m().l().b(holder.u, uri);
            }
            holder.v.setOnClickListener(new e_2(this, holder, uri));
            holder.u.setOnClickListener(new f(this, context, index, holder, uri));
        }
    }

    public void a(a_2 listener) {
        this.e = listener;
    }

    /**
     * Applies the selected state without animation. With a limit of one the badge gets a done icon
     * instead of the text.
     */
    public void a(ImageView imageView, RadioWithTextButton radioWithTextButton, String text, boolean selected) {
        if (selected) {
            a(imageView, selected, false);
            if (c.n() == 1) {
                radioWithTextButton.setDrawable(b.h.a.a_2.c(radioWithTextButton.getContext(), com.sangcomz.fishbun.h.ic_done_white_24dp));
            } else {
                radioWithTextButton.setText(text);
            }
        } else {
            radioWithTextButton.a();
        }
    }

    public void a(RadioWithTextButton radioWithTextButton, String text) {
        if (this.c.n() == 1) {
            radioWithTextButton.setDrawable(b.h.a.a_2.c(radioWithTextButton.getContext(), com.sangcomz.fishbun.h.ic_done_white_24dp));
        } else {
            radioWithTextButton.setText(text);
        }
    }
}
