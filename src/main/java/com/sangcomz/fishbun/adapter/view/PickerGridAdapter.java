/*
 * Shows the picker's images as a grid of thumbnails with numbered selection badges, with an
 * optional camera tile first. The selection lives in the shared Fishton singleton. A tap on a
 * badge, or on a thumbnail when the detail view is off, goes through onCheckStateChange. That
 * method adds or removes the uri in fishton.getSelectedImages(), scales the thumbnail and updates
 * the toolbar count through the PickerController. Each badge number is the uri's index in that
 * list plus one. After an animated unselect, ScaleEndAction calls actionListener.onDeselect so the
 * owner can rebind and renumber; that call has no null check, so setActionListener has to come
 * first.
 */
package com.sangcomz.fishbun.adapter.view;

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
import com.sangcomz.fishbun.Fishton;
import com.sangcomz.fishbun.R;
import com.sangcomz.fishbun.ui.picker.PickerController;
import com.sangcomz.fishbun.util.RadioWithTextButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picker grid adapter. Images come from fishton.getPickerImages(). When fishton.isCamera() is true, a header sits at
 * position 0 and every image shifts down by one. The order of fishton.getSelectedImages() gives the badge numbers.
 */
public class PickerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Provides the toolbar count, the finish that returns the selection, and the camera permission
     * and capture used by the header tile.
     */
    PickerController pickerController;

    /**
     * Folder that HeaderClickListener passes to takePicture for new camera shots.
     */
    String saveDir;
    Fishton fishton;
    OnPhotoActionListener actionListener;

    /**
     * Called when the animation of an unselect ends. PickerActivity answers by rebinding the whole
     * grid so the remaining badges renumber.
     */
    public interface OnPhotoActionListener {
        void onDeselect();
    }

    /**
     * Holds the camera tile; its click listener is set again on each bind.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        RelativeLayout header;

        public ViewHolderHeader(View view) {
            super(view);
            header = view.findViewById(R.id.rel_header_area);
        }
    }

    /**
     * item is the whole cell view. onCheckStateChange looks up the thumbnail and badge inside it
     * again rather than using the fields.
     */
    public class ViewHolderImage extends RecyclerView.ViewHolder {
        View item;

        ImageView imgThumbImage;

        RadioWithTextButton btnThumbCount;

        public ViewHolderImage(View view) {
            super(view);
            item = view;
            imgThumbImage = view.findViewById(R.id.img_thumb_image);
            btnThumbCount = view.findViewById(R.id.btn_thumb_count);
        }
    }

    /**
     * Fishton is read once here, so the adapter shares the images and the selection with every
     * other user of the singleton.
     */
    public PickerGridAdapter(PickerController pickerController, String saveDir) {
        this.pickerController = pickerController;
        this.saveDir = saveDir;
        fishton = Fishton.getInstance();
    }

    /**
     * selectedIndex comes from indexOf on the selection, so -1 means unselected; index 2 shows
     * badge "3". No animation runs, because this is a bind. The unselected case leaves the badge
     * alone, since onBindViewHolder has already cleared it.
     */
    private void initState(int selectedIndex, ViewHolderImage holder) {
        if (selectedIndex != -1) {
            animScale(holder.imgThumbImage, true, false);
            updateRadioButton(holder.btnThumbCount, String.valueOf(selectedIndex + 1));
            return;
        }
        animScale(holder.imgThumbImage, false, false);
    }

    // Toggles the selection of a thumbnail; refuses when the selection limit is already reached
    void onCheckStateChange(View view, Uri uri) {
        // This is the live list, not a copy, so the add and remove below change the shared
        // selection that finishActivity returns.
        ArrayList<Uri> selectedUris = fishton.getSelectedImages();
        boolean contains = selectedUris.contains(uri);
        // Continues when below the maximum count or when the uri is already selected, so removal
        // still works at the limit. Otherwise only the limit message is shown.
        if (fishton.getMaxCount() != selectedUris.size() || contains) {
            ImageView imageView = view.findViewById(R.id.img_thumb_image);
            RadioWithTextButton radioWithTextButton = view.findViewById(R.id.btn_thumb_count);
            if (contains) {
                selectedUris.remove(uri);
                radioWithTextButton.unselect();
                animScale(imageView, false, true);
            } else {
                animScale(imageView, true, true);
                selectedUris.add(uri);
                // With automatic close set, reaching the limit finishes the picker right after
                // this add.
                if (fishton.isAutomaticClose() && fishton.getMaxCount() == selectedUris.size()) {
                    // finishActivity runs before the badge update below, so the badge is still set
                    // on the closing screen. With max 3, the third add reaches size 3 and closes
                    // the picker.
                    pickerController.finishActivity();
                }
                // The new uri was appended last, so its number is the new size: with two already
                // selected it shows "3".
                updateRadioButton(radioWithTextButton, String.valueOf(selectedUris.size()));
            }
            // Runs for both add and remove, e.g. "Photos (2/5)".
            pickerController.setToolbarTitle(selectedUris.size());
            return;
        }
        // Reached only when the limit is full and the tapped uri is not selected, e.g. max 5 with
        // 5 chosen.
        Snackbar.make(view, fishton.getMessageLimitReached(), Snackbar.LENGTH_SHORT).show();
    }

    // Scales the thumbnail down when selected and back up when not
    private void animScale(View view, boolean selected, boolean animate) {
        // Duration 0 is used while binding, so recycled cells jump straight to their state instead
        // of animating.
        int duration = animate ? 200 : 0;
        float scale;
        if (selected) {
            scale = 0.8f;
        } else {
            scale = 1.0f;
        }
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.setDuration(duration);
        animator.withStartAction(new ScaleStartAction(this));
        animator.scaleX(scale);
        animator.scaleY(scale);
        // The end action gets both flags. Only an animated unselect triggers onDeselect, so binds
        // never cause a rebind loop.
        animator.withEndAction(new ScaleEndAction(this, animate, selected));
        animator.start();
    }

    /**
     * Copies the picker images into a list, puts the new shot at index 0 and stores the array
     * back. Every position shifts by one, so the whole grid is rebound. The new image is not added
     * to the selection.
     */
    public void addImage(Uri uri) {
        ArrayList<Uri> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, this.fishton.getPickerImages());
        arrayList.add(0, uri);
        this.fishton.setPickerImages(arrayList.toArray(new Uri[arrayList.size()]));
        notifyDataSetChanged();
        this.pickerController.setAddImagePath(uri);
    }

    @Override
    public int getItemCount() {
        // With a header the count is images plus one, so it is 1 even when there are no images.
        int count = 0;
        if (fishton.getPickerImages() != null) {
            count = fishton.getPickerImages().length;
        }
        // one extra item for the header
        if (fishton.isCamera()) {
            return count + 1;
        }
        if (fishton.getPickerImages() == null) {
            return 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the camera tile at position 0 gets Integer.MIN_VALUE. Every other position gets the
        // base type (0), which onCreateViewHolder turns into a thumbnail cell.
        return (position != 0 || !fishton.isCamera()) ? super.getItemViewType(position) : Integer.MIN_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        if (viewType == Integer.MIN_VALUE) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_item, viewGroup, false);
            return new ViewHolderHeader(inflate);
        }
        inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thumb_item, viewGroup, false);
        return new ViewHolderImage(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) viewHolder).header.setOnClickListener(new HeaderClickListener(this, (ViewHolderHeader) viewHolder));
        }
        if (viewHolder instanceof ViewHolderImage) {
            // the header occupies the first position
            if (fishton.isCamera()) {
                position--;
            }
            // index is the place in the picker images. With a header, adapter position 3 is
            // image 2.
            int index = position;
            ViewHolderImage holder = (ViewHolderImage) viewHolder;
            Uri uri = fishton.getPickerImages()[index];
            Context context = holder.item.getContext();
            // The uri is set as the tag on the cell view.
            holder.item.setTag(uri);
            // Recycled holders may still show the badge of their previous image, so the badge is
            // cleared before initState redraws it.
            holder.btnThumbCount.unselect();
            holder.btnThumbCount.setCircleColor(fishton.getColorActionBar());
            holder.btnThumbCount.setTextColor(fishton.getColorActionBarTitle());
            holder.btnThumbCount.setStrokeColor(fishton.getColorSelectCircleStroke());
            initState(fishton.getSelectedImages().indexOf(uri), holder);
            if (!(uri == null || holder.imgThumbImage == null)) {
                Fishton.getInstance().getImageAdapter().loadImage(holder.imgThumbImage, uri);
            }
            // Both listeners hold this bind's uri and index, so they are replaced on every bind to
            // match the recycled holder's new image.
            holder.btnThumbCount.setOnClickListener(new CountClickListener(this, holder, uri));
            holder.imgThumbImage.setOnClickListener(new ThumbClickListener(this, context, index, holder, uri));
        }
    }

    public void setActionListener(OnPhotoActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * When selected, this scales the thumbnail without animation and sets the badge. Otherwise it
     * only clears the badge and leaves the thumbnail's scale as it is.
     */
    public void updateRadioButton(ImageView imageView, RadioWithTextButton radioWithTextButton, String text, boolean selected) {
        if (selected) {
            animScale(imageView, selected, false);
            // With a limit of 1, the badge shows a check drawable instead of the number "1".
            if (fishton.getMaxCount() == 1) {
                radioWithTextButton.setDrawable(ContextCompat.getDrawable(radioWithTextButton.getContext(), R.drawable.ic_done_white_24dp));
            } else {
                radioWithTextButton.setText(text);
            }
        } else {
            radioWithTextButton.unselect();
        }
    }

    /**
     * Same badge rule as above, without touching the thumbnail.
     */
    public void updateRadioButton(RadioWithTextButton radioWithTextButton, String text) {
        if (this.fishton.getMaxCount() == 1) {
            radioWithTextButton.setDrawable(ContextCompat.getDrawable(radioWithTextButton.getContext(), R.drawable.ic_done_white_24dp));
        } else {
            radioWithTextButton.setText(text);
        }
    }
}
