/*
 * Robolectric tests for BlendEditorActivity: loading the photo, the sticker panel and its full
 * grid, overlay opacity, flipping, the back key, the text-sticker dialog and the effect buttons.
 * Each test gets a fresh editor from open() in the @Before method, opened on a generated half-red,
 * half-blue photo and laid out on a fixed 320x1200 screen. photo(), await(), layout() and open()
 * are static so CreationTest can reuse them. click() performs a tap, idles the main looper and
 * lays out again, because taps here show or hide panels.
 */
package com.raltetec.tatoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltetec.tatoos.sticker.StickerEditView;
import com.raltetec.turbanphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Fresh for each test, set by openPhoto.
     */
    private BlendEditorActivity editor;

    /** A 300x200 photo, red on the left half and blue on the right. */
    public static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // Blue fills the whole bitmap first; clipping to x 0..150 then limits the red fill to the
        // left half. PNG is lossless, so later assertions can compare exact colors.
        canvas.clipRect(0, 0, 150, 200);
        canvas.drawColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until Glide's background work has reached the condition. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms sleep plus a looper idle, about five seconds; the final
        // assertTrue fails the test if the condition never holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void layout(View root) {
        // EXACTLY specs force 320x1200 regardless of content, so every test sees the same sizes
        // and positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 1200);
    }

    /** The editor as the home screen opens it, on the photo, laid out on a 320 px wide screen. */
    static BlendEditorActivity open() throws Exception {
        // The same extras the home screen sends after a pick, as HomeTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlendEditorActivity.class)
                .putExtra("isfromBlend", false)
                .putExtra("imageUri", photo().getAbsolutePath());
        BlendEditorActivity editor = Robolectric.buildActivity(BlendEditorActivity.class, intent).setup().get();
        // The bitmap arrives asynchronously; layout before it is set would size views around an
        // empty frame.
        await(() -> editor.currentBitmap != null);
        layout(editor.getWindow().getDecorView());
        return editor;
    }

    @Before
    public void openPhoto() throws Exception {
        editor = open();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Relayout after the click, since the tap can show a panel whose views are still unsized.
        layout(editor.getWindow().getDecorView());
    }

    private View cell(int recyclerId, int position) {
        RecyclerView list = editor.findViewById(recyclerId);
        // Needs a laid-out RecyclerView; otherwise the holder can be null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loadsThePhoto() {
        // Before any edit, the shown bitmap is the base bitmap itself.
        assertSame(editor.currentBitmap, editor.baseBitmap);
        assertEquals(Color.RED, editor.baseBitmap.getPixel(10, 10));
        assertEquals(Color.BLUE, editor.baseBitmap.getPixel(editor.baseBitmap.getWidth() - 10, 10));
        assertEquals(View.GONE, editor.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void categoryOpensPanelAndThumbnailAddsSticker() {
        click(R.id.ivSticker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bottomview).getVisibility());
        View beard = cell(R.id.rv_sticker, 0);
        // The first tap on a category cell opens the full view, a second tap closes it, a third
        // opens it again.
        beard.performClick();
        layout(editor.getWindow().getDecorView());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_fullview).getVisibility());
        beard.performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_fullview).getVisibility());

        beard.performClick();
        // Idle and relayout so the pager's page and its grid bind holders.
        shadowOf(Looper.getMainLooper()).idle();
        layout(editor.getWindow().getDecorView());
        ViewPager pager = editor.findViewById(R.id.pager);
        RecyclerView grid = pager.findViewById(R.id.rv_fullscore);
        // This category's full grid holds 63 stickers.
        assertEquals(63, grid.getAdapter().getItemCount());
        // Tapping a sticker closes the full view and adds one sticker view, which becomes active
        // and is placed in the editor container.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_fullview).getVisibility());
        assertEquals(1, editor.stickerViews.size());
        assertSame(editor.activeSticker, editor.stickerViews.get(0));
        assertSame(editor.editorContainer, editor.activeSticker.getParent());
    }

    @Test
    public void missingStickerAssetShowsToast() {
        // An asset path that does not exist: the editor toasts tryanothersticker and adds no
        // sticker.
        editor.addStickerFromAsset("tatoos/beard/beard64.png", "beard");
        assertEquals(editor.getString(R.string.tryanothersticker), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.stickerViews.isEmpty());
    }

    @Test
    public void overlayCoversThePhotoAtItsOpacity() {
        click(R.id.ivOverlay);
        ImageView overlay = editor.findViewById(R.id.bgOverlay);
        SeekBar opacity = editor.findViewById(R.id.seekbarOverlay);
        // Overlay cell 3 shows the overlay at 30 percent; alpha is 2.55 x 30 = 76.5, truncated to
        // 76.
        cell(R.id.mRecycleOverlay, 3).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(30, opacity.getProgress());
        assertEquals(76, overlay.getImageAlpha());
        opacity.setProgress(100);
        // 2.55 x 100 truncates to 254.
        assertEquals(254, overlay.getImageAlpha());
        // Cell 0 hides the overlay.
        cell(R.id.mRecycleOverlay, 0).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void flipMirrorsThePhoto() {
        click(R.id.ivFlip);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivFrame)).getDrawable()).getBitmap();
        // After a flip the left side shows blue and the right side red.
        assertEquals(Color.BLUE, shown.getPixel(10, 100));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() - 10, 100));
        // The base bitmap is flipped too: (10, 100) was red and is now blue.
        assertEquals(Color.BLUE, editor.baseBitmap.getPixel(10, 100));
        assertSame(shown, editor.currentBitmap);
    }

    @Test
    public void flipBitmapTypes() {
        Bitmap vertical = BlendEditorActivity.flipBitmap(editor.baseBitmap, 1);
        // Type 1 flips top to bottom, so the red left side stays left; type 2 swaps left and
        // right.
        assertEquals(Color.RED, vertical.getPixel(10, 10));
        Bitmap horizontal = BlendEditorActivity.flipBitmap(editor.baseBitmap, 2);
        assertEquals(Color.BLUE, horizontal.getPixel(10, 10));
        // Type 3 yields null.
        assertNull(BlendEditorActivity.flipBitmap(editor.baseBitmap, 3));
    }

    @Test
    public void backClosesOnePanelPerPress() {
        click(R.id.ivEffects);
        editor.onBackPressed();
        // Each back press closes only the panel that is open, and the editor stays open.
        assertEquals(View.GONE, editor.findViewById(R.id.scrollEffects).getVisibility());
        click(R.id.ivSticker);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_bottomview).getVisibility());
        click(R.id.ivOverlay);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.llOverlayView).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        // With no panel open, back finishes the editor.
        assertTrue(editor.isFinishing());
    }

    private BlendEditorActivity.TextDialog textDialog() {
        click(R.id.ivText);
        // Tapping the text button shows the text dialog as the latest dialog.
        return (BlendEditorActivity.TextDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void textBecomesASticker() {
        BlendEditorActivity.TextDialog dialog = textDialog();
        dialog.textInput.setText("Hello");
        Spinner fonts = dialog.findViewById(R.id.buttonchange);
        // The label drops the file name's first letter and its extension: bSerif.ttf is "Serif".
        View label = fonts.getAdapter().getView(1, null, fonts);
        assertEquals("Serif", ((TextView) label.findViewById(R.id.txttype)).getText().toString());
        fonts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.textstypebold).performClick();
        // The bold button makes the input's typeface bold.
        assertTrue(dialog.textInput.getTypeface().isBold());

        dialog.findViewById(R.id.imgtextcolor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View colors = ((ViewGroup) picker.findViewById(R.id.custom)).getChildAt(0);
        // A touch released at the right edge, half way down the picker's color view, is expected
        // to choose red.
        colors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, colors.getWidth(), colors.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the picker sets the input's text color to the chosen red.
        assertEquals(Color.RED, dialog.textInput.getCurrentTextColor());

        dialog.findViewById(R.id.llokbutton).performClick();
        // OK with text closes the dialog and adds one sticker view.
        assertFalse(dialog.isShowing());
        assertEquals(1, editor.stickerViews.size());
        View sticker = editor.stickerViews.get(0);
        layout(editor.getWindow().getDecorView());
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the sticker into its own bitmap so its pixels can be read.
        sticker.draw(new Canvas(drawn));
        int textPixels = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                textPixels += drawn.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        // Counts exact-red pixels; more than 20 means the text was drawn in the picked color.
        assertTrue(textPixels > 20);
    }

    @Test
    public void emptyTextIsRefusedAndCancelCloses() {
        BlendEditorActivity.TextDialog dialog = textDialog();
        dialog.findViewById(R.id.llokbutton).performClick();
        // Empty text is refused with a toast and the dialog stays open.
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.llcancelbutton).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without adding a sticker.
        assertTrue(editor.stickerViews.isEmpty());
    }

    @Test
    public void effectButtonsReachGpuImageAndNoneRestoresTheBase() {
        click(R.id.ivEffects);
        ImageView frame = editor.findViewById(R.id.ivFrame);
        // Puts a different bitmap in the frame first, so the next assertSame proves effect_none
        // set the base bitmap back.
        frame.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        click(R.id.effect_none);
        assertSame(editor.baseBitmap, ((BitmapDrawable) frame.getDrawable()).getBitmap());

        // Each effect builds a GPUImage on the current photo; there is no GL renderer here.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.scrollEffects)).getChildAt(0);
        for (int i = 1; i < buttons.getChildCount(); i++) {
            // Every button after the first must throw; the root cause, reached by unwrapping
            // getCause, must mention OpenGL ES 2.0.
            Throwable error = assertThrows(IllegalStateException.class, buttons.getChildAt(i)::performClick);
            while (error.getCause() != null) {
                error = error.getCause();
            }
            assertTrue(error.getMessage().contains("OpenGL ES 2.0"));
        }
    }

    @Test
    public void everyEffectHasItsFilter() {
        String[] filters = {"Lookup", "ColorBalance", "Contrast", "Emboss", "Exposure", "FalseColor", "Gamma", "Haze",
                "HighlightShadow", "Hue", "Kuwahara", "Monochrome", "Posterize", "Saturation", "SepiaTone", "Sharpen",
                "ToneCurve", "Vignette"};
        EffectCatalog.EffectType[] types = EffectCatalog.EffectType.values();
        // Same count, so each of the 18 types is paired by position with one name below.
        assertEquals(filters.length, types.length);
        for (int i = 0; i < types.length; i++) {
            // Each type must produce the GPUImage filter class with that name, in the order of
            // EffectType.values().
            assertEquals("GPUImage" + filters[i] + "Filter", EffectCatalog.createFilter(editor, types[i]).getClass().getSimpleName());
        }
    }
}
