/*
 * Robolectric tests for saving an edited photo, the result screen that shows it, and the
 * saved-pictures grid with its full-screen slider. The save() helper writes small JPEGs into the
 * app's save folder with rising modification times. myCreation() grants storage access, starts the
 * grid screen and lays it out. The slider is started from the intent the grid launches, and the
 * grid and slider share one list object, TurbanApplication.imageFiles, so a delete in the slider
 * is expected to show in the grid. Editor setup, layout and polling come from EditorTest's static
 * helpers.
 */
package com.raltetec.tatoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltetec.tatoos.util.AppConstants;
import com.raltetec.turbanphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    /**
     * The editor's save folder; saveWritesTheEditedPhotoAndShowsIt checks that the saved file's
     * parent is this folder, so the grid tests read the same place the editor writes.
     */
    private final File dir = new File(AppConstants.getSaveDirPath(RuntimeEnvironment.getApplication()));

    /** Saved pictures, the first the oldest. */
    private File[] save(String... names) throws Exception {
        // Creates the folder first, since the grid tests can run before anything has been saved.
        dir.mkdirs();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i]);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(files[i])) {
                // An 8x8 blank bitmap is enough: the tests only look at which files exist and in
                // what order, not at their content.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Gives each file a distinct, rising time: for a, b, c that is 1,000,000, 2,000,000
            // and 3,000,000 ms. The grid is expected to list c, b, a, newest first.
            files[i].setLastModified(1000000L * (i + 1));
        }
        return files;
    }

    private MyCreationActivity myCreation() {
        // Granted before the activity is built, so it loads the grid at once;
        // asksForStorageAndLoadsOnceGranted covers the ungranted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // A fixed layout gives the RecyclerView real size, so findViewHolderForAdapterPosition
        // returns bound holders for the clicks.
        EditorTest.layout(activity.getWindow().getDecorView());
        return activity;
    }

    private static MyCreationActivity.GalleryAdapter grid(MyCreationActivity activity) {
        // Null until the grid has loaded; asksForStorageAndLoadsOnceGranted relies on that.
        return (MyCreationActivity.GalleryAdapter) ((RecyclerView) activity.findViewById(R.id.rv_gallery)).getAdapter();
    }

    private static void answer(ImageSliderView slider, int button) {
        // The delete menu item opens a confirm dialog; the chosen button is clicked, then the main
        // looper is idled so work the click posts has run before the caller asserts.
        slider.onOptionsItemSelected(new RoboMenuItem(R.id.nav_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveWritesTheEditedPhotoAndShowsIt() throws Exception {
        BlendEditorActivity editor = EditorTest.open();
        editor.addStickerFromAsset("tatoos/beard/beard5.png", "beard");
        EditorTest.layout(editor.getWindow().getDecorView());
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Saving finishes asynchronously, so await polls until the editor has started its next
        // screen; peek leaves that intent for getNextStartedActivity below.
        EditorTest.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(editor.getString(R.string.image_save_msg), ShadowToast.getTextOfLatestToast());

        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(ViewCreatedImage.class.getName(), result.getComponent().getClassName());
        // Here the imageUri extra carries a plain file path, so it can be opened as a File.
        File saved = new File(result.getStringExtra("imageUri"));
        assertEquals(dir, saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeStream(new java.io.FileInputStream(saved));
        // JPEG compression shifts pixel values, so the photo's red left half is checked with
        // thresholds rather than exact colors.
        assertTrue(Color.red(jpeg.getPixel(20, 20)) > 200 && Color.blue(jpeg.getPixel(20, 20)) < 60);
        // This point must not be strongly blue, which the unedited photo's blue right half would
        // be at the same size; the assertion relies on the added sticker being drawn into the
        // saved file.
        assertTrue(Color.blue(jpeg.getPixel(160, 160)) < 100);

        // Starts the result screen with the exact intent the editor sent and waits for its image
        // view to receive a drawable.
        ImageView shown = Robolectric.buildActivity(ViewCreatedImage.class, result).setup().get().findViewById(R.id.imageView);
        EditorTest.await(() -> shown.getDrawable() != null);
    }

    @Test
    public void aFailedSaveSaysSoAndOpensNothing() throws Exception {
        BlendEditorActivity editor = EditorTest.open();
        // Puts a plain file where the save folder should be; createNewFile returns true only if
        // nothing was there. The save is then expected to fail with a toast and open no screen.
        assertTrue(dir.createNewFile());
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        String failed = editor.getString(R.string.image_save_failed);
        EditorTest.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void resultScreenToastsAMissingFile() throws Exception {
        // A path that does not exist; the screen is expected to toast file_not_found instead of
        // showing an image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCreatedImage.class).putExtra("imageUri", "/nowhere/none.jpg");
        Robolectric.buildActivity(ViewCreatedImage.class, intent).setup();
        String missing = RuntimeEnvironment.getApplication().getString(R.string.file_not_found);
        EditorTest.await(() -> missing.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gridSliderShareAndDelete() throws Exception {
        File[] files = save("a.jpg", "b.jpg", "c.jpg");
        MyCreationActivity activity = myCreation();
        // Newest first: c, b, a.
        assertEquals(Arrays.asList(files[2], files[1], files[0]), grid(activity).files);

        ((RecyclerView) activity.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Grid position 1 is b.jpg; the grid opens the slider for a result with request code 10.
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, open.requestCode);
        // The same list object, not a copy, so removals made by the slider are visible to the grid
        // when it returns.
        assertSame(grid(activity).files, TurbanApplication.imageFiles);
        ImageSliderView slider = Robolectric.buildActivity(ImageSliderView.class, open.intent).setup().get();
        ViewPager pager = slider.findViewById(R.id.pager);
        // The slider opens on the tapped index.
        assertEquals(1, pager.getCurrentItem());

        // Page 2 of the newest-first list is a.jpg, files[0].
        pager.setCurrentItem(2);
        slider.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        Intent chooser = shadowOf(slider).getNextStartedActivity();
        // Sharing goes through a chooser; the ACTION_SEND intent inside it carries the file URI of
        // the current page.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cancelling the confirm dialog leaves the file on disk; confirming deletes it, drops it
        // from the shared list and toasts deleted_msg.
        answer(slider, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(files[0].exists());
        answer(slider, DialogInterface.BUTTON_POSITIVE);
        assertFalse(files[0].exists());
        assertEquals(Arrays.asList(files[2], files[1]), TurbanApplication.imageFiles);
        assertEquals(slider.getString(R.string.deleted_msg), ShadowToast.getTextOfLatestToast());

        slider.onBackPressed();
        // Back ends the slider with RESULT_OK; feeding that result to the grid makes it show the
        // two remaining files.
        assertEquals(Activity.RESULT_OK, shadowOf(slider).getResultCode());
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertEquals(2, grid(activity).getItemCount());
    }

    @Test
    public void emptyFolderShowsTheEmptyText() {
        MyCreationActivity activity = myCreation();
        // With nothing saved first, the grid screen shows its empty-state text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtnotavailable).getVisibility());
    }

    @Test
    public void asksForStorageAndLoadsOnceGranted() throws Exception {
        save("a.jpg");
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Without a prior grant, the grid screen asks for storage access and builds no adapter
        // yet.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(grid(activity));
        // Request code 1 with result 0, which is PackageManager.PERMISSION_GRANTED; the grid then
        // loads the one saved file.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(1, grid(activity).getItemCount());

        // Even when the platform says to show a rationale, the screen requests the permission
        // again and still loads nothing.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        MyCreationActivity deniedOnce = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertNull(grid(deniedOnce));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(deniedOnce).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void deletingTheLastShowsEmptyTextAndShareThenToasts() throws Exception {
        save("a.jpg");
        MyCreationActivity activity = myCreation();
        ((RecyclerView) activity.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageSliderView slider = Robolectric.buildActivity(ImageSliderView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        answer(slider, DialogInterface.BUTTON_POSITIVE);
        // Deleting the only picture makes the slider show its empty-state text.
        assertEquals(View.VISIBLE, slider.findViewById(R.id.txtnotavailable).getVisibility());

        slider.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        // With nothing left to share, no chooser starts and file_not_found is toasted.
        assertNull(shadowOf(slider).getNextStartedActivity());
        assertEquals(slider.getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAFileAlreadyGoneKeepsIt() throws Exception {
        File[] files = save("a.jpg");
        MyCreationActivity activity = myCreation();
        ((RecyclerView) activity.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageSliderView slider = Robolectric.buildActivity(ImageSliderView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The file disappears from disk before the delete is confirmed.
        files[0].delete();
        answer(slider, DialogInterface.BUTTON_POSITIVE);
        // The confirm then keeps the entry in the list and shows no toast.
        assertEquals(1, TurbanApplication.imageFiles.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
