package com.sangcomz.fishbun.ui.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sangcomz.fishbun.Fishton;
import com.sangcomz.fishbun.define.Define;

import java.io.File;

/** Stand-in for FishBun 0.11.2's PickerController (FishBun is not served here): what the grid asks of its screen. */
public class PickerController {
    private final PickerActivity activity;
    Uri savePath;

    PickerController(PickerActivity activity) {
        this.activity = activity;
    }

    /** Returns the selected images to the caller and closes the picker. */
    public void finishActivity() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Define.INTENT_PATH, Fishton.getInstance().getSelectedImages());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void setToolbarTitle(int total) {
        activity.getSupportActionBar().setTitle("Photos (" + total + "/" + Fishton.getInstance().getMaxCount() + ")");
    }

    /** Makes a newly shot picture known to the media store. */
    public void setAddImagePath(Uri imagePath) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imagePath));
    }

    /** True when the camera may be used; otherwise asks for it and returns false. */
    public boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, new Define().TAKE_A_PICK_REQUEST_CODE);
        return false;
    }

    /** Asks the camera for a picture written into saveDir. */
    public void takePicture(Activity activity, String saveDir) {
        File dir = new File(saveDir);
        dir.mkdirs();
        savePath = Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, savePath);
        activity.startActivityForResult(intent, new Define().TAKE_A_PICK_REQUEST_CODE);
    }
}
