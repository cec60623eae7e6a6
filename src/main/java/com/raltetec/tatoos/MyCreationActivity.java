package com.raltetec.tatoos;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raltetec.tatoos.util.AppConstants;
import com.raltetec.tatoos.util.GridSpacingDecoration;
import com.raltetec.turbanphotoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class MyCreationActivity extends AppCompatActivity {

    /**
     * The save directory, set in onCreate before either load path reads it.
     */
    private File outputDir;

    /**
     * Used when requesting and checking the storage permission.
     */
    private final int requestCode = 1;

    private RecyclerView recyclerView;
    private TextView emptyText;
    private GalleryAdapter galleryAdapter;

    /**
     * Grid adapter over a list of files that loads each cell's file with Glide.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<File> files;

        class GalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbImage;

            private GalleryViewHolder(View view) {
                super(view);
                thumbImage = view.findViewById(R.id.galleryimage);
                // One listener per holder, made once and kept as the holder is rebound to other
                // positions. It gets the holder and the adapter, not a fixed position.
                thumbImage.setOnClickListener(new GalleryItemClickListener(this, GalleryAdapter.this));
            }
        }

        private GalleryAdapter(ArrayList<File> arrayList) {
            files = arrayList;
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        /**
         * Swaps in a new list reference and redraws every cell. The old list is no longer read.
         */
        public void setFiles(ArrayList<File> arrayList) {
            files = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new GalleryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallerview, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GalleryViewHolder) {
                // Loads are tied to the application context, not to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(files.get(position)).into(((GalleryViewHolder) holder).thumbImage);
            }
        }
    }

    /**
     * Adds every entry found directly in the directory, subfolders included, with no filter.
     * listFiles returns null for a missing or unreadable directory, which is handled like an empty
     * one: the empty text is shown, no adapter is set, and galleryAdapter keeps its previous
     * value.
     */
    public void loadFiles(File file) {
        ArrayList arrayList = new ArrayList();
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File child : listFiles) {
                arrayList.add(child);
            }
        }
        Collections.sort(arrayList, new FileComparator(this));
        if (arrayList.size() > 0) {
            galleryAdapter = new GalleryAdapter(arrayList);
            recyclerView.setAdapter(galleryAdapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mycreationlayout);
        // allow sharing file:// URIs on API 24+
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // Called by reflection because this StrictMode method is not in the public SDK. If
                // the lookup or the call fails, the error is printed and onCreate goes on with the
                // default policy.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        emptyText = findViewById(R.id.txtnotavailable);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException when the layout gives no action bar, before any action bar
        // call.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Creation");
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        recyclerView = findViewById(R.id.rv_gallery);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1));
        // Both loadFiles and onRequestPermissionsResult read this, so it must be set before the
        // permission request below.
        outputDir = new File(AppConstants.getSaveDirPath(getApplicationContext()));
        // Files load at once below API 23 or when permission is granted. Otherwise, even after an
        // earlier denial, it asks and waits for the result.
        if (Build.VERSION.SDK_INT < 23 || androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            loadFiles(outputDir);
        } else {
            // The answer arrives in onRequestPermissionsResult under the same request code.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        // Loads only when the first result is granted. A denial leaves the grid empty without the
        // empty-state text.
        if (code == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFiles(outputDir);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with RESULT_OK refreshes, which is the result ImageSliderView sets
        // on back.
        if (resultCode == RESULT_OK && requestCode == 10) {
            if (TurbanApplication.imageFiles != null && galleryAdapter != null) {
                // Skipped when no adapter exists yet, as after an empty or denied load, so the
                // empty text is not toggled then either.
                galleryAdapter.setFiles(TurbanApplication.imageFiles);
                if (TurbanApplication.imageFiles != null && TurbanApplication.imageFiles.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
