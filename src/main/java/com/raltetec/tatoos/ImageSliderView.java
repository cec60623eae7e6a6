package com.raltetec.tatoos;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raltetec.turbanphotoeditor.R;

import java.io.File;
import java.util.ArrayList;

public class ImageSliderView extends AppCompatActivity {


    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Index of the first page shown, from the "position" extra with a default of 0. The share
     * action also reads it, and it is package-visible.
     */
    int startPosition = 0;
    private TextView notAvailableText;

    @Override
    public void onBackPressed() {
        // MyCreationActivity reloads its grid from imageFiles only on this result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_image_slider_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getIntent() != null) {
            this.startPosition = getIntent().getIntExtra("position", 0);
        }
        this.viewPager = findViewById(R.id.pager);
        this.notAvailableText = findViewById(R.id.txtnotavailable);
        // The adapter is attached only when the shared list holds at least one file; otherwise the
        // pager stays empty. This method never makes the not-available text visible.
        if (TurbanApplication.imageFiles != null && TurbanApplication.imageFiles.size() > 0) {
            this.pagerAdapter = new ImagePagerAdapter(this, TurbanApplication.imageFiles);
            this.viewPager.setAdapter(this.pagerAdapter);

            // This is set after the adapter so that ViewPager can clamp the index to the page
            // count. For example, position 7 with 5 files opens the last page.
            this.viewPager.setCurrentItem(this.startPosition);
        }
        // The page listener is added even when no adapter was set.
        this.viewPager.addOnPageChangeListener(new SliderPageListener(this));
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // This only asks the runtime to collect; any exception is printed and the destroy goes
            // on.
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's up arrow.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_share) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", "Blend Me Photo");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(TurbanApplication.imageFiles.get(this.startPosition)));
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Email:"));
            } catch (Exception unused) {
                Context applicationContext = getApplicationContext();
                Toast.makeText(applicationContext, R.string.file_not_found, Toast.LENGTH_LONG).show();
            }
        }  else if (itemId == R.id.nav_delete) {
            // Confirmation is offered only while the current page index is inside the list. For
            // example, with size 0 and current item 0 the test is false, and the screen closes
            // with RESULT_OK instead.
            if (TurbanApplication.imageFiles.size() > this.viewPager.getCurrentItem()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.delete_alert);
                builder.setPositiveButton(R.string.yes, new DeleteConfirmListener(this));
                builder.setNegativeButton(R.string.no, new DeleteCancelListener(this));
                this.deleteDialog = builder.create();
                this.deleteDialog.show();
            }
            else {
                onBackPressed();
            }

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Holds the last delete confirmation that was built; each delete request replaces it.
     */
    AlertDialog deleteDialog;

    /**
     * Works on the page showing now. If the file no longer exists, nothing happens and its entry
     * stays in the list. A failed delete leaves the list as it was and shows the not-found
     * message.
     */
    public void deleteCurrentImage() {
        File file = TurbanApplication.imageFiles.get(this.viewPager.getCurrentItem());
        if (file.exists()) {
            Context applicationContext;
            int messageId;
            if (file.delete()) {
                // The list entry is removed only after the disk delete succeeds, so the list never
                // loses a file that is still on disk.
                TurbanApplication.imageFiles.remove(this.viewPager.getCurrentItem());
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page against
                // the shortened list.
                this.pagerAdapter.notifyDataSetChanged();
                if (TurbanApplication.imageFiles.size() == 0) {
                    this.notAvailableText.setVisibility(View.VISIBLE);
                }
                applicationContext = getApplicationContext();
                messageId = R.string.deleted_msg;
            } else {
                applicationContext = getApplicationContext();
                messageId = R.string.filenotfound;
            }
            Toast.makeText(applicationContext, getString(messageId), Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Pager adapter whose imagePaths is the very list passed in, here
     * TurbanApplication.imageFiles, so getCount tracks removals made directly on that list.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList imagePaths;
        private LayoutInflater inflater;

        private ImagePagerAdapter(Context context, ArrayList arrayList) {
            this.context = context;
            this.imagePaths = arrayList;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View inflate = this.inflater.inflate(R.layout.item_imageslide, viewGroup, false);
            ImageView imageView = inflate.findViewById(R.id.imageView);
            ProgressBar progressBar = inflate.findViewById(R.id.progressbarReload);
            // Each page loads its list element with Glide; SlideImageLoadListener gets this page's
            // progress bar.
            RequestBuilder<Drawable> request = Glide.with(this.context).load(this.imagePaths.get(position));
            request.listener(new SlideImageLoadListener(this, progressBar));
            request.into(imageView);
            // The inflated page is both added to the container and returned as its key, which
            // isViewFromObject and destroyItem compare and remove.
            viewGroup.addView(inflate);
            return inflate;
        }

        // pages are always recreated when the data changes
        @Override
        public int getItemPosition(Object obj) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return this.imagePaths.size();
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            // The casts here and in isViewFromObject need the root of item_imageslide to be a
            // RelativeLayout; any other root throws ClassCastException.
            viewGroup.removeView((RelativeLayout) obj);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == ((RelativeLayout) obj);
        }
    }


}
