/*
 * In this stub, the grid lists the media store's images, newest first, in three columns. It does
 * so once reading storage is allowed, either already or after the permission answer. The toolbar
 * title comes from PickerController.
 */
package com.sangcomz.fishbun.ui.picker;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sangcomz.fishbun.Fishton;
import com.sangcomz.fishbun.adapter.view.PickerGridAdapter;
import com.sangcomz.fishbun.define.Define;

import java.util.ArrayList;

/**
 * Stand-in for FishBun 0.11.2's picker screen (FishBun is not served here): the device's images
 * in the project's grid adapter; Done returns the selection.
 */
public class PickerActivity extends AppCompatActivity {
    private static final int STORAGE_REQUEST_CODE = 28;
    private PickerController pickerController;
    private RecyclerView recyclerView;
    private PickerGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fishton fishton = Fishton.getInstance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(fishton.getColorActionBar());
        toolbar.setTitleTextColor(fishton.getColorActionBarTitle());
        root.addView(toolbar);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setSupportActionBar(toolbar);
        pickerController = new PickerController(this);
        pickerController.setToolbarTitle(fishton.getSelectedImages().size());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }
    }

    private void showImages() {
        ArrayList<Uri> images = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
            cursor.close();
        }
        Fishton.getInstance().setPickerImages(images.toArray(new Uri[0]));
        String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
        adapter = new PickerGridAdapter(pickerController, saveDir);
        // After an unselect the badges renumber.
        adapter.setActionListener(new PickerGridAdapter.OnPhotoActionListener() {
            @Override
            public void onDeselect() {
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Done").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                pickerController.finishActivity();
                return true;
            }
        });
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showImages();
        }
    }

    /**
     * A camera result puts the new shot first through addImage. Returning from the detail screen
     * rebinds the grid so any change to the selection shows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Define define = new Define();
        if (requestCode == define.TAKE_A_PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            adapter.addImage(pickerController.savePath);
        } else if (requestCode == define.ENTER_DETAIL_REQUEST_CODE) {
            adapter.notifyDataSetChanged();
        }
    }
}
