package com.sangcomz.fishbun;

import android.graphics.Color;
import android.net.Uri;

import com.sangcomz.fishbun.adapter.image.ImageAdapter;

import java.util.ArrayList;

/**
 * Stand-in for FishBun 0.11.2's Fishton (FishBun is not served here): the picker's shared
 * settings and the images it shows and has selected.
 */
public class Fishton {
    private static final Fishton INSTANCE = new Fishton();

    private ImageAdapter imageAdapter;
    private Uri[] pickerImages;
    private ArrayList<Uri> selectedImages;
    private int maxCount;
    private String messageLimitReached;
    private boolean automaticClose;
    private boolean camera;
    private boolean useDetailView;

    private Fishton() {
        refresh();
    }

    public static Fishton getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults, with nothing selected. */
    public void refresh() {
        pickerImages = null;
        selectedImages = new ArrayList<>();
        maxCount = 10;
        messageLimitReached = "No more photos can be selected.";
        automaticClose = false;
        camera = false;
        useDetailView = false;
    }

    public ImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public void setImageAdapter(ImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    public Uri[] getPickerImages() {
        return pickerImages;
    }

    public void setPickerImages(Uri[] pickerImages) {
        this.pickerImages = pickerImages;
    }

    public ArrayList<Uri> getSelectedImages() {
        return selectedImages;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getMessageLimitReached() {
        return messageLimitReached;
    }

    public boolean isAutomaticClose() {
        return automaticClose;
    }

    public void setAutomaticClose(boolean automaticClose) {
        this.automaticClose = automaticClose;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public boolean isUseDetailView() {
        return useDetailView;
    }

    public void setUseDetailView(boolean useDetailView) {
        this.useDetailView = useDetailView;
    }

    /**
     * Always the same fixed green here, whereas FishBun's Fishton returns the action bar colour
     * chosen through its builder.
     */
    public int getColorActionBar() {
        return Color.parseColor("#1B5E20");
    }

    public int getColorActionBarTitle() {
        return Color.WHITE;
    }

    public int getColorSelectCircleStroke() {
        return Color.WHITE;
    }
}
