/*
 * Runs an Android photo-editing screen. The screen shows one picture, lets the user apply GPUImage
 * filters and horizontal flips, lay a tinted overlay image over it, and add draggable stickers
 * taken from assets or rendered from typed text, then saves the composed layout as a JPEG.
 * baseBitmap keeps the unfiltered picture that the "none" effect and flips work from.
 * currentBitmap is the source every filter is applied to, and frameImage shows the result.
 * Stickers are StickerEditView children of editorContainer, with only one in edit mode at a time.
 * The toolbar save hides the panels, captures the container's drawing cache and hands it to
 * SaveImageTask, which writes the file and opens ViewCreatedImage.
 */
package com.raltetec.tatoos;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raltetec.tatoos.assets.AssetCatalog;
import com.raltetec.tatoos.model.CategoryItem;
import com.raltetec.tatoos.sticker.StickerEditView;
import com.raltetec.tatoos.ui.StickerFragment;
import com.raltetec.tatoos.util.AppConstants;
import com.raltetec.tatoos.util.GridSpacingDecoration;
import com.raltetec.turbanphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BlendEditorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Empty string means no category page is open. selectCategory compares against it to decide
     * between opening and closing.
     */
    private String selectedCategory = "";
    /**
     * Unfiltered picture. The "none" effect restores it, and flips mirror it so that restoring
     * keeps the flip.
     */
    Bitmap baseBitmap;
    ArrayList<String> categoryTitles;
    /**
     * Source for applyFilter. Only onCreate's blend path and the flip handler assign it here, so
     * filters do nothing while it is null.
     */
    Bitmap currentBitmap;
    ImageView overlayBackground;
    /**
     * Every sticker added by addStickerView, in insertion order. It is created at the end of
     * onCreate.
     */
    ArrayList<View> stickerViews;
    StickerEditView activeSticker;
    RelativeLayout editorContainer;
    SeekBar overlaySeekBar;
    ProgressBar progressBar;
    /**
     * Index 0 is the "no overlay" entry and indexes 1 to 16 are overlay drawables, filled in
     * onCreate.
     */
    public ArrayList<OverlayItem> overlayItems = new ArrayList<>();
    private ImageView frameImage;
    private ImageView effectsButton;
    private ImageView overlayButton;

    private RelativeLayout overlayLayout;
    private RecyclerView overlayRecycler;
    private ImageView textButton;
    private HorizontalScrollView effectsScroll;
    private LinearLayout bottomView;
    private ImageView stickerButton;
    private ImageView flipButton;
    private ProgressDialog progressDialog;

    private RelativeLayout fullView;
    private ViewPager pager;

    private String savedImagePath;
    /**
     * Bitmap taken from editorContainer's drawing cache by saveImage. It is read later on
     * SaveImageTask's background thread.
     */
    private Bitmap drawingCache;

    private Animation slideInAnimation() {
        // Starts one full parent width to the right (1.0) and ends at its own position (0.0), so
        // the panel slides in from the right edge.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,1.0f, Animation.RELATIVE_TO_PARENT
                , 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // 500 ms with an accelerating curve, matching slideOutAnimation so that toggling looks
        // symmetric.
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    private Animation slideOutAnimation() {
        // Mirror of slideInAnimation: moves from its own position to one parent width right, so
        // the panel leaves toward the right edge.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_PARENT
                , 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    private void showFullView(){
        fullView.setVisibility(View.VISIBLE);
    }

    public void hideCategoryView(){
        // Resetting the category lets the next selectCategory call with any name, even the last
        // one, open the pager instead of closing it.
        selectedCategory = "";
        fullView.setVisibility(View.GONE);
    }

    // type 1 flips vertically, type 2 flips horizontally; any other type yields null
    public static Bitmap flipBitmap(Bitmap src, int type) {
        // preScale multiplies into an identity matrix, so the matrix is just the mirror. Example:
        // type 2 maps x to -x, and createBitmap re-bases the result, so a 200x100 bitmap comes
        // back as a new 200x100 bitmap mirrored left to right.
        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1, -1);
        } else if (type == 2) {
            matrix.preScale(-1, 1);
        } else {
            return null;
        }

        // The last argument enables bilinear filtering. With a pure ±1 scale the pixels map one to
        // one, so the size is unchanged.
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return dst;
    }

    private void addStickerView(Bitmap addBit) {
        // Each sticker gets its own StickerActionListener bound to that view, so callbacks can
        // tell which sticker fired them.
        final StickerEditView handlingStickerOverlay = new StickerEditView(this);
        handlingStickerOverlay.setBitmap(addBit);
        handlingStickerOverlay.setOperationListener(new StickerActionListener(this, handlingStickerOverlay));

        // Width fills the container, and height copies frameImage's measured height, so the
        // sticker's touch area spans the displayed picture. Before frameImage is laid out this
        // height is 0.
        editorContainer.addView(handlingStickerOverlay,
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        frameImage.getMeasuredHeight()));
        stickerViews.add(handlingStickerOverlay);
        // Making the new sticker active also takes the previous one out of edit mode.
        setActiveSticker(handlingStickerOverlay);
    }

    private void hideView(View view) {
        // Does nothing for views that are already hidden, so callers can hide every other panel
        // without checking.
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(slideOutAnimation());
            view.setVisibility(View.GONE);
        }
    }

    private void toggleView(final View view, View anotherView) {
        // Flips visibility and picks the slide direction from the current state. A second call
        // therefore undoes the first.
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(slideOutAnimation());
            view.setVisibility(View.GONE);
        } else {
            view.startAnimation(slideInAnimation());
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setActiveSticker(StickerEditView newActive) {
        // The old sticker is cleared before the new one is assigned. newActive must be non-null
        // because it is dereferenced right after.
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = newActive;
        activeSticker.setInEdit(true);
    }

    private void setFrameBitmap(Bitmap bitmap){
        frameImage.setImageBitmap(bitmap);
    }

    private void resetIconStates(View selectedView) {
        // Puts every tool icon back to its unselected drawable. Callers then set the chosen tool's
        // selected icon right after.
        effectsButton.setImageResource(R.drawable.effectunselected);
        stickerButton.setImageResource(R.drawable.stickerunselected);
        flipButton.setImageResource(R.drawable.flipunselected);
        textButton.setImageResource(R.drawable.textsunelected);
        overlayButton.setImageResource(R.drawable.themeunselected);
    }

    void selectCategory(String category) {
        // Choosing the same category twice closes the pager. Example: "A" then "A" hides it, while
        // "A" then "B" builds a fresh adapter for "B" and keeps it shown.
        if (selectedCategory.equals(category)) {
            hideCategoryView();
        } else {
            selectedCategory = category;
            // A new adapter is created on every switch instead of updating the old one, so the
            // single page is rebuilt with the new category argument.
            CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), categoryTitles, category);
            pager.setAdapter(adapter);
            showFullView();
        }
    }

    public void addStickerFromAsset(String path, String name) {
        AssetManager am = getApplicationContext().getAssets();
        try {
            // The pager is closed before decoding, so it closes even when opening the asset fails
            // and only the toast follows.
            hideCategoryView();
            // The path is relative to the app's assets folder and is opened through AssetManager.
            InputStream in = am.open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            addStickerView(bitmap);

        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.tryanothersticker), Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgress(String message) {

        // Only the first call creates and shows a dialog. Later calls keep the existing dialog and
        // its first message until dismissProgress clears the reference.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    private void openCreatedImage() {
        Intent nextActivity = new Intent(this, ViewCreatedImage.class);
        // The absolute file path is sent under the "imageUri" key, and the string "No" marks that
        // the image did not come from the gallery.
        nextActivity.putExtra("imageUri", savedImagePath);
        nextActivity.putExtra("isfrom_gallery", "No");
        startActivity(nextActivity);
    }

    private void saveImage() {
        // Enabling the cache before getDrawingCache makes the container render itself, with its
        // visible stickers and overlay, into one bitmap.
        editorContainer.setDrawingCacheEnabled(true);
        drawingCache = editorContainer.getDrawingCache();

        // When no cache bitmap is produced, nothing is saved and no progress dialog appears.
        if (drawingCache != null) {
            new SaveImageTask().execute();
        }
    }

    /**
     * The reference is cleared even when the dialog was already cancelled, so that showProgress
     * can create a new dialog next time.
     */
    final void dismissProgress() {
        if (progressDialog != null ) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Wires up the screen. It binds views, picks the image source from the intent, sets up the
     * three lists and attaches click handlers. stickerViews is created last, before any click can
     * add a sticker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blendeditoractivity);
        // Allow file:// URIs to be shared on Android N and later
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // The method is looked up by name through reflection, and any failure is only
                // logged, so the screen still opens.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Edit Photo");
        mToolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

        editorContainer = findViewById(R.id.rlMain);

        overlayLayout = findViewById(R.id.llOverlayView);
        overlaySeekBar = findViewById(R.id.seekbarOverlay);

        frameImage = findViewById(R.id.ivFrame);

        effectsButton = findViewById(R.id.ivEffects);
        overlayButton = findViewById(R.id.ivOverlay);
        fullView = findViewById(R.id.ll_fullview);
        textButton = findViewById(R.id.ivText);
        effectsScroll = findViewById(R.id.scrollEffects);
        bottomView = findViewById(R.id.ll_bottomview);
        RecyclerView stickerRecycler = findViewById(R.id.rv_sticker);
        stickerButton = findViewById(R.id.ivSticker);
        flipButton = findViewById(R.id.ivFlip);
        overlayRecycler = findViewById(R.id.mRecycleOverlay);
        overlayBackground = findViewById(R.id.bgOverlay);

        progressBar = findViewById(R.id.progressbar);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        categoryTitles = new ArrayList<>();

        // A missing extra counts as true, so the screen defaults to the bitmap held in
        // AppConstants.resultBitmap.
        boolean isBlend = getIntent().getBooleanExtra("isfromBlend", true);

        if (isBlend) {
            // In the blend path the same bitmap object becomes the shown image, the filter source
            // and the base.
            frameImage.setImageBitmap(AppConstants.resultBitmap);
            currentBitmap = AppConstants.resultBitmap;
            baseBitmap = currentBitmap;
        } else {
            // The progress bar is shown for the asynchronous Glide load. The load request carries
            // ImageLoadListener.
            progressBar.setVisibility(View.VISIBLE);
            try {
                // Both disk and memory caches are skipped, so each visit decodes the image at the
                // given URI again.
                RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                        .load(getIntent().getStringExtra("imageUri"))
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true));
                requestBuilder.listener(new ImageLoadListener(this));
                requestBuilder.into(frameImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        frameImage.setOnTouchListener(new TouchDeselectListener(this));


        overlaySeekBar.setOnSeekBarChangeListener(new OpacityListener(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        overlayRecycler.setLayoutManager(linearLayoutManager);

        stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // Sticker categories come from AssetCatalog and feed the horizontal StickerAdapter strip.
        ArrayList<CategoryItem> categoryItemslist = AssetCatalog.loadCategories(getApplicationContext());
        StickerAdapter stickerAdapter = new StickerAdapter(categoryItemslist);
        stickerRecycler.setAdapter(stickerAdapter);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.two);
        stickerRecycler.addItemDecoration(new GridSpacingDecoration(spacingInPixels));

        pager = findViewById(R.id.pager);
        PagerTabStrip pagerTabStrip = findViewById(R.id.pager_tab_strip);

        pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        // The "none" icon must stay first because OverlayViewHolder treats position 0 as "remove
        // the overlay".
        overlayItems.add(new OverlayItem(R.drawable.none_icon));
        overlayItems.add(new OverlayItem(R.drawable.ol1));
        overlayItems.add(new OverlayItem(R.drawable.ol2));
        overlayItems.add(new OverlayItem(R.drawable.ol3));
        overlayItems.add(new OverlayItem(R.drawable.ol4));
        overlayItems.add(new OverlayItem(R.drawable.ol5));
        overlayItems.add(new OverlayItem(R.drawable.ol6));
        overlayItems.add(new OverlayItem(R.drawable.ol7));
        overlayItems.add(new OverlayItem(R.drawable.ol8));
        overlayItems.add(new OverlayItem(R.drawable.ol9));
        overlayItems.add(new OverlayItem(R.drawable.ol10));
        overlayItems.add(new OverlayItem(R.drawable.ol11));
        overlayItems.add(new OverlayItem(R.drawable.ol12));
        overlayItems.add(new OverlayItem(R.drawable.ol13));
        overlayItems.add(new OverlayItem(R.drawable.ol14));
        overlayItems.add(new OverlayItem(R.drawable.ol15));
        overlayItems.add(new OverlayItem(R.drawable.ol16));

        OverlayAdapter overlayAdapter = new OverlayAdapter(overlayItems);
        overlayRecycler.setAdapter(overlayAdapter);

        Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();
        overlayButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);

        textButton.setOnClickListener(this);

        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);

        stickerViews = new ArrayList<>();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.save:
                // The active sticker leaves edit mode and the panels are hidden before the
                // capture, so the saved bitmap shows the editing area in its plain state.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                hideView(overlayLayout);
                hideView(effectsScroll);
                hideView(bottomView);

                saveImage();
                break;
        }
        // Both handled items still fall through to the superclass, which returns the final result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // One back press closes one panel at a time: effects first, then the sticker strip
        // together with its category pager, then the overlay panel. Only when none is visible does
        // the activity go back.
        if (effectsScroll.getVisibility() ==  View.VISIBLE) {
            hideView(effectsScroll);
        } else if (bottomView.getVisibility() == View.VISIBLE) {
            hideCategoryView();
            hideView(bottomView);
        } else if (overlayLayout.getVisibility() == View.VISIBLE) {
            hideView(overlayLayout);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs synchronously on the calling thread. Every call starts from currentBitmap rather than
     * the shown bitmap, so filters replace each other. Example: sepia then contrast shows only
     * contrast applied to currentBitmap.
     */
    public void applyFilter(EffectCatalog.EffectType effectType){
        if (currentBitmap != null) {
            GPUImage filter = new GPUImage(this);
            filter.setImage(currentBitmap);
            // EffectCatalog builds the GPUImage filter for the chosen type with this activity as
            // context.
            filter.setFilter(EffectCatalog.createFilter(this, effectType));

            Bitmap filterApplied = filter.getBitmapWithFilterApplied();
            // Only the shown image changes. currentBitmap and baseBitmap keep their previous
            // values.
            setFrameBitmap(filterApplied);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tool button first closes the panels of the other tools, resets all icons and then
        // marks itself selected. This keeps at most one tool panel open.
        switch (v.getId()) {

            case R.id.ivEffects:

                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                hideView(bottomView);
                hideView(overlayLayout);

                resetIconStates(effectsButton);
                // A second tap on the same tool hides its panel again, because toggleView reads
                // the current visibility.
                toggleView(effectsScroll, effectsButton);
                effectsButton.setImageResource(R.drawable.effectselected);

                selectedCategory = "";
                hideCategoryView();

                break;

            case R.id.ivOverlay:

                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                hideView(bottomView);
                hideView(effectsScroll);

                resetIconStates(overlayButton);
                toggleView(overlayLayout, overlayButton);
                overlayButton.setImageResource(R.drawable.themeselected);

                selectedCategory = "";
                hideCategoryView();

                break;


            case R.id.ivText:
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                hideView(bottomView);
                hideView(effectsScroll);
                hideView(overlayLayout);

                resetIconStates(textButton);
                // Text input happens in a dialog. The typed text comes back as a sticker only when
                // OK is pressed.
                new TextDialog(this).show();
                textButton.setImageResource(R.drawable.textselected);

                break;

            case R.id.ivSticker:

                hideView(effectsScroll);
                hideView(overlayLayout);

                resetIconStates(stickerButton);
                toggleView(bottomView, stickerButton);

                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                stickerButton.setImageResource(R.drawable.stickerselected);

                selectedCategory = "";
                hideCategoryView();

                break;



            case R.id.ivFlip:
                if (frameImage != null) {

                    if (activeSticker != null) {
                        activeSticker.setInEdit(false);
                    }

                    hideView(effectsScroll);
                    hideView(bottomView);

                    resetIconStates(flipButton);
                    // The shown image is taken from the ImageView. The cast requires the drawable
                    // to be a BitmapDrawable, as set by setImageBitmap.
                    Bitmap fimage = ((BitmapDrawable) frameImage.getDrawable()).getBitmap();
                    // The base and the shown bitmap are flipped separately, so a later "none"
                    // effect restores a base that matches the flip.
                    baseBitmap = flipBitmap(baseBitmap, 2);
                    fimage = flipBitmap(fimage, 2);
                    frameImage.setImageBitmap(fimage);
                    // currentBitmap becomes whatever is now shown, including any filter already
                    // applied. Later filters then start from that flipped image.
                    currentBitmap = ((BitmapDrawable) frameImage.getDrawable()).getBitmap();
                    flipButton.setImageResource(R.drawable.flipselected);

                    selectedCategory = "";
                    hideCategoryView();
                }
                break;
        }
    }


    public void buttonClicked(View view) {
        // The progress dialog is shown for every effect button, including "none" and ids with no
        // mapped type. RefreshRunnable is posted one second later in every case.
        showProgress(getString(R.string.applyingeffect));
        if (view.getId() == R.id.effect_none) {
            // "none" shows baseBitmap directly. effectType then stays null, so applyFilter is
            // skipped.
            setFrameBitmap(baseBitmap);
        }

        // Stays null for any view id not listed below, in which case no filter runs.
        EffectCatalog.EffectType effectType = null;

        if (view.getId() == R.id.e_amatorka) {
            effectType = EffectCatalog.EffectType.LOOKUP_AMATORKA;
        } else if (view.getId() == R.id.e_colorbalance) {
            effectType = EffectCatalog.EffectType.COLOR_BALANCE;
        } else if (view.getId() == R.id.e_contrast) {
            effectType = EffectCatalog.EffectType.CONTRAST;
        } else if (view.getId() == R.id.e_emboss) {
            effectType = EffectCatalog.EffectType.EMBOSS;
        } else if (view.getId() == R.id.e_exposure) {
            effectType = EffectCatalog.EffectType.EXPOSURE;
        } else if (view.getId() == R.id.e_falsecolor) {
            effectType = EffectCatalog.EffectType.FALSE_COLOR;
        } else if (view.getId() == R.id.e_gamma) {
            effectType = EffectCatalog.EffectType.GAMMA;
        } else if (view.getId() == R.id.e_haze) {
            effectType = EffectCatalog.EffectType.HAZE;
        } else if (view.getId() == R.id.e_hightlightshadow) {
            effectType = EffectCatalog.EffectType.HIGHLIGHT_SHADOW;
        } else if (view.getId() == R.id.e_hue) {
            effectType = EffectCatalog.EffectType.HUE;
        } else if (view.getId() == R.id.e_kuwahra) {
            effectType = EffectCatalog.EffectType.KUWAHARA;
        } else if (view.getId() == R.id.e_monochrome) {
            effectType = EffectCatalog.EffectType.MONOCHROME;
        } else if (view.getId() == R.id.e_posterize) {
            effectType = EffectCatalog.EffectType.POSTERIZE;
        } else if (view.getId() == R.id.e_saturation) {
            effectType = EffectCatalog.EffectType.SATURATION;
        } else if (view.getId() == R.id.e_sepia) {
            effectType = EffectCatalog.EffectType.SEPIA;
        } else if (view.getId() == R.id.e_sharpness) {
            effectType = EffectCatalog.EffectType.SHARPEN;
        } else if (view.getId() == R.id.e_tonecurve) {
            effectType = EffectCatalog.EffectType.TONE_CURVE;
        } else if (view.getId() == R.id.e_vintage) {
            effectType = EffectCatalog.EffectType.VIGNETTE;
        }


        if (effectType != null) {
            applyFilter(effectType);
        }

        new Handler().postDelayed(new RefreshRunnable(this), 1000);

    }

    public class OverlayItem {
        /**
         * Drawable resource id of one overlay image, used both for the thumbnail and for the full
         * overlay.
         */
        int resId;

        OverlayItem(int resId) {
            this.resId = resId;
        }
    }

    public class OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<OverlayItem> items;

        private OverlayAdapter(ArrayList<OverlayItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
            return new OverlayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, int i) {
            final OverlayViewHolder holder = (OverlayViewHolder) viewholder;
            final OverlayItem item = items.get(i);
            // Glide loads the drawable resource into the 'ivImage' thumbnail of the 'image_item'
            // layout.
            Glide.with(BlendEditorActivity.this).load(item.resId).into(holder.thumbnail);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        public class OverlayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView thumbnail;

            private OverlayViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.ivImage);
                thumbnail.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ivImage) {
                    // The first entry hides the overlay
                    if (getAdapterPosition() == 0) {
                        overlayBackground.setVisibility(View.GONE);
                        overlaySeekBar.setProgress(0);
                    } else {
                        overlayBackground.setVisibility(View.VISIBLE);
                        overlaySeekBar.setProgress(30);

                        // The overlay's height is set to frameImage's measured height so that it
                        // covers the same area as the picture. requestLayout applies the change.
                        int height = frameImage.getMeasuredHeight();
                        ViewGroup.LayoutParams pm = overlayBackground.getLayoutParams();
                        pm.height = height;
                        overlayBackground.requestLayout();

                        // The position is read again at click time, so the item picked matches the
                        // row as it is currently bound.
                        overlayBackground.setImageResource(items.get(getAdapterPosition()).resId);
                    }
                }
            }
        }
    }

    /**
     * Feeds the category pager with a single StickerFragment for the chosen category.
     */
    public class CategoryPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        ArrayList<String> titles;
        String category;

        private CategoryPagerAdapter(FragmentManager fm, ArrayList<String> titles, String category) {
            super(fm);
            this.titles = titles;
            this.category = category;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle mBundle = new Bundle();
            // The category string travels to StickerFragment as a serializable argument named
            // "category".
            mBundle.putSerializable("category", category);
            Fragment stickerFragment = new StickerFragment();
            stickerFragment.setArguments(mBundle);
            return stickerFragment;
        }

        @Override
        public int getCount() {
            // Exactly one page exists, so getPageTitle is only asked for position 0.
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat existing fragments as stale and recreate
            // them whenever the data changes.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title list given to the constructor, which is the activity's
            // categoryTitles list.
            return  titles.get(position);
        }
    }

    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CategoryItem> stickers;
        final BlendEditorActivity activity;

        private StickerAdapter(ArrayList<CategoryItem> stickers) {
            this.stickers = stickers;
            this.activity = BlendEditorActivity.this;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.displayview, parent, false);
            return new StickerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {
            if (viewholder instanceof StickerViewHolder) {
                StickerViewHolder holder = (StickerViewHolder) viewholder;

                // Thumbnail path is AppConstants.stickerPathPrefix followed by the item's file
                // name, center-cropped into the cell.
                Glide.with(BlendEditorActivity.this).load(AppConstants.stickerPathPrefix + stickers.get(i).getFileName()).apply(new RequestOptions().centerCrop()).into(holder.image);
            }

        }


        @Override
        public int getItemCount() {
            return stickers.size();
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            final StickerAdapter adapter;

            private StickerViewHolder(View itemView) {
                super(itemView);
                adapter = StickerAdapter.this;
                image = itemView.findViewById(R.id.img_display);
                // Each holder gets a CategoryClickListener built with the holder and its adapter.
                image.setOnClickListener(new CategoryClickListener(this, StickerAdapter.this));
            }
        }
    }

    public class TextDialog extends Dialog implements View.OnClickListener {

        Typeface typeface;
        EditText textInput;
        private Spinner fontSpinner;
        private RelativeLayout canvasLayout;
        private TextView okButton;
        private TextView cancelButton;
        private ImageView colorButton;
        private ImageView boldButton;
        private ImageView italicButton;
        private ImageView boldItalicButton;
        private ImageView normalButton;
        private ImageView alignLeftButton;
        private ImageView alignCenterButton;
        private ImageView alignRightButton;

        final BlendEditorActivity activity;

        private TextDialog(Activity activity) {
            super(activity);
            // The given activity is passed to Dialog. The field always holds the enclosing
            // BlendEditorActivity.
            this.activity = BlendEditorActivity.this;
        }


        private void showColorPicker() {
            com.flask.colorpicker.builder.ColorPickerDialogBuilder builder = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(BlendEditorActivity.this);
            builder.setTitle("Choose color");
            // The picker starts at white, with the flower wheel style and density 12. Selection
            // and OK go to ColorPickerListener and TextColorListener, and cancel to
            // DismissDialogListener.
            builder.initialColor(Color.WHITE);
            builder.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            builder.setOnColorSelectedListener(new ColorPickerListener(this));
            builder.setPositiveButton("ok", new TextColorListener(this));
            builder.setNegativeButton("cancel", new DismissDialogListener(this));
            builder.build().show();
        }

        final void setTextColor(int color) {
            // Only the EditText's color changes. The color reaches the sticker when
            // renderTextBitmap draws the layout.
            textInput.setTextColor(color);
        }

        // Renders the text layout into a bitmap so it can be placed as a sticker
        private Bitmap renderTextBitmap() {
            // The bitmap takes the layout's current pixel size, so the layout must already be
            // drawn with a width and height above zero, or createBitmap throws.
            Bitmap b = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);

            // Drawing the whole layout captures the text together with anything else inside
            // canvasLayout.
            canvasLayout.draw(canvas);
            return b;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.aright:
                    textInput.setGravity(Gravity.END);
                    break;
                case R.id.alignleft:
                    textInput.setGravity(Gravity.START);
                    break;
                case R.id.acenter:
                    textInput.setGravity(Gravity.CENTER);
                    break;
                case R.id.textstypeitalik:
                    // Style buttons reuse the current typeface field and change only the style
                    // flag, so the chosen font family is kept.
                    textInput.setTypeface(typeface, Typeface.ITALIC);
                    break;
                case R.id.textstypebold:
                    textInput.setTypeface(typeface, Typeface.BOLD);
                    break;
                case R.id.textstypenormal:
                    textInput.setTypeface(typeface, Typeface.NORMAL);
                    break;
                case R.id.textstypebolditalik:
                    textInput.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    break;

                case R.id.imgtextcolor:
                    showColorPicker();
                    break;
                case R.id.llcancelbutton:
                    dismiss();
                    textButton.setImageResource(R.drawable.textsunelected);
                    break;
                case R.id.llokbutton:
                    // An empty field shows a toast and keeps the dialog open. Any non-empty text,
                    // even spaces, is accepted.
                    if (!textInput.getText().toString().equals("")) {

                        // The cursor is hidden first so that it is not drawn into the rendered
                        // sticker bitmap.
                        textInput.setCursorVisible(false);
                        // The rendered text goes through the same path as asset stickers, so it
                        // becomes the new active sticker.
                        BlendEditorActivity.this.addStickerView(renderTextBitmap());
                        dismiss();
                        textButton.setImageResource(R.drawable.textsunelected);
                    } else {
                        Toast.makeText(BlendEditorActivity.this.getApplicationContext(), "Please write text.", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialogtext);
            // Font file names come from the 'fontcategory' string array. The spinner and
            // FontSelectListener share this one list.
            List<String> fontNames = Arrays.asList(BlendEditorActivity.this.getResources().getStringArray(R.array.fontcategory));
            canvasLayout = findViewById(R.id.imglayout);

            okButton =  findViewById(R.id.llokbutton);
            textInput = findViewById(R.id.tatootext);

            colorButton =  findViewById(R.id.imgtextcolor);
            cancelButton =  findViewById(R.id.llcancelbutton);

            boldButton =  findViewById(R.id.textstypebold);
            italicButton =  findViewById(R.id.textstypeitalik);
            boldItalicButton = findViewById(R.id.textstypebolditalik);
            normalButton = findViewById(R.id.textstypenormal);

            alignLeftButton = findViewById(R.id.alignleft);
            alignCenterButton = findViewById(R.id.acenter);
            alignRightButton = findViewById(R.id.aright);


            fontSpinner = findViewById(R.id.buttonchange);
            FontSpinnerAdapter customAdapter = new FontSpinnerAdapter(BlendEditorActivity.this.getApplicationContext(), fontNames);
            fontSpinner.setAdapter(customAdapter);
            fontSpinner.setOnItemSelectedListener(new FontSelectListener(this, fontNames));

            alignRightButton.setOnClickListener(this);
            alignLeftButton.setOnClickListener(this);
            alignCenterButton.setOnClickListener(this);

            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            colorButton.setOnClickListener(this);

            boldButton.setOnClickListener(this);
            italicButton.setOnClickListener(this);
            boldItalicButton.setOnClickListener(this);
            normalButton.setOnClickListener(this);

            DiscreteSeekBar seekBar = findViewById(R.id.seekbarbrightness);
            // The text-size bar starts at 25. TextSizeListener receives its changes.
            seekBar.setProgress(25);
            seekBar.setOnProgressChangeListener(new TextSizeListener(this));

        }

        private class FontSpinnerAdapter extends BaseAdapter {

            Context context;
            List<String> fonts;

            private FontSpinnerAdapter(Context applicationContext, List<String> fontNames) {
                this.context = applicationContext;
                this.fonts = fontNames;
            }

            @Override
            public int getCount() {
                return fonts.size();
            }

            @Override
            public Object getItem(int position) {
                return fonts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FontViewHolder mDropDownHolderInstance;
                View view;


                // Recycled rows keep their FontViewHolder in the view tag, so the label lookup
                // runs only when a row is first inflated.
                if (convertView == null) {
                    mDropDownHolderInstance = new FontViewHolder();
                    view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinneritem, parent, false);
                    mDropDownHolderInstance.label = view.findViewById(R.id.txttype);
                    view.setTag(mDropDownHolderInstance);
                } else {
                    mDropDownHolderInstance = (FontViewHolder) convertView.getTag();
                    view = convertView;
                }
                // Label is the font file name without its first character and extension
                mDropDownHolderInstance.label.setText(fonts.get(position).substring(1, fonts.get(position).length() - 4));
                // A new Typeface is loaded from assets/fonts each time a row is bound, so each
                // label is drawn in its own font.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts.get(position));
                mDropDownHolderInstance.label.setTypeface(typeface);
                return view;
            }

            class FontViewHolder {
                TextView label;

            }
        }
    }

    /**
     * This writes the captured drawing cache as a JPEG at quality 100 under the app's save folder,
     * then opens the result screen, or only toasts when the save failed.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {

        /**
         * Carries the outcome to onPostExecute: the file path on success and null on failure. The
         * task's own return value is not used for this.
         */
        String savedPath = "";
        @Override
        protected String doInBackground(Void... params) {
            File rootDirectory = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/" + AppConstants.saveFolderName);

            // Creates the app folder under the external storage root when missing. A failure here
            // surfaces later as an exception while writing.
            rootDirectory.mkdirs();
            // The millisecond timestamp keeps names unique, so the delete below only runs when two
            // saves land in the same millisecond.
            File imageFile = new File(rootDirectory, "TurbanPhoto" + System.currentTimeMillis() + ".jpg");
            savedPath = imageFile.getAbsolutePath();
            if (imageFile.exists()) {
                imageFile.delete();
            }
            try {
                if (!imageFile.exists())
                    imageFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    // Compresses the activity's drawingCache, which saveImage captured before this
                    // task started, at JPEG quality 100. The finally block closes the stream even
                    // when compression throws.
                    drawingCache
                            .compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    fos.close();
                }

                // The media-scan broadcast asks the system to index the new file, so it shows up
                // in gallery apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(savedPath));
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

            } catch (Exception e) {
                e.printStackTrace();
                // A null path tells onPostExecute that nothing was saved.
                savedPath = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Once the activity is finishing, all UI work is skipped, including the toasts and
            // opening the result screen.
            if (BlendEditorActivity.this.isFinishing()) {
                return;
            }

            // The drawing cache is released only here, after the background write has finished
            // with it.
            editorContainer.setDrawingCacheEnabled(false);
            dismissProgress();
            if (savedPath == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.image_save_failed), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(),
                    getString(R.string.image_save_msg),
                    Toast.LENGTH_LONG).show();
            // The path is copied into the activity before openCreatedImage reads it for the
            // intent.
            savedImagePath = savedPath;
            openCreatedImage();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the write starts. If a dialog is already up,
            // showProgress keeps it and its first message.
            showProgress(getResources().getString(R.string.save_image_progress));
        }
    }


}
