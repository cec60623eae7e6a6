package com.sangcomz.fishbun.a.b;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.Snackbar;
import com.sangcomz.fishbun.R;
import com.sangcomz.fishbun.util.RadioWithTextButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picker grid adapter. Images come from c.getPickerImages(). When c.isCamera() is true, a header sits at position 0 and
 * every image shifts down by one. The order of c.getSelectedImages() gives the badge numbers.
 */
public class i extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    com.sangcomz.fishbun.ui.picker.PickerController d;

    String f_3;
    com.sangcomz.fishbun.Fishton c;
    a_2 e;

    public interface a_2 {
        void a();
    }

    public class b_2 extends RecyclerView.ViewHolder {
        RelativeLayout t;

        public b_2(View view) {
            super(view);
            t = (RelativeLayout) view.findViewById(R.id.rel_header_area);
        }
    }

    public class c_2 extends RecyclerView.ViewHolder {
        View t;

        ImageView u;

        RadioWithTextButton v;

        public c_2(View view) {
            super(view);
            t = view;
            u = (ImageView) view.findViewById(R.id.img_thumb_image);
            v = (RadioWithTextButton) view.findViewById(R.id.btn_thumb_count);
        }
    }

    public i(com.sangcomz.fishbun.ui.picker.PickerController pickerView, String albumTitle) {
        d = pickerView;
        f_3 = albumTitle;
        c = com.sangcomz.fishbun.Fishton.getInstance();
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
        ArrayList<Uri> selectedUris = c.getSelectedImages();
        boolean contains = selectedUris.contains(uri);
        // Continues when below the limit n() or when the uri is already selected, so removal still
        // works at the limit. Otherwise only the o() message is shown.
        if (c.getMaxCount() != selectedUris.size() || contains) {
            ImageView imageView = (ImageView) view.findViewById(R.id.img_thumb_image);
            RadioWithTextButton radioWithTextButton = (RadioWithTextButton) view.findViewById(R.id.btn_thumb_count);
            if (contains) {
                selectedUris.remove(uri);
                radioWithTextButton.unselect();
                a(imageView, false, true);
            } else {
                a(imageView, true, true);
                selectedUris.add(uri);
                // With y() set, reaching the limit calls d.c() right after this add.
                if (c.isAutomaticClose() && c.getMaxCount() == selectedUris.size()) {
                    d.finishActivity();
                }
                a(radioWithTextButton, String.valueOf(selectedUris.size()));
            }
            // The picker view gets the new count after every add or removal.
            d.setToolbarTitle(selectedUris.size());
            return;
        }
        // -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(view, c.getMessageLimitReached(), -1).show();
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
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.setDuration((long) duration);
        animator.withStartAction(new h(this));
        animator.scaleX(scale);
        animator.scaleY(scale);
        animator.withEndAction(new g(this, animate, selected));
        animator.start();
    }

    /**
     * Puts a new image first, e.g. [x, y] becomes [uri, x, y], then redraws every item and tells
     * the picker view.
     */
    public void a(Uri uri) {
        ArrayList arrayList = new ArrayList();
        Collections.addAll(arrayList, this.c.getPickerImages());
        arrayList.add(0, uri);
        this.c.setPickerImages((Uri[]) arrayList.toArray(new Uri[arrayList.size()]));
        notifyDataSetChanged();
        this.d.setAddImagePath(uri);
    }

    @Override
    public int getItemCount() {
        // With a header the count is images plus one, so it is 1 even when s() is null.
        int count = 0;
        if (c.getPickerImages() != null) {
            count = c.getPickerImages().length;
        }
        // one extra item for the header
        if (c.isCamera()) {
            return count + 1;
        }
        if (c.getPickerImages() == null) {
            return 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE marks the header and cannot clash with 0, the default type used for
        // thumbnails.
        return (position != 0 || !c.isCamera()) ? super.getItemViewType(position) : Integer.MIN_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        if (viewType == Integer.MIN_VALUE) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_item, viewGroup, false);
            return new b_2(inflate);
        }
        inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thumb_item, viewGroup, false);
        return new c_2(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof b_2) {
            ((b_2) viewHolder).t.setOnClickListener(new d_2(this, (b_2) viewHolder));
        }
        if (viewHolder instanceof c_2) {
            // the header occupies the first position
            if (c.isCamera()) {
                position--;
            }
            // index is the place in s(). With a header, adapter position 3 is image 2.
            int index = position;
            c_2 holder = (c_2) viewHolder;
            Uri uri = c.getPickerImages()[index];
            Context context = holder.t.getContext();
            holder.t.setTag(uri);
            holder.v.unselect();
            holder.v.setCircleColor(c.getColorActionBar());
            holder.v.setTextColor(c.getColorActionBarTitle());
            holder.v.setStrokeColor(c.getColorSelectCircleStroke());
            // indexOf gives -1 for unselected uris, which sets the unselected scale.
            a(c.getSelectedImages().indexOf(uri), holder);
            if (!(uri == null || holder.u == null)) {
                com.sangcomz.fishbun.Fishton.getInstance().getImageAdapter().loadImage(holder.u, uri);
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
            if (c.getMaxCount() == 1) {
                radioWithTextButton.setDrawable(ContextCompat.getDrawable(radioWithTextButton.getContext(), R.drawable.ic_done_white_24dp));
            } else {
                radioWithTextButton.setText(text);
            }
        } else {
            radioWithTextButton.unselect();
        }
    }

    public void a(RadioWithTextButton radioWithTextButton, String text) {
        if (this.c.getMaxCount() == 1) {
            radioWithTextButton.setDrawable(ContextCompat.getDrawable(radioWithTextButton.getContext(), R.drawable.ic_done_white_24dp));
        } else {
            radioWithTextButton.setText(text);
        }
    }
}
